/*
 * Shows attendance records in a RecyclerView and colours each row by its status, with one colour
 * when the status reads "Present" and another for every other value. listItems is the full input
 * and filterList the shown subset; both start with the same items. filter matches the query
 * against each record's date on a worker thread and posts the new subset to the UI thread through
 * the Activity given as context. Each row also shows the record's lecture and name and a logo
 * drawable.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.AttandanceBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.AttandanceCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;


    public class AttandanceRecyclerAdapter extends RecyclerView.Adapter<AttandanceCustomViewHolder> {

        /**
         * The complete attendance list; it is never modified and is the base of each search.
         */
        private List<AttandanceBAL> listItems;
        /**
         * The subset on screen; onBindViewHolder and getItemCount use only this list.
         */
        private List<AttandanceBAL> filterList;
        private Context mContext;
        private RecyclerViewClickListener mListener;

        public AttandanceRecyclerAdapter(Context context, List<AttandanceBAL> feedItemList) {
            this.listItems = feedItemList;
            this.mContext = context;
            filterList = new ArrayList<AttandanceBAL>();
            // A separate copy, so filtering replaces filterList without touching listItems.
            filterList.addAll(listItems);
        }

        @Override
        public AttandanceCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attandance_row_item, null);
            AttandanceCustomViewHolder viewHolder = new AttandanceCustomViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AttandanceCustomViewHolder customViewHolder, int i) {
            AttandanceBAL listItem = filterList.get(i);
            customViewHolder.tvdate.setText(listItem.date);
            // The status text is set first because the colour check below reads it back from the
            // view.
            customViewHolder.tvstatus.setText((listItem.status));


            customViewHolder.tvlecture.setText(listItem.lecture);
            customViewHolder.tvname.setText(listItem.name);
            customViewHolder.imgThumb.setBackgroundResource(listItem.logo);


        // The comparison is exact and case-sensitive, so "present" or "Present " fall to the other
        // colour.
        if (customViewHolder.tvstatus.getText().equals("Present")) {
            // The row container's background marks attendance: this colour for "Present".
            customViewHolder.llAttendance.setBackgroundColor(Color.parseColor("#67D77E"));
        }
        else
        {
            // Any other status, such as "Absent" or an empty string, gets this second colour.
            customViewHolder.llAttendance.setBackgroundColor(Color.parseColor("#FF5555"));
        }

        }

        @Override
        public int getItemCount() {
            return ((null != filterList) ? filterList.size() : 0);
        }

        /**
         * Searches date text ignoring case. An empty query restores every record, and a query such
         * as "mon" keeps each record whose date contains it.
         */
        public void filter(final String str) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<AttandanceBAL> filtered = new ArrayList<AttandanceBAL>();
                    if (TextUtils.isEmpty(str)) {
                        filtered.addAll(listItems);
                    } else {
                        for (AttandanceBAL wp : listItems) {
                            if (wp.date.toLowerCase().contains(str.toLowerCase())) {
                                filtered.add(wp);
                            }
                        }
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filterList = filtered;
                            notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
}
