// Stand-in for Firebase messaging's FirebaseMessagingService: Google Play services, which deliver
// the messages, are on no machine here. A plain Service whose onMessageReceived is called with each
// message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
