/*
 * Binds FeesBAL payment records to RecyclerView rows and narrows them by a search on the paid-on
 * text. listItems keeps the full set and filterList holds the rows shown; binding and the count
 * read only filterList. filter computes matches on a background thread and posts them to the UI
 * thread, which replaces filterList and refreshes the view.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.FeesBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.FeesCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class FeesRecyclerAdapter extends RecyclerView.Adapter<FeesCustomViewHolder>
{
    private Context mContext;
    private List<FeesBAL> listItems;
    private List<FeesBAL> filterList;
    private RecyclerViewClickListener mListener;
   public FeesRecyclerAdapter(Context mContext, List<FeesBAL> listItems)
    {
        this.listItems = listItems;
        this.mContext = mContext;
        // filterList is a separate copy, so filtering never changes listItems; it starts with
        // every record.
        this.filterList = new ArrayList<>();
        this.filterList.addAll(this.listItems);
    }

    @Override
    public FeesCustomViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fees_raw_item, null);
        FeesCustomViewHolder viewHolder = new FeesCustomViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FeesCustomViewHolder holder, int position)
    {
            // position indexes filterList, so it follows the latest filter result.
            FeesBAL bal = filterList.get(position);
            holder.tvreceiptno.setText(bal.receiptno);
            holder.tvpaidon.setText(bal.paidon);
            holder.tvpaidamount.setText(bal.paidamount);
            holder.tvname.setText(bal.name);
            // logo is passed to setBackgroundResource, so it holds a drawable resource id.
            holder.imgThumb.setBackgroundResource(bal.logo);
    }

    @Override
    public int getItemCount() {
        // Returns zero instead of throwing if filterList is null.
        return (null != filterList ? filterList.size() : 0);
    }

    /**
     * Matches a case-insensitive substring of paidon, so "05" keeps every record whose paidon
     * contains "05". Null or empty text restores all records. When text is non-empty, each paidon
     * must be non-null. mContext must be an Activity for the cast. If calls overlap, whichever run
     * posts last wins.
     */
    public void filter(final String text) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<FeesBAL> filtered = new ArrayList<FeesBAL>();
                if(TextUtils.isEmpty(text)){
                    filtered.addAll(listItems);
                }
                else{
                    for(FeesBAL f : listItems){
                        if(f.paidon
                                .toLowerCase().contains(text.toLowerCase())){
                            filtered.add(f);
                        }
                    }
                }
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The swap and notifyDataSetChanged happen on the UI thread, where
                        // RecyclerView updates must run.
                        filterList = filtered;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }
}
