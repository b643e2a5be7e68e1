/*
 * Builds and posts push notifications on the channel named in Constants; tapping one opens
 * StudentHomeActivity and passes the title along. getInstance creates a single shared instance on
 * first use, and that instance keeps the Context it was first given.
 */
package in.seldafen.ismartinstitute.FCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.activities.StudentHomeActivity;

public class MyNotificationManager {

    private static final String TAG_Home = "Home";
    private Context mCtx;

    private static MyNotificationManager mInstance;

    private MyNotificationManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context argument
     * of every later call is ignored.
     */
    public static synchronized MyNotificationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }
    public void displaypushNotification(String title, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx,Constants.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setContentTitle(title)
                .setContentText(content);

        Intent resultIntent = new Intent(mCtx, StudentHomeActivity.class);
        // The title travels in the "notificationtitle" extra for the opened activity to read.
        resultIntent.putExtra("notificationtitle", title);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Fixed id 1 means each new push replaces the previous one instead of stacking.
            notificationManager.notify(1 , builder.build());
        }

    }
}
