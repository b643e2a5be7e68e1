/*
 * Reads every stored notification from the "TheHomeWrk" database, newest first, and shows them in
 * a ListView.
 */
package in.seldafen.ismartinstitute.Utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import in.seldafen.ismartinstitute.FCM.NotificationAdapter;
import in.seldafen.ismartinstitute.FCM.NotificationItem;
import in.seldafen.ismartinstitute.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notifications stored in the local Notification table, newest first.
 */
public class NotificationActivity extends AppCompatActivity {

    ListView lvNotification;
    SQLiteDatabase mDatabase;
    List<NotificationItem> nList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        lvNotification = (ListView) findViewById(R.id.lvNotification);
        // The database is app-private and is created if absent.
        mDatabase = openOrCreateDatabase("TheHomeWrk", Context.MODE_PRIVATE, null);

        nList = new ArrayList<>();
        // The query needs the Notification table to exist, as createNotificationTable makes it.
        // The highest ID comes first, so the latest insert leads the list. Column indices 0 to 2
        // follow the SELECT order of Title, Body, Date.
        Cursor cursor = mDatabase.rawQuery("SELECT Title, Body, Date FROM Notification ORDER BY ID DESC", null);
        while (cursor.moveToNext()) {
            nList.add(new NotificationItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        // The cursor is closed once every row is copied into nList.
        cursor.close();

        // The open database is handed to the adapter along with the list, so it stays open for the
        // adapter's use.
        lvNotification.setAdapter(new NotificationAdapter(this, R.layout.notification_row_item, nList, mDatabase));
    }
}
