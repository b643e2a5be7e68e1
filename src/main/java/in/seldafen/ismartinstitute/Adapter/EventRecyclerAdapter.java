/*
 * Binds EventBAL records to RecyclerView rows and narrows them by a title search. listItems keeps
 * the full set and filterList holds the rows shown; onBindViewHolder and getItemCount read only
 * filterList. filter builds the matching list on a background thread and posts it to the UI
 * thread, which swaps filterList in and refreshes the view.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.EventBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.EventCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class EventRecyclerAdapter extends RecyclerView.Adapter<EventCustomViewHolder>
{
    private Context mContext;
    private List<EventBAL> listItems;
    private List<EventBAL> filterList;
    private RecyclerViewClickListener mListener;
    public EventRecyclerAdapter(Context mContext, List<EventBAL> listItems)
    {
        this.listItems = listItems;
        this.mContext = mContext;
        // filterList is a separate list, so filtering never changes listItems; it starts out with
        // every event.
        this.filterList = new ArrayList<>();
        this.filterList.addAll(this.listItems);
    }

    @Override
    public EventCustomViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_row_item, null);
        EventCustomViewHolder ecvh = new EventCustomViewHolder(layoutView);
        return ecvh;
    }

    @Override
    public void onBindViewHolder(EventCustomViewHolder holder, int position)
    {
        // position refers to the filtered list, so it follows the latest filter result.
        EventBAL bal = filterList.get(position);
        holder.tveID.setText(bal.id);
        holder.tveSchoolID.setText(bal.schoolid);
        holder.tveAYID.setText(bal.ayid);
        holder.tveDivisionID.setText(bal.divisionid);
        holder.tveTitle.setText(bal.title);
        holder.tveDescription.setText(bal.description);
        holder.tveDate.setText(bal.date);
        holder.tveTime.setText(bal.time);
        holder.tveCategoryID.setText(bal.categoryid);
        // image and logo go to setImageResource and setBackgroundResource, so both hold drawable
        // resource ids.
        holder.image.setImageResource(bal.image);
        holder.tveIsVisible.setText(bal.isvisible);
        holder.tveLastModifiedBy.setText(bal.lastmodifiedby);
        holder.tveLastModifiedOn.setText(bal.lastmodifiedon);
        holder.imgThumb.setBackgroundResource(bal.logo);
    }

    @Override
    public int getItemCount() {
        // Returns zero instead of throwing if filterList is null.
        return (null != filterList ? filterList.size() : 0);
    }

    /**
     * Matches a case-insensitive substring of title: "fair" keeps "Science Fair" and "FAIRWELL".
     * Null or empty text restores all events. When text is non-empty, each title must be non-null.
     * mContext must be an Activity for the runOnUiThread cast. If calls overlap, whichever run
     * posts last decides what is shown.
     */
    public void filter(final String text) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<EventBAL> filtered = new ArrayList<EventBAL>();
                if(TextUtils.isEmpty(text)){
                    filtered.addAll(listItems);
                }
                else{
                    for(EventBAL e : listItems){
                        if(e.title.toLowerCase().contains(text.toLowerCase())){
                            filtered.add(e);
                        }
                    }
                }

                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The swap and notifyDataSetChanged run on the UI thread, where
                        // RecyclerView updates must happen; the worker thread only fills its local
                        // list.
                        filterList = filtered;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }
}
