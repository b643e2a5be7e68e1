/*
 * Receives Firebase messages, stores each data payload as a row in the local Notification table
 * and shows it as a system notification that opens NotificationActivity. onMessageReceived opens
 * the app's private database into mDatabase, reads title, body and date from the payload and calls
 * addNotification. addNotification depends on that handle still being open, and the handle is
 * closed right after it returns. Messages that carry only a notification part are just logged.
 */
package in.seldafen.ismartinstitute.FCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.DataBaseHelper;
import in.seldafen.ismartinstitute.Utility.NotificationActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String title;
    String body;
    String date;
    SQLiteDatabase mDatabase;
    DataBaseHelper dataBaseHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        dataBaseHelper = new DataBaseHelper();
        mDatabase = openOrCreateDatabase("TheHomeWrk", MODE_PRIVATE, null);
        Map<String, String> data = remoteMessage.getData();

        if(remoteMessage.getData().size()>0){
            Log.d("Notification1", "Message data payload: " + remoteMessage.getData());
            // A non-empty payload is expected to carry each of the title, body and date keys.
            title = data.get("title").toString();
            body = data.get("body").toString();
            date = data.get("date").toString();
            addNotification(title,body,date);
        }
        mDatabase.close();

        if(remoteMessage.getNotification() != null){
            Log.d("Notification2", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        super.onMessageReceived(remoteMessage);

    }

    public void addNotification(String Title, String Body, String Date) {
        String sql = "INSERT INTO Notification \n" +
                "(Title, Body,Date)\n" +
                "VALUES \n" +
                "(?,?,?);";

        // Bound arguments fill the three placeholders in order, so quotes in the text need no
        // escaping.
        mDatabase.execSQL(sql, new Object[]{Title, Body, Date});

        Log.d("check",sql);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(Title)
                .setContentText(Body);

        Intent intent = new Intent(this, NotificationActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message,
        // updating it rather than creating a new one.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);

        // Add as notification
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 0 is fixed, so each new message replaces the notification shown for the previous one.
        manager.notify(0, builder.build());
    }

}
