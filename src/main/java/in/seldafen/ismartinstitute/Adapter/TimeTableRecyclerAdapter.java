/*
 * Shows timetable rows (lecture, subject, time and a logo) in a RecyclerView. listItems keeps the
 * full set, and filterList holds the rows actually bound and counted. filter builds a new list on
 * a background thread from the entries whose subject contains the search text, ignoring case. It
 * then swaps that list in on the UI thread and refreshes the view.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.TimeTableBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.TimeTableCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class TimeTableRecyclerAdapter extends RecyclerView.Adapter<TimeTableCustomViewHolder> {
    private List<TimeTableBAL> listItems;
    private Context mContext;
    private RecyclerViewClickListener mListener;
    /**
     * A separate list from listItems, so replacing it during filtering leaves the full set
     * untouched.
     */
    private List<TimeTableBAL> filterList;

    public TimeTableRecyclerAdapter(Context context, List<TimeTableBAL> listItems) {
        this.listItems = listItems;
        this.mContext = context;
        filterList = new ArrayList<>();
        // Starts with every item so all rows show before filter is first called.
        filterList.addAll(this.listItems);
    }

    @Override
    public TimeTableCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.timetable_row_item, null);

        TimeTableCustomViewHolder viewHolder = new TimeTableCustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TimeTableCustomViewHolder customViewHolder, int i) {
        // Position i indexes filterList, so positions follow the rows that are currently shown.
        TimeTableBAL listItem = filterList.get(i);
        customViewHolder.tvLecture.setText(listItem.lecture);
        customViewHolder.tvSubject.setText(listItem.subject);
        customViewHolder.tvTime.setText(listItem.time);
        customViewHolder.imgThumb.setBackgroundResource(listItem.logo);
    }

    @Override
    public int getItemCount() {
        return ((filterList != null) ? filterList.size() : 0);
    }

    //region<Search Filter Implementation>
    public void filter(final String text) {
        // The list is built off the UI thread, and the result is handed back through the Activity
        // below, so mContext must be an Activity.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //region<Clear Filter Data Code>
                // A new filter list; the UI thread takes it in place of the shown one
                final List<TimeTableBAL> filtered = new ArrayList<TimeTableBAL>();

                // If there is no search value, then add all original list items to filter list

                if (TextUtils.isEmpty(text)) {
                    // Empty or null text gives back every entry, which clears the filter.
                    filtered.addAll(listItems);

                } else {

                    // Iterate in the original List and add it to filter list...
                    for (TimeTableBAL item : listItems) {
                        // Case-insensitive substring test: text "MAT" keeps subject "Mathematics"
                        // but drops "Physics".
                        if (item.subject.toLowerCase().contains(text.toLowerCase())) {
                            // Adding Matched items
                            filtered.add(item);
                        }
                    }
                }
                //endregion<Clear Filter Data Code>

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set on UI Thread
                        filterList = filtered;
                        // Refreshes the whole list, because filtering can remove or restore any
                        // number of rows.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }
    //endregion<Search Filter Implementation>
}
