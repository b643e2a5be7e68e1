/*
 * Lists announcement details in a RecyclerView with HTML descriptions, and filters them by
 * matching the search text against each item's date string. listItems keeps the full input, and
 * filterList holds what is shown: it starts as a copy and is replaced by each filter run. Matching
 * runs on a worker thread, and the result is posted to the Activity's UI thread before the adapter
 * is notified. The click listener from the constructor goes into every view holder, which connects
 * row taps back to the caller.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.AnnouncementDetailBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.AnnouncementDetailCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementDetailRecyclerAdapter extends RecyclerView.Adapter<AnnouncementDetailCustomViewHolder> {
    /**
     * The unfiltered source list; filter always searches this, never the narrowed one.
     */
    private List<AnnouncementDetailBAL> listItems;
    /**
     * What the RecyclerView shows; getItemCount and onBindViewHolder index into it.
     */
    private List<AnnouncementDetailBAL> filterList;
    private Context mContext;
    private RecyclerViewClickListener mListener;

    public AnnouncementDetailRecyclerAdapter(Context context, List<AnnouncementDetailBAL> feedItemList, RecyclerViewClickListener mListener) {
        this.listItems = feedItemList;
        this.mContext = context;
        // Kept so each created view holder can report clicks to the caller.
        this.mListener = mListener;
        filterList = new ArrayList<AnnouncementDetailBAL>();
        filterList.addAll(listItems);
    }

    @Override
    public AnnouncementDetailCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.announcement_detail_row_item, null);
        // The same listener instance goes to every holder, so the caller tells rows apart by the
        // position the holder reports.
        AnnouncementDetailCustomViewHolder viewHolder = new AnnouncementDetailCustomViewHolder(view, mListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnnouncementDetailCustomViewHolder customViewHolder, int i) {
        AnnouncementDetailBAL listItem = filterList.get(i);
        customViewHolder.tvDate.setText(listItem.date);
        customViewHolder.tvTitle.setText(listItem.title);
        // desc is HTML text, and Html.fromHtml renders its markup as styling instead of literal
        // tags.
        customViewHolder.tvDesc.setText(Html.fromHtml(listItem.desc));
        // logo is used as a drawable resource id for the thumbnail background.
        customViewHolder.imgThumb.setBackgroundResource(listItem.logo);
    }

    @Override
    public int getItemCount() {
        return ((null != filterList) ? filterList.size() : 0);
    }

    /**
     * The search is on date, not title. An empty query brings back all items, and "mar" keeps any
     * item whose date text contains "mar" in any case.
     */
    public void filter(final String str) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AnnouncementDetailBAL> filtered = new ArrayList<AnnouncementDetailBAL>();
                if (TextUtils.isEmpty(str)) {
                    filtered.addAll(listItems);
                } else {
                    for (AnnouncementDetailBAL wp : listItems) {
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
