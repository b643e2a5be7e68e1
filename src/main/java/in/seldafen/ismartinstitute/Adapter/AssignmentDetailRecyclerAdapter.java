/*
 * Shows assignment details in a RecyclerView, with subject, title and description rendered from
 * HTML, and filters the rows by subject text. The constructor keeps the caller's list as listItems
 * and copies it into filterList, which drives binding and item count. filter builds a new matching
 * list on a background thread, then replaces filterList and notifies the adapter on the UI thread
 * of the Activity passed as context. Each view holder gets the constructor's click listener.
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

import in.seldafen.ismartinstitute.BAL.AssignmentDetailBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.AssignmentDetailCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class AssignmentDetailRecyclerAdapter extends RecyclerView.Adapter<AssignmentDetailCustomViewHolder> {

    /**
     * The full assignment list; each filter run searches all of it again.
     */
    private List<AssignmentDetailBAL> listItems;
    /**
     * The visible rows, swapped out whole by filter and read by onBindViewHolder by position.
     */
    private List<AssignmentDetailBAL> filterList;
    private Context mContext;
    private RecyclerViewClickListener mListener;

    public AssignmentDetailRecyclerAdapter(Context context, List<AssignmentDetailBAL> feedItemList, RecyclerViewClickListener mListener) {
        this.listItems = feedItemList;
        this.mContext = context;
        // Passed to every view holder in onCreateViewHolder so row clicks reach the caller.
        this.mListener = mListener;
        filterList = new ArrayList<AssignmentDetailBAL>();
        filterList.addAll(listItems);
    }

    @Override
    public AssignmentDetailCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assignment_detail_row_item, null);
        AssignmentDetailCustomViewHolder viewHolder = new AssignmentDetailCustomViewHolder(view, mListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AssignmentDetailCustomViewHolder customViewHolder, int i) {
        AssignmentDetailBAL listItem = filterList.get(i);
        customViewHolder.tvDate.setText(listItem.date);
        // Subject, title and description go through Html.fromHtml, while date and sdate are shown
        // as plain text.
        customViewHolder.tvSubject.setText(Html.fromHtml(listItem.subject));
        customViewHolder.tvTitle.setText(Html.fromHtml(listItem.title));
        customViewHolder.tvDesc.setText(Html.fromHtml(listItem.desc));
        customViewHolder.tvSdate.setText(listItem.sdate);
        // logo is a drawable resource id applied as the thumbnail background.
        customViewHolder.imgThumb.setBackgroundResource(listItem.logo);
    }

    @Override
    public int getItemCount() {
        // Zero when filterList is null, otherwise the size of the current filtered list.
        return ((null != filterList) ? filterList.size() : 0);
    }

    /**
     * Matches on subject ignoring case. An empty query returns all items, and "sci" keeps subjects
     * such as "Science" or "Computer Science".
     */
    public void filter(final String str) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AssignmentDetailBAL> filtered = new ArrayList<AssignmentDetailBAL>();
                if (TextUtils.isEmpty(str)) {
                    filtered.addAll(listItems);
                } else {
                    for (AssignmentDetailBAL wp : listItems) {
                        // subject is matched as raw text here, so any HTML tags in it are part of
                        // the searched string.
                        if (wp.subject.toLowerCase().contains(str.toLowerCase())) {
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
