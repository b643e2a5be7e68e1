// Stand-in for Firebase's FirebaseInstanceIdService: Google Play services, which announce new
// tokens, are on no machine here. A plain Service whose onTokenRefresh is called on a new token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
