/*
 * Displays announcements in a RecyclerView and lets a search field narrow them by date text. Two
 * lists cooperate: listItems is the fixed full set, and filterList is what binding and counting
 * use. filter builds a new matching list on a background thread, then assigns it and calls
 * notifyDataSetChanged on the UI thread through the Activity. Row clicks are forwarded by the view
 * holders to the listener passed into the constructor.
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

import in.seldafen.ismartinstitute.BAL.AnnouncementBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.AnnouncementCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementRecyclerAdapter extends RecyclerView.Adapter<AnnouncementCustomViewHolder> {
    /**
     * The full announcement list as given; only read, by the constructor and by filter.
     */
    private List<AnnouncementBAL> listItems;
    /**
     * The currently visible subset. It starts equal to listItems and is replaced as a whole by
     * filter.
     */
    private List<AnnouncementBAL> filterList;
    private Context mContext;
    private RecyclerViewClickListener mListener;

    public AnnouncementRecyclerAdapter(Context context, List<AnnouncementBAL> feedItemList, RecyclerViewClickListener mListener) {
        this.listItems = feedItemList;
        this.mContext = context;
        this.mListener = mListener;
        filterList = new ArrayList<AnnouncementBAL>();
        // Copied so the two lists are separate objects from the start.
        filterList.addAll(listItems);
    }

    @Override
    public AnnouncementCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated without a parent, so the returned view is what the holder
        // wraps.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.announcement_row_item, null);
        AnnouncementCustomViewHolder viewHolder = new AnnouncementCustomViewHolder(view, mListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnnouncementCustomViewHolder customViewHolder, int i) {
        AnnouncementBAL listItem = filterList.get(i);
        customViewHolder.tvDate.setText(listItem.date);
        customViewHolder.tvTitle.setText(listItem.title);
        // The description may hold HTML, so it is parsed before display.
        customViewHolder.tvDesc.setText(Html.fromHtml(listItem.desc));
        customViewHolder.imgThumb.setBackgroundResource(listItem.logo);
    }

    @Override
    public int getItemCount() {
        // Returns the size of the visible subset, not of the full list.
        return ((null != filterList) ? filterList.size() : 0);
    }

    /**
     * Empty input shows every announcement. Otherwise an item stays when its date, lowercased,
     * contains the lowercased query, so "Jan" and "jan" give the same rows.
     */
    public void filter(final String str) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AnnouncementBAL> filtered = new ArrayList<AnnouncementBAL>();
                if (TextUtils.isEmpty(str)) {
                    filtered.addAll(listItems);
                } else {
                    for (AnnouncementBAL wp : listItems) {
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
