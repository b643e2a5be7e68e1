/*
 * Binds ChildBAL records to RecyclerView rows and narrows them by a name search. listItems keeps
 * the full set and filterList holds the rows shown; binding and the item count read only
 * filterList. filter builds a new list on a background thread and hands it to the UI thread, which
 * swaps filterList in and refreshes the view. The click listener is passed into each
 * ChildCustomViewHolder as it is created.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.ChildBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.ChildCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChildRecyclerAdapter extends RecyclerView.Adapter<ChildCustomViewHolder>
{
    private Context mContext;
    private List<ChildBAL> listItems;
    private List<ChildBAL> filterList;
    /**
     * Handed to every ChildCustomViewHolder built in onCreateViewHolder.
     */
    private RecyclerViewClickListener mListener;
    public ChildRecyclerAdapter(Context mContext, List<ChildBAL> listItems, RecyclerViewClickListener listener)
    {
        this.listItems = listItems;
        this.mContext = mContext;
        this.mListener = listener;
        // filterList is its own list, so filtering leaves listItems intact; it starts with every
        // item.
        this.filterList = new ArrayList<>();
        this.filterList.addAll(this.listItems);
    }


    @Override
    public ChildCustomViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_row_item, null);
        ChildCustomViewHolder viewHolder = new ChildCustomViewHolder(layoutView, mListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChildCustomViewHolder holder, int position)
    {
        // position indexes filterList, not listItems, so a given position maps to different
        // children after each filter.
        ChildBAL child_bal = filterList.get(position);
        holder.tvchildid.setText(child_bal.childid);
        holder.tvchildname.setText(child_bal.childname);
        holder.tvschoolname.setText(child_bal.schoolname);
        holder.tvschoolmobile.setText(child_bal.schoolmobile);
        holder.tvschoolid.setText(child_bal.schoolid);
        holder.tvayid.setText(child_bal.ayid);
        holder.tvboardid.setText(child_bal.boardid);
        holder.tvstandardid.setText(child_bal.standardid);
        holder.imgThumb.setBackgroundResource(child_bal.logo);
    }

    @Override
    public int getItemCount() {
        // Returns zero instead of throwing if filterList is null.
        return (null != filterList ? filterList.size() : 0);
    }

    /**
     * Matches a case-insensitive substring of childname: "ra" keeps both "Rahul" and "Kiran". Null
     * or empty text restores every item. When text is non-empty, each childname must be non-null.
     * mContext must be an Activity for the cast below. If filter is called again before an earlier
     * run finishes, whichever run posts last decides what is shown.
     */
    public void filter(final String text) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ChildBAL> filtered = new ArrayList<ChildBAL>();
                if(TextUtils.isEmpty(text)){
                    filtered.addAll(listItems);
                }
                else{
                    for(ChildBAL child : listItems){
                        if(child.childname.toLowerCase().contains(text.toLowerCase())){
                            filtered.add(child);
                        }
                    }
                }

                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // RecyclerView changes must happen on the UI thread, so the swap and
                        // notifyDataSetChanged run here; the background thread only builds its own
                        // local list.
                        filterList = filtered;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }
}
