/*
 * Supplies StudentListFragment with the TimeTable method name, maps each answer row's Lecture,
 * Subject and Time onto a timetable row with a fixed icon, and filters its adapter on search text.
 */
package in.seldafen.ismartinstitute.Fragments;

import android.support.v7.widget.RecyclerView;

import in.seldafen.ismartinstitute.Adapter.TimeTableRecyclerAdapter;
import in.seldafen.ismartinstitute.BAL.TimeTableBAL;
import in.seldafen.ismartinstitute.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The time table of the student's class; search by subject.
 */
public class TimeTableFragment extends StudentListFragment<TimeTableBAL> {

    private TimeTableRecyclerAdapter adapter;

    @Override
    String method() {
        return "TimeTable";
    }

    @Override
    TimeTableBAL row(JSONObject jsonObject) throws JSONException {
        TimeTableBAL data=new TimeTableBAL();
        // The keys are read in the order Lecture, Subject, Time. A missing key throws, ending the
        // load in the Error toast with no rows.
        data.setData(jsonObject.getString("Lecture"), jsonObject.getString("Subject"), jsonObject.getString("Time"), R.drawable.ic_today_blac_24dp);
        return data;
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<TimeTableBAL> allList) {
        adapter = new TimeTableRecyclerAdapter(getActivity(), allList);
        return adapter;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        adapter.filter(s);
        return true;
    }
}
