/*
 * Feeds stored notifications to an AdapterView. The adapter keeps the context, row layout id, item
 * list and a database handle, and getView turns the item at a position into a row showing its
 * title, body and date. The same list object is handed to ArrayAdapter, so the item count and the
 * row contents come from one source.
 */
package in.seldafen.ismartinstitute.FCM;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<NotificationItem> {

    Context mCtx;
    int listLayoutRes;
    List<NotificationItem> nList;
    SQLiteDatabase mDatabase;

    public NotificationAdapter(Context mCtx, int listLayoutRes, List<NotificationItem> nList, SQLiteDatabase mDatabase) {
        super(mCtx, listLayoutRes, nList);

        this.mCtx = mCtx;
        this.listLayoutRes = listLayoutRes;
        this.nList = nList;
        this.mDatabase = mDatabase;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Builds a fresh row from listLayoutRes for each position, without attaching it to parent.
        LayoutInflater inflater = LayoutInflater.from(mCtx);

        View view = inflater.inflate(listLayoutRes, null);

        NotificationItem notification = nList.get(position);

        TextView tvnID = view.findViewById(R.id.tvnID);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvBody = view.findViewById(R.id.tvBody);
        TextView tvDate = view.findViewById(R.id.tvnDate);

        tvTitle.setText(notification.getTitle());
        tvBody.setText(notification.getBody());
        tvDate.setText(notification.getDate());

        return view;
    }
}
