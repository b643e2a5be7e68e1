/*
 * Stores the logged-in user's details and the device id as strings in one shared-preferences file.
 * Every setter writes its key through set, and each getter reads its key with a fallback, so an
 * instance can be made from any Context and still see the same values. StudentListFragment reads
 * the user, academic-year and school IDs from here to build its request body.
 */
package in.seldafen.ismartinstitute.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in user's details and the device id in the app's shared preferences.
 */
public class PrefManager {

    /**
     * Every PrefManager opens the file under this name, so a value set through one instance is
     * visible through any other.
     */
    private static final String PREF_NAME = "iSmartInstitute";
    private static final String KEY_USER_ID = "UserID";
    private static final String KEY_USER_NAME = "UserName";
    private static final String KEY_USER_MOBILE = "UserMobile";
    private static final String KEY_USER_TYPE = "UserType";
    private static final String KEY_SCHOOL_ID = "SchoolID";
    private static final String KEY_SCHOOL_NAME = "SchoolName";
    private static final String KEY_SCHOOL_MOBILE = "SchoolMobile";
    private static final String KEY_AY_ID = "AYID";
    private static final String KEY_BOARD_ID = "BoardID";
    private static final String KEY_STANDARD_ID = "StandardID";
    private static final String KEY_DEVICE_ID = "DeviceID";

    SharedPreferences pref;

    public PrefManager(Context context) {
        // MODE_PRIVATE restricts the file to this app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void set(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after a setter already sees the new value.
        pref.edit().putString(key, value).apply();
    }

    // "0" while nobody is logged in
    public String getUserID() {
        return pref.getString(KEY_USER_ID, "0");
    }

    public void setUserID(String userID) {
        set(KEY_USER_ID, userID);
    }

    public void setUserName(String userName) {
        set(KEY_USER_NAME, userName);
    }

    public String getUserMobile() {
        // An empty string is returned until a mobile number has been set.
        return pref.getString(KEY_USER_MOBILE, "");
    }

    public void setUserMobile(String userMobile) {
        set(KEY_USER_MOBILE, userMobile);
    }

    public String getUserType() {
        // An empty string means no type has been stored.
        return pref.getString(KEY_USER_TYPE, "");
    }

    public void setUserType(String userType) {
        set(KEY_USER_TYPE, userType);
    }

    public String getSchoolID() {
        // An empty string until a login stores it; StudentListFragment then sends "" as SchoolID.
        return pref.getString(KEY_SCHOOL_ID, "");
    }

    public void setSchoolID(String schoolID) {
        set(KEY_SCHOOL_ID, schoolID);
    }

    public String getSchoolName() {
        return pref.getString(KEY_SCHOOL_NAME, "");
    }

    public void setSchoolName(String schoolName) {
        set(KEY_SCHOOL_NAME, schoolName);
    }

    public void setSchoolMobile(String schoolMobile) {
        set(KEY_SCHOOL_MOBILE, schoolMobile);
    }

    public String getAyID() {
        // An empty string until it is set; StudentListFragment sends it as AYID.
        return pref.getString(KEY_AY_ID, "");
    }

    public void setAyID(String ayID) {
        set(KEY_AY_ID, ayID);
    }

    public void setBoardID(String boardID) {
        set(KEY_BOARD_ID, boardID);
    }

    public void setStandardID(String standardID) {
        set(KEY_STANDARD_ID, standardID);
    }

    public String getDeviceID() {
        // An empty string means no device id has been saved yet.
        return pref.getString(KEY_DEVICE_ID, "");
    }

    public void setDeviceID(String deviceID) {
        set(KEY_DEVICE_ID, deviceID);
    }
}
