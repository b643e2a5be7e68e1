/*
 * Creates the Notification table on a database the caller passes in.
 */
package in.seldafen.ismartinstitute.Utility;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates the local tables of the "TheHomeWrk" database.
 */
public class DataBaseHelper {

    public void createNotificationTable(SQLiteDatabase mDatabase) {
        // IF NOT EXISTS makes repeated calls harmless. AUTOINCREMENT IDs grow with each insert,
        // which lets NotificationActivity sort newest first by ID.
        mDatabase.execSQL("CREATE TABLE IF NOT EXISTS Notification (\n" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "Title TEXT,\n" +
                "Body TEXT,\n" +
                "Date TEXT);");
    }
}
