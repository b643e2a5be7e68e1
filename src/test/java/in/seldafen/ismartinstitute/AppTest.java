package in.seldafen.ismartinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.ApiStandIn;

/** Starts the API stand-in once, and waits for what the app's AsyncTasks and Glide bring. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        ApiStandIn.start();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Types a search into the screen's search view and waits for the list to hold the given number
     * of rows. The filter runs on its own thread, and the rows the adapter counts change only when
     * the UI thread takes the new list.
     */
    public static void search(View screen, String query, int rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        int shown = list.getAdapter().getItemCount();
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery(query, false);
        Thread.sleep(200);
        assertEquals("rows changed off the UI thread", shown, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }

    /** Keeps every AsyncTask started from now to the end of the test from running: screens stay loading. */
    public static void holdRequests() {
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
    }

    /** Destroys the activity while it loads, as a rotation does; its progress dialog closes with it. */
    public static void destroyWhileLoading(ActivityController<?> screen) {
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.destroy();
        assertFalse(loading.isShowing());
    }

    /** Starts, as Android would, the activity that the given one asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
