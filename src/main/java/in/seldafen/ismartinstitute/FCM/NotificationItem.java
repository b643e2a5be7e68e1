/*
 * Holds the title, body and date strings of one stored notification, set once by the constructor
 * and read back through the getters; NotificationActivity builds one per row it reads from the
 * Notification table.
 */
package in.seldafen.ismartinstitute.FCM;

/**
 * One row of the local Notification table.
 */
public class NotificationItem {

    String title, body, date;

    public NotificationItem(String title, String body, String date) {
        this.title = title;
        this.body = body;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }
}
