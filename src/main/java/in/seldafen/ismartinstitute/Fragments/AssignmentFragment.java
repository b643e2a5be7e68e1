package in.seldafen.ismartinstitute.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.seldafen.ismartinstitute.Adapter.AssignmentDetailRecyclerAdapter;
import in.seldafen.ismartinstitute.BAL.AssignmentDetailBAL;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The assignments of the student's class; search by subject.
 */
public class AssignmentFragment extends StudentListFragment<AssignmentDetailBAL> {

    /**
     * Supplies StudentListFragment with the Assignments method name, maps each answer row onto an
     * assignment row with a fixed icon, and routes search text to the adapter built for the last
     * load.
     */
    private AssignmentDetailRecyclerAdapter adapter;

    @Override
    String method() {
        return "Assignments";
    }

    @Override
    AssignmentDetailBAL row(JSONObject jsonObject) throws JSONException {
        AssignmentDetailBAL data=new AssignmentDetailBAL();
        // Five keys are read in the order Date, Subject, Title, Description, SubmissionDate. If
        // any one is missing, getString throws, and onPostExecute drops every row and shows the
        // Error toast.
        data.setData(jsonObject.getString("Date"), jsonObject.getString("Subject"), jsonObject.getString("Title"), jsonObject.getString("Description"), jsonObject.getString("SubmissionDate"), R.drawable.ic_today_blac_24dp);
        return data;
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<AssignmentDetailBAL> allList) {
        // The listener does nothing, so taps on assignment rows have no effect.
        RecyclerViewClickListener listener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
            }
        };
        // Each successful load replaces the adapter field, so the filter always reaches the
        // adapter currently on screen.
        adapter = new AssignmentDetailRecyclerAdapter(getActivity(), allList, listener);
        return adapter;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        adapter.filter(s);
        return true;
    }
}
