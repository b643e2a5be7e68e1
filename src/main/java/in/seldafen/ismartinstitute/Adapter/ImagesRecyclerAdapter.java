package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.ImagesBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.ImagesCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows image rows from filterList, which filter() narrows by who last modified each item while
 * listItems keeps the full set.
 */
public class ImagesRecyclerAdapter extends RecyclerView.Adapter<ImagesCustomViewHolder> {
    private List<ImagesBAL> listItems;
    private Context mContext;
    private RecyclerViewClickListener mListener;
    private List<ImagesBAL> filterList;

    /**
     * filterList starts as a separate full copy, so every item shows until filter() runs, and
     * clearing it never empties listItems. A null list throws here.
     */
    public ImagesRecyclerAdapter(Context context, List<ImagesBAL> listItems) {
        this.listItems = listItems;
        this.mContext = context;
        filterList =  new ArrayList<>();
        filterList.addAll(this.listItems);
    }

    @Override
    public ImagesCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.image_row_item, null);

        ImagesCustomViewHolder viewHolder = new ImagesCustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImagesCustomViewHolder customViewHolder, int i) {
        // Positions index filterList, not listItems, in step with getItemCount.
        ImagesBAL listItem = filterList.get(i);
        customViewHolder.tviID.setText(listItem.id);
        customViewHolder.tviSchoolID.setText(listItem.schoolid);
        customViewHolder.imgiImage.setImageResource(listItem.imagename);
        customViewHolder.tviIsVisible.setText(listItem.isvisible);
        customViewHolder.tviLastModifiedBy.setText(listItem.lastmodifiedby);
        customViewHolder.tviLastModifiedOn.setText(listItem.lastmodifiedon);
        customViewHolder.imgThumb.setBackgroundResource(listItem.logo);
    }

    @Override
    public int getItemCount() {
        return ((filterList != null) ? filterList.size() : 0);
    }

    //region<Search Filter Implementation>
    public void filter(final String text) {
        // The list is rebuilt on a new thread and handed to the UI thread with the refresh, so
        // mContext must be an Activity.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //region<Clear Filter Data Code>
                // A new filter list; the UI thread takes it in place of the shown one
                final List<ImagesBAL> filtered = new ArrayList<ImagesBAL>();

                // If there is no search value, then add all original list items to filter list

                if (TextUtils.isEmpty(text)) {
                    // Null or empty text brings back every item.
                    filtered.addAll(listItems);

                } else {

                    // Iterate in the original List and add it to filter list...
                    for (ImagesBAL item : listItems) {
                        // Case-insensitive substring match, so "adm" matches "Admin". An item with
                        // a null lastmodifiedby throws here.
                        if (item.lastmodifiedby.toLowerCase().contains(text.toLowerCase())) {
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
                        notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }
    //endregion<Search Filter Implementation>
}
