/*
 * Supplies StudentListFragment with the Attendance method name, turns each answer row's Date,
 * Status, Lecture and Name into an attendance row with a fixed icon, and filters its adapter on
 * search text.
 */
package in.seldafen.ismartinstitute.Fragments;

import android.support.v7.widget.RecyclerView;

import in.seldafen.ismartinstitute.Adapter.AttandanceRecyclerAdapter;
import in.seldafen.ismartinstitute.BAL.AttandanceBAL;
import in.seldafen.ismartinstitute.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's attendance, lecture by lecture; search by date.
 */
public class AttendanceFragment extends StudentListFragment<AttandanceBAL> {

    /**
     * This is null until adapter runs after a good load, which is also the point where search is
     * wired.
     */
    private AttandanceRecyclerAdapter adapter;

    @Override
    String method() {
        return "Attendance";
    }

    @Override
    AttandanceBAL row(JSONObject jsonObject) throws JSONException {
        AttandanceBAL data=new AttandanceBAL();
        // The keys are read in the order Date, Status, Lecture, Name. A missing key throws, so the
        // whole list fails into the Error toast.
        data.setData(jsonObject.getString("Date"), jsonObject.getString("Status"), jsonObject.getString("Lecture"), jsonObject.getString("Name"), R.drawable.ic_today_blac_24dp);
        return data;
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<AttandanceBAL> allList) {
        adapter = new AttandanceRecyclerAdapter(getActivity(), allList);
        return adapter;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        adapter.filter(s);
        return true;
    }
}
