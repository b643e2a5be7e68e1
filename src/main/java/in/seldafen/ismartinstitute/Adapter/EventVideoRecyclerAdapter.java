/*
 * Binds EventVideoBAL records to RecyclerView rows and narrows them by a title search. listItems
 * keeps the full set and filterList holds the rows shown; binding and the count read only
 * filterList. filter computes matches on a background thread and posts the result to the UI
 * thread, which replaces filterList and refreshes the view. Rows use eventvideo_row_item, the
 * layout the ListView video adapter also inflates.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.EventVideoBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.EventVideoCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class EventVideoRecyclerAdapter extends RecyclerView.Adapter<EventVideoCustomViewHolder>
{
    private Context mContext;
    private List<EventVideoBAL> listItems;
    private List<EventVideoBAL> filterList;
    private RecyclerViewClickListener mListener;
    public EventVideoRecyclerAdapter(Context mContext, List<EventVideoBAL> listItems)
    {
        this.listItems = listItems;
        this.mContext = mContext;
        // filterList is its own list, so filtering leaves listItems intact; it starts with every
        // video.
        this.filterList = new ArrayList<>();
        this.filterList.addAll(this.listItems);
    }

    @Override
    public EventVideoCustomViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eventvideo_row_item, null);
        EventVideoCustomViewHolder ecvh = new EventVideoCustomViewHolder(layoutView);
        return ecvh;
    }

    @Override
    public void onBindViewHolder(EventVideoCustomViewHolder holder, int position)
    {
        // position indexes the filtered list, not listItems.
        EventVideoBAL bal = filterList.get(position);
        holder.tvevID.setText(bal.id);
        holder.tvevSchoolID.setText(bal.schoolid);
        holder.tvevEventID.setText(bal.eventid);
        holder.tvevTitle.setText(bal.title);
        holder.tvevVideoThumb.setText(bal.videothumb);
        // Here the video URL is only displayed as text; this adapter does not touch the row's
        // VideoView.
        holder.tvevVideoUrl.setText(bal.videourl);
        holder.tvevDescription.setText(bal.description);
        holder.tvevIsVisible.setText(bal.isvisible);
        holder.tvevLastModifiedBy.setText(bal.lastmodifiedby);
        holder.tvevLastModifiedOn.setText(bal.lastmodifiedon);
        holder.tvevTittle.setText(bal.tittle);
        // logo is passed to setBackgroundResource, so it holds a drawable resource id.
        holder.imgThumb.setBackgroundResource(bal.logo);
    }

    @Override
    public int getItemCount() {
        // Returns zero instead of throwing if filterList is null.
        return (null != filterList ? filterList.size() : 0);
    }

    /**
     * Matches a case-insensitive substring of title: "day" keeps "Sports Day" and "DAYTIME". Null
     * or empty text restores all items. When text is non-empty, each title must be non-null.
     * mContext must be an Activity for the cast. If calls overlap, the run that posts last decides
     * what is shown.
     */
    public void filter(final String text) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<EventVideoBAL> filtered = new ArrayList<EventVideoBAL>();
                if(TextUtils.isEmpty(text)){
                    filtered.addAll(listItems);
                }
                else{
                    for(EventVideoBAL e : listItems){
                        if(e.title.toLowerCase().contains(text.toLowerCase())){
                            filtered.add(e);
                        }
                    }
                }

                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The new list is swapped in and announced on the UI thread, where
                        // RecyclerView updates are required; the worker thread only builds it.
                        filterList = filtered;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }
}
