package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.NewsBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.NewsCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows news rows from filterList, which filter() narrows by title while listItems keeps every
 * item.
 */
public class NewsRecyclerAdapter extends RecyclerView.Adapter<NewsCustomViewHolder> {
    private static final int MAX_LINES = 2;
    private List<NewsBAL> listItems;
    private Context mContext;
    private RecyclerViewClickListener mListener;
    private List<NewsBAL> filterList;

    /**
     * filterList is a separate copy holding all items, so the full list shows until filter() is
     * called and clearing it leaves listItems intact. A null list throws on addAll.
     */
    public NewsRecyclerAdapter(Context context, List<NewsBAL> listItems) {
        this.listItems = listItems;
        this.mContext = context;
        filterList = new ArrayList<>();
        filterList.addAll(this.listItems);
    }

    @Override
    public NewsCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // No parent is given; RecyclerView adds the row to itself later.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.news_row_item, null);

        NewsCustomViewHolder viewHolder = new NewsCustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewsCustomViewHolder customViewHolder, int i) {
        // Index into filterList, the same list getItemCount counts.
        NewsBAL listItem = filterList.get(i);
        customViewHolder.tvnID.setText(listItem.id);
        customViewHolder.tvnSchoolID.setText(listItem.schoolid);
        customViewHolder.tvnDate.setText(listItem.date);
        customViewHolder.tvnTitle.setText(listItem.title);
        // The message is parsed as HTML, so its tags show as styling, not as text.
        customViewHolder.tvnMessage.setText(Html.fromHtml(listItem.message));
        customViewHolder.tvnIsVisible.setText(listItem.isvisible);
        customViewHolder.tvnLastModifiedBy.setText(listItem.lastmodifiedby);
        customViewHolder.tvnLastModifiedOn.setText(listItem.lastmodifiedon);
        customViewHolder.imgThumb.setBackgroundResource(listItem.logo);
    }

    @Override
    public int getItemCount() {
        return ((filterList != null) ? filterList.size() : 0);
    }

    //region<Search Filter Implementation>
    public void filter(final String text) {
        // Filtering runs off the UI thread, and the new list is posted back with
        // notifyDataSetChanged, which requires mContext to be an Activity.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //region<Clear Filter Data Code>
                // A new filter list; the UI thread takes it in place of the shown one
                final List<NewsBAL> filtered = new ArrayList<NewsBAL>();

                // If there is no search value, then add all original list items to filter list

                if (TextUtils.isEmpty(text)) {
                    // Null or empty text restores the whole list.
                    filtered.addAll(listItems);

                } else {

                    // Iterate in the original List and add it to filter list...
                    for (NewsBAL item : listItems) {
                        // Matches titles ignoring case, so "exam" finds "Exam Schedule". A null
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
