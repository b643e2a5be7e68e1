/*
 * Checks the push path under Robolectric. A Firebase message handed to the messaging service is
 * posted as a system notification and stored, and the notifications screen its tap opens lists it.
 * A refreshed token becomes the device id that the next login sends, and a notification shown
 * directly opens the student home. The two helpers read a posted notification by id from the
 * shadow notification manager and build a RemoteMessage from a bundle holding a title, a body and
 * a date. Login and preference access come from the helpers imported from StudentZoneTest.
 */
package in.seldafen.ismartinstitute;

import static in.seldafen.ismartinstitute.StudentZoneTest.login;
import static in.seldafen.ismartinstitute.StudentZoneTest.prefs;
import static in.seldafen.ismartinstitute.StudentZoneTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import in.seldafen.ismartinstitute.FCM.MyFirebaseInstanceIdService;
import in.seldafen.ismartinstitute.FCM.MyFirebaseMessagingService;
import in.seldafen.ismartinstitute.FCM.MyNotificationManager;
import in.seldafen.ismartinstitute.Utility.NotificationActivity;
import in.seldafen.ismartinstitute.activities.SplashActivity;
import in.seldafen.ismartinstitute.activities.StudentHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.ApiStandIn;

public class NotificationsTest extends AppTest {

    /**
     * Finds the notification posted under the given id through the Robolectric shadow of the
     * application's NotificationManager.
     */
    static Notification posted(int id) {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Builds a message whose data bundle carries the title, body and date keys, then calls
     * onMessageReceived on the service directly.
     */
    static void push(MyFirebaseMessagingService service, String title, String body, String date) {
        Bundle message = new Bundle();
        message.putString("title", title);
        message.putString("body", body);
        message.putString("date", date);
        service.onMessageReceived(new RemoteMessage(message));
    }

    @Test
    public void aPushedMessageIsStoredAndShownAndItsTapListsTheNotifications() {
        // Setting up the splash first creates the Notification table (as StartTest checks), which
        // is where the pushed message is stored.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push(service, "Holiday", "School is closed on Monday", "18-12-2026");

        Notification shown = posted(0);
        assertEquals("Holiday", shadowOf(shown).getContentTitle().toString());
        assertEquals("School is closed on Monday", shadowOf(shown).getContentText().toString());
        // The intent saved behind the notification's PendingIntent is the one a tap sends; it is
        // reused below to open the list.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());

        // A second message is pushed before the list opens, so the list holds two rows with the
        // newest first: row 0 is this message, and row 1 keeps the first message's body and date.
        push(service, "Results", "Term results are out", "19-12-2026");
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        ListView rows = list.findViewById(R.id.lvNotification);
        assertEquals(2, rows.getChildCount());
        assertEquals("Results", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("School is closed on Monday", ((TextView) rows.getChildAt(1).findViewById(R.id.tvBody)).getText().toString());
        assertEquals("18-12-2026", ((TextView) rows.getChildAt(1).findViewById(R.id.tvnDate)).getText().toString());
    }

    @Test
    public void aNewTokenIsStoredAsTheDeviceIdThatTheNextLoginSends() throws Exception {
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        // onTokenRefresh above stored the current token in preferences as the device id, which
        // this assertion checks.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs().getDeviceID());

        // Removing user 102's stored device entry first means the assertion below can only pass if
        // this login wrote it again.
        ApiStandIn.state().remove("device:102");
        waitForStart(login("9800000002", "diya1234"));
        assertEquals(token, ApiStandIn.state().get("device:102"));
    }

    @Test
    public void aPushNotificationOpensTheStudentHomeWithItsTitle() {
        // Posts through the notification manager singleton without the messaging service; the
        // notification lands under id 1, not the id 0 used by the pushed message.
        MyNotificationManager.getInstance(RuntimeEnvironment.getApplication()).displaypushNotification("Results", "Term results are out");
        Notification shown = posted(1);
        assertEquals("Results", shadowOf(shown).getContentTitle().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(StudentHomeActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the title in the notificationtitle extra.
        assertEquals("Results", tap.getStringExtra("notificationtitle"));
    }
}
