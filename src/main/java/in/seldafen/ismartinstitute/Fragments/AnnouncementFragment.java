/*
 * Supplies StudentListFragment with the Announcements method name, maps each answer row's Date,
 * Title and Description onto an announcement row with a fixed icon, and sends search text to its
 * adapter.
 */
package in.seldafen.ismartinstitute.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.seldafen.ismartinstitute.Adapter.AnnouncementRecyclerAdapter;
import in.seldafen.ismartinstitute.BAL.AnnouncementBAL;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The school's announcements; search by date.
 */
public class AnnouncementFragment extends StudentListFragment<AnnouncementBAL> {

    /**
     * This is assigned only in adapter, so it is null until a load succeeds; the search listener
     * is not registered before then.
     */
    private AnnouncementRecyclerAdapter adapter;

    @Override
    String method() {
        return "Announcements";
    }

    @Override
    AnnouncementBAL row(JSONObject jsonObject) throws JSONException {
        AnnouncementBAL data=new AnnouncementBAL();
        // The arguments go in the order Date, Title, Description. A missing key throws a
        // JSONException, which ends the whole load in the Error toast.
        data.setData(jsonObject.getString("Date"), jsonObject.getString("Title"), jsonObject.getString("Description"), R.drawable.ic_today_blac_24dp);
        return data;
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<AnnouncementBAL> allList) {
        // onClick is empty, so tapping an announcement row does nothing.
        RecyclerViewClickListener listener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
            }
        };
        adapter = new AnnouncementRecyclerAdapter(getActivity(), allList, listener);
        return adapter;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        adapter.filter(s);
        return true;
    }
}
