/*
 * Fixed id, name and description strings for the notification channel that push notifications are
 * built on.
 */
package in.seldafen.ismartinstitute.FCM;

public class Constants {

    public static final String CHANNEL_ID = "iSmartInstitute";
    public static final String CHANNEL_NAME = "iSmartInstitute Notification";
    public static final String CHANNEL_DESCRIPTION = "www.school.example";

}
