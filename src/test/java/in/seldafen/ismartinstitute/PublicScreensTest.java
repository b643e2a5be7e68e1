/*
 * Drives the screens that open without a login: the home slider and cards, news, events,
 * testimonials, the photo gallery, event photos and event videos. Each test builds an activity,
 * waits with waitFor until its loaded adapter shows the expected rows, and then checks row fields,
 * searches and taps. Several tests end by calling holdRequests and passing a freshly built
 * activity to destroyWhileLoading. Static fields such as ImageName and EventID are read and
 * written directly, so they carry a choice from one screen to the next.
 */
package in.seldafen.ismartinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.daimajia.slider.library.SliderLayout;

import in.seldafen.ismartinstitute.activities.EventImageActivity;
import in.seldafen.ismartinstitute.activities.EventVideoActivity;
import in.seldafen.ismartinstitute.activities.EventsActivity;
import in.seldafen.ismartinstitute.activities.EventsNewActivity;
import in.seldafen.ismartinstitute.activities.HomeActivity;
import in.seldafen.ismartinstitute.activities.ImagesActivity;
import in.seldafen.ismartinstitute.activities.LoginActivity;
import in.seldafen.ismartinstitute.activities.NewsActivity;
import in.seldafen.ismartinstitute.activities.TestimonialsActivity;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class PublicScreensTest extends AppTest {

    /**
     * Common prefix that the slider URLs and the video URLs are checked against.
     */
    static final String UPLOADS = "http://campus-portal.example/Uploads/";

    /**
     * Asks the adapter for a new row view at the position, with a null convert view so nothing is
     * recycled, and returns that row's child with the given id; callers pass its root view to
     * performItemClick.
     */
    static <T extends View> T row(AdapterView<?> list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void homeFillsTheSliderFromBannerLoadAndItsCardsOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SliderLayout slider = home.findViewById(R.id.slider);
        // The slider is filled from the banner load after setup, so this waits until it has a
        // current slide.
        waitFor(() -> slider.getCurrentSlider() != null);
        // A sorted set makes the check independent of which slide shows first. Three moves visit
        // three slides, and a repeated URL would shrink the set and fail the string comparison.
        Set<String> urls = new TreeSet<>();
        for (int i = 0; i < 3; i++) {
            urls.add(slider.getCurrentSlider().getUrl());
            slider.moveNextPosition(false);
        }
        assertEquals("[" + UPLOADS + "Slider/campus.png, " + UPLOADS + "Slider/library.png, " + UPLOADS + "Slider/sports_day.png]", urls.toString());

        // These are parallel arrays: cards[i] must open screens[i], so both must keep the same
        // length and order.
        int[] cards = {R.id.cvNews, R.id.cvEvents, R.id.cvTestimonials, R.id.cvImages, R.id.cvEventImage, R.id.cvEventVideo, R.id.cvStudentZone};
        Class<?>[] screens = {NewsActivity.class, EventsActivity.class, TestimonialsActivity.class, ImagesActivity.class, EventsNewActivity.class, EventVideoActivity.class, LoginActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            // getNextStartedActivity consumes each start, so every pass sees only the activity its
            // own click started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newsListsTheSchoolsNewsAndSearchFiltersByTitle() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = news.findViewById(R.id.recycler_view);
        // The three news items must be both adapted and laid out before row 0 is read.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("Exam Schedule", ((TextView) list.getChildAt(0).findViewById(R.id.tvnTitle)).getText().toString());

        // After a search for holiday, one row is expected, and row 0 then holds that item.
        search(news.getWindow().getDecorView(), "holiday", 1);
        assertEquals("Winter Holidays", ((TextView) list.getChildAt(0).findViewById(R.id.tvnTitle)).getText().toString());

        // holdRequests comes before the second build, so that activity's load is still pending
        // when it is passed to destroyWhileLoading.
        holdRequests();
        destroyWhileLoading(Robolectric.buildActivity(NewsActivity.class).setup());
    }

    @Test
    public void eventsListTheEventsWithTheirThumbnails() throws Exception {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        AdapterView<?> list = events.findViewById(R.id.lvEvent);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("Annual Day", ((TextView) list.getChildAt(0).findViewById(R.id.tveTitle)).getText().toString());
        ImageView thumbnail = list.getChildAt(1).findViewById(R.id.image);
        // Row 1's thumbnail fills in after the row itself appears, so its drawable is waited for
        // on its own.
        waitFor(() -> thumbnail.getDrawable() != null);
        // The science fair gives no time: its row still holds its own fields.
        assertEquals("", ((TextView) list.getChildAt(2).findViewById(R.id.tveTime)).getText().toString());
        assertEquals("05-12-2026", ((TextView) list.getChildAt(2).findViewById(R.id.tveDate)).getText().toString());
        // No toast is shown, even though one row has no time.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void testimonialsFoldALongMessageBehindViewMore() throws Exception {
        // Native graphics mode makes TextView measure text as it would on a device. The fold into
        // View More is waited for rather than asserted at once.
        TestimonialsActivity testimonials = Robolectric.buildActivity(TestimonialsActivity.class).setup().get();
        AdapterView<?> list = testimonials.findViewById(R.id.lvTestimonial);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        TextView longMessage = list.getChildAt(0).findViewById(R.id.tvtMessage);
        waitFor(() -> longMessage.getText().toString().endsWith("View More"));
        TextView shortMessage = list.getChildAt(1).findViewById(R.id.tvtMessage);
        // A short message is shown unchanged, with no View More suffix.
        assertEquals("Great school.", shortMessage.getText().toString());
        // The third testimonial has no picture.
        assertEquals("Asha Rao", ((TextView) list.getChildAt(2).findViewById(R.id.tvtName)).getText().toString());
        assertEquals("02-07-2026", ((TextView) list.getChildAt(2).findViewById(R.id.tvtLastModifiedOn)).getText().toString());
    }

    @Test
    public void photosShowInTheGalleryAndATapLoadsOneLarge() throws Exception {
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class).setup().get();
        AdapterView<?> gallery = images.findViewById(R.id.gImages);
        waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 2);
        ImageView large = images.findViewById(R.id.imageView);
        // Nothing is shown large until a photo is tapped.
        assertTrue(large.getDrawable() == null);
        // Tapping position 1 sets the static ImagesActivity.ImageName to that photo's file name,
        // and then the large image loads.
        gallery.performItemClick(row(gallery, 1, R.id.imgiImage).getRootView(), 1, 1);
        assertEquals("library.png", ImagesActivity.ImageName);
        waitFor(() -> large.getDrawable() != null);

        holdRequests();
        destroyWhileLoading(Robolectric.buildActivity(ImagesActivity.class).setup());
    }

    @Test
    public void anEventOpensItsOwnPhotosAndATapLoadsOneLarge() throws Exception {
        EventsNewActivity events = Robolectric.buildActivity(EventsNewActivity.class).setup().get();
        AdapterView<?> list = events.findViewById(R.id.lvEvent);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // Tapping the second event starts EventImageActivity for that event, and next returns the
        // activity it started.
        list.performItemClick(list.getChildAt(1), 1, 1);
        EventImageActivity photos = next(events, EventImageActivity.class);

        AdapterView<?> gallery = photos.findViewById(R.id.gImages);
        waitFor(() -> gallery.getAdapter() != null);
        assertEquals(1, gallery.getAdapter().getCount());
        // The only photo is tapped at position 0 through a row built by the adapter; the static
        // EventImageActivity.ImageName then holds its file name.
        gallery.performItemClick(row(gallery, 0, R.id.tveiImageName).getRootView(), 0, 0);
        assertEquals("sports_day_race.png", EventImageActivity.ImageName);
        ImageView large = photos.findViewById(R.id.imageView);
        waitFor(() -> large.getDrawable() != null);

        holdRequests();
        destroyWhileLoading(Robolectric.buildActivity(EventImageActivity.class).setup());
    }

    @Test
    public void anEventWithoutPhotosLeavesTheGalleryEmpty() throws Exception {
        // The photos screen is built directly, with the static EventID set first to an event that
        // has no photos.
        EventsNewActivity.EventID = "999";
        EventImageActivity photos = Robolectric.buildActivity(EventImageActivity.class).setup().get();
        AdapterView<?> gallery = photos.findViewById(R.id.gImages);
        // The loading dialog closing marks the end of the request. getLatestDialog must not be
        // null here, so the screen must have shown a dialog.
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // With no photos the adapter is never set, so it stays null rather than holding an empty
        // list.
        assertTrue(gallery.getAdapter() == null);
    }

    @Test
    public void eachVideoRowPlaysItsOwnVideo() throws Exception {
        EventVideoActivity videos = Robolectric.buildActivity(EventVideoActivity.class).setup().get();
        AdapterView<?> list = videos.findViewById(R.id.lvEventVideo);
        // The third video gives its title under one spelling only.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            VideoView video = list.getChildAt(i).findViewById(R.id.vvEventVideo);
            // Each row shows its URL in a text view, and that row's VideoView must have been given
            // the same path, so no two rows share a source.
            String url = ((TextView) list.getChildAt(i).findViewById(R.id.tvevVideoUrl)).getText().toString();
            assertTrue(url.startsWith(UPLOADS + "video/"));
            assertEquals(url, shadowOf(video).getVideoPath());
        }
    }
}
