/*
 * Supplies StudentListFragment with the AcademicSyllabus method name and turns each answer row
 * into a syllabus row with a fixed icon. Search text goes to the adapter built for the last
 * successful load.
 */
package in.seldafen.ismartinstitute.Fragments;

import android.support.v7.widget.RecyclerView;

import in.seldafen.ismartinstitute.Adapter.AcadamicSyllabusRecyclerAdapter;
import in.seldafen.ismartinstitute.BAL.AcadumicSyllabusBAL;
import in.seldafen.ismartinstitute.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The syllabus files of the student's class, each with its Download button; search by subject.
 */
public class AcadumicSyllabusFragment extends StudentListFragment<AcadumicSyllabusBAL> {

    /**
     * This stays null until adapter runs after a successful load; onQueryTextChange can use it
     * because the search listener is only registered after that point.
     */
    private AcadamicSyllabusRecyclerAdapter adapter;

    @Override
    String method() {
        return "AcademicSyllabus";
    }

    @Override
    AcadumicSyllabusBAL row(JSONObject jsonObject) throws JSONException {
        AcadumicSyllabusBAL data=new AcadumicSyllabusBAL();
        // The Subject, Title and FileName keys are passed in that order. getString throws a
        // JSONException when a key is absent, and onPostExecute catches it: the whole list is
        // dropped and the Error toast shows.
        data.setData(jsonObject.getString("Subject"), jsonObject.getString("Title"), jsonObject.getString("FileName"), R.drawable.ic_today_blac_24dp);
        return data;
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<AcadumicSyllabusBAL> allList) {
        adapter = new AcadamicSyllabusRecyclerAdapter(getActivity(), allList);
        return adapter;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        adapter.filter(s);
        return true;
    }
}
