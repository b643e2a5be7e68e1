package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.seldafen.ismartinstitute.BAL.TestimonialsBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.TestimonialsCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows testimonials from filterList, which filter() narrows by title, with listItems holding the
 * full set.
 */
public class TestimonialsRecyclerAdapter extends RecyclerView.Adapter<TestimonialsCustomViewHolder> {
    private List<TestimonialsBAL> listItems;
    private Context mContext;
    private RecyclerViewClickListener mListener;
    private List<TestimonialsBAL> filterList;

    /**
     * filterList is a separate copy with every testimonial, so all show until filter() runs and
     * clearing it does not touch listItems. A null list throws on addAll.
     */
    public TestimonialsRecyclerAdapter(Context context, List<TestimonialsBAL> listItems) {
        this.listItems = listItems;
        this.mContext = context;
        filterList = new ArrayList<>();
        filterList.addAll(this.listItems);
    }

    @Override
    public TestimonialsCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.testimonials_row_item, null);

        TestimonialsCustomViewHolder viewHolder = new TestimonialsCustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TestimonialsCustomViewHolder customViewHolder, int i) {
        // Position indexes filterList, the list getItemCount reports.
        TestimonialsBAL listItem = filterList.get(i);
        customViewHolder.tvtID.setText(listItem.id);
        customViewHolder.tvtSchoolID.setText(listItem.schoolid);
        customViewHolder.tvtName.setText(listItem.name);
        customViewHolder.tvtTitle.setText(listItem.title);
        customViewHolder.tvtMessage.setText(listItem.message);
        // This resource shows first, and the Glide request below then loads into the same view.
        customViewHolder.imgtImage.setImageResource(listItem.image);
        customViewHolder.tvtIsVisible.setText(listItem.isvisible);
        customViewHolder.tvtLastModifiedBy.setText(listItem.lastmodifiedby);
        customViewHolder.tvtLastModifiedOn.setText(listItem.lastmodifiedon);
        customViewHolder.imgThumb.setBackgroundResource(listItem.logo);
        String weburl = Utils.weburl + customViewHolder.imgtImage;

        // The request is tied to mContext's lifecycle, fades the image in, and keeps both the
        // source and resized images in the disk cache.
        Glide
                .with(mContext)
                .load(weburl)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(customViewHolder.imgtImage);
    }

    @Override
    public int getItemCount() {
        return ((filterList != null) ? filterList.size() : 0);
    }

    //region<Search Filter Implementation>
    public void filter(final String text) {
        // Filtering happens on a new thread, and the new list goes back to the UI thread with
        // notifyDataSetChanged, so mContext must be an Activity.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //region<Clear Filter Data Code>
                // A new filter list; the UI thread takes it in place of the shown one
                final List<TestimonialsBAL> filtered = new ArrayList<TestimonialsBAL>();

                // If there is no search value, then add all original list items to filter list

                if (TextUtils.isEmpty(text)) {
                    // Null or empty text brings back every testimonial.
                    filtered.addAll(listItems);

                } else {

                    // Iterate in the original List and add it to filter list...
                    for (TestimonialsBAL item : listItems) {
                        // Title match ignores case, so "great" finds "Great Teachers". A null
                        // title throws here.
                        if (item.title.toLowerCase().contains(text.toLowerCase())) {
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
