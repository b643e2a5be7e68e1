/*
 * When Firebase issues a new registration token, onTokenRefresh reads it from FirebaseInstanceId
 * and saves it through PrefManager.setDeviceID, so the stored device id follows the newest token.
 * It also logs the token.
 */
package in.seldafen.ismartinstitute.FCM;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import in.seldafen.ismartinstitute.Utility.PrefManager;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    PrefManager prefManager;
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        prefManager = new PrefManager(this);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        prefManager.setDeviceID(refreshedToken);
        Log.d("MyRefreshedToken", refreshedToken);
    }
}
