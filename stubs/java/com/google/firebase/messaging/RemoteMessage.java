// Stand-in for Firebase messaging's RemoteMessage: a message as delivered in a Bundle. Keys under
// "gcm.notification." make its notification part; every other key is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.startsWith(NOTIFICATION_PREFIX)) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        return bundle.containsKey(NOTIFICATION_PREFIX + "body") ? new Notification() : null;
    }

    public class Notification {
        public String getBody() {
            return bundle.getString(NOTIFICATION_PREFIX + "body");
        }
    }
}
