/*
 * Shows academic syllabus rows in a RecyclerView and narrows them with a subject search. The
 * constructor copies the caller's list into filterList. onBindViewHolder and getItemCount read
 * only filterList, while listItems stays the source for every search. filter scans listItems on a
 * new background thread and posts the result back to the UI thread, where it replaces filterList
 * and redraws every row. The context given to the constructor must be an Activity, because filter
 * casts it to reach the UI thread.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.AcadumicSyllabusBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.AcadamicSyllabusCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class AcadamicSyllabusRecyclerAdapter extends RecyclerView.Adapter<AcadamicSyllabusCustomViewHolder> {

    /**
     * The full list from the caller; filter reads it on each run and never changes it.
     */
    private List<AcadumicSyllabusBAL> listItems;
    /**
     * The rows on screen. Each filter run swaps in a new list rather than editing this one.
     */
    private List<AcadumicSyllabusBAL> filterList;
    private Context mContext;
    private RecyclerViewClickListener mListener;

    public AcadamicSyllabusRecyclerAdapter(Context context, List<AcadumicSyllabusBAL> feedItemList) {
        this.listItems = feedItemList;
        this.mContext = context;
        filterList = new ArrayList<AcadumicSyllabusBAL>();
        // A copy, not the same reference, so replacing or changing filterList later leaves
        // listItems whole.
        filterList.addAll(listItems);
    }

    @Override
    public AcadamicSyllabusCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.acadamicsyllabus_row_item, null);
        AcadamicSyllabusCustomViewHolder viewHolder = new AcadamicSyllabusCustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AcadamicSyllabusCustomViewHolder customViewHolder, int i) {
        AcadumicSyllabusBAL listItem = filterList.get(i);
        customViewHolder.tvSubject.setText(listItem.subject);
        customViewHolder.tvTitle.setText(listItem.title);
        customViewHolder.tvFileName.setText(listItem.filename);
        // logo holds a drawable resource id, set as the thumbnail background rather than its image
        // content.
        customViewHolder.imgThumb.setBackgroundResource(listItem.logo);

    }

    @Override
    public int getItemCount() {
        // With the constructor always setting filterList, the null branch only matters if
        // something clears it.
        return ((null != filterList) ? filterList.size() : 0);
    }

    /**
     * An empty or null str restores every item. Otherwise it keeps items whose subject contains
     * str ignoring case, so "math" keeps both "Mathematics" and "Applied Maths". Each call starts
     * its own thread, and whichever finishes last sets the list.
     */
    public void filter(final String str) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AcadumicSyllabusBAL> filtered = new ArrayList<AcadumicSyllabusBAL>();
                if (TextUtils.isEmpty(str)) {
                    filtered.addAll(listItems);
                } else {
                    for (AcadumicSyllabusBAL wp : listItems) {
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
