/*
 * Checks app start-up: the splash screen creates the Notification table in the TheHomeWrk
 * database, then after a timed wait it starts the intro slider, whose skip button opens the home
 * screen.
 */
package in.seldafen.ismartinstitute;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import in.seldafen.ismartinstitute.activities.HomeActivity;
import in.seldafen.ismartinstitute.activities.IntroSliderActivity;
import in.seldafen.ismartinstitute.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void splashCreatesTheNotificationTableThenIntroSkipOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Opens the same database by name; the sqlite_master query finds the table only if the
        // splash created it.
        SQLiteDatabase db = splash.openOrCreateDatabase("TheHomeWrk", 0, null);
        Cursor table = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'Notification'", null);
        assertTrue(table.moveToFirst());
        table.close();

        // Moves the main looper's clock on three seconds so that the splash's delayed start of the
        // intro runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        IntroSliderActivity intro = next(splash, IntroSliderActivity.class);
        intro.findViewById(R.id.btn_skip).performClick();
        next(intro, HomeActivity.class);
    }
}
