package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.seldafen.ismartinstitute.BAL.TestResultBAL;
import in.seldafen.ismartinstitute.CustomViewHolder.TestResultCustomViewHolder;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists test results from filterList, which filter() narrows by name while listItems keeps all
 * results.
 */
public class TestResultRecyclerAdapter extends RecyclerView.Adapter<TestResultCustomViewHolder> {
    private List<TestResultBAL> listItems;
    private Context mContext;
    private RecyclerViewClickListener mListener;
    private List<TestResultBAL> filterList;

    /**
     * filterList begins as its own copy of every result, so nothing is hidden before filter()
     * runs. A null list throws on addAll.
     */
    public TestResultRecyclerAdapter(Context context, List<TestResultBAL> listItems) {
        this.listItems = listItems;
        this.mContext = context;
        filterList = new ArrayList<>();
        filterList.addAll(this.listItems);
    }

    @Override
    public TestResultCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent; RecyclerView attaches the row.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.testresult_row_item, null);

        TestResultCustomViewHolder viewHolder = new TestResultCustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TestResultCustomViewHolder customViewHolder, int i) {
        // Position refers to filterList, matching getItemCount.
        TestResultBAL listItem = filterList.get(i);
        customViewHolder.tvName.setText(listItem.name);
        customViewHolder.tvResult.setText(listItem.result);
        // logo is used as a drawable resource id.
        customViewHolder.imgThumb.setBackgroundResource(listItem.logo);
    }

    @Override
    public int getItemCount() {
        return ((filterList != null) ? filterList.size() : 0);
    }

    //region<Search Filter Implementation>
    public void filter(final String text) {
        // The new list is built on a worker thread, and the adapter is told to refresh on the UI
        // thread, so mContext has to be an Activity.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //region<Clear Filter Data Code>
                // A new filter list; the UI thread takes it in place of the shown one
                final List<TestResultBAL> filtered = new ArrayList<TestResultBAL>();

                // If there is no search value, then add all original list items to filter list

                if (TextUtils.isEmpty(text)) {
                    // Null or empty text shows all results again.
                    filtered.addAll(listItems);

                } else {

                    // Iterate in the original List and add it to filter list...
                    for (TestResultBAL item : listItems) {
                        // Case-insensitive substring match on name, so "ra" matches "Ravi". A null
                        // name throws here.
                        if (item.name.toLowerCase().contains(text.toLowerCase())) {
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
