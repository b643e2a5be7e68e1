/*
 * Hosts the student's screens in one frame. The shared static navItemIndex picks which fragment
 * loadHomeFragment puts there, and CURRENT_TAG becomes the title and the fragment tag. The
 * activity implements each fragment's interaction listener, which every such fragment needs from
 * its host. Back from any screen other than the dashboard resets both statics and shows
 * HomeFragment again.
 */
package in.seldafen.ismartinstitute.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import in.seldafen.ismartinstitute.Fragments.AcadumicSyllabusFragment;
import in.seldafen.ismartinstitute.Fragments.AnnouncementFragment;
import in.seldafen.ismartinstitute.Fragments.AssignmentFragment;
import in.seldafen.ismartinstitute.Fragments.AttendanceFragment;
import in.seldafen.ismartinstitute.Fragments.FeeFragment;
import in.seldafen.ismartinstitute.Fragments.HomeFragment;
import in.seldafen.ismartinstitute.Fragments.OnlineTestResultNewFragment;
import in.seldafen.ismartinstitute.Fragments.StudentListFragment;
import in.seldafen.ismartinstitute.Fragments.TestResultNewFragment;
import in.seldafen.ismartinstitute.Fragments.TimeTableFragment;
import in.seldafen.ismartinstitute.R;

/**
 * The student's dashboard. HomeFragment's cards set CURRENT_TAG and navItemIndex, then call
 * loadHomeFragment(), which shows that screen; back from a screen returns to the dashboard.
 */
public class StudentHomeActivity extends AppCompatActivity implements HomeFragment.OnFragmentInteractionListener,
        FeeFragment.OnFragmentInteractionListener, TestResultNewFragment.OnFragmentInteractionListener,
        OnlineTestResultNewFragment.OnFragmentInteractionListener, StudentListFragment.OnFragmentInteractionListener {

    private static final String TAG_Home = "Home";
    /**
     * Both statics are shared with HomeFragment's cards and survive recreation of the activity, so
     * the restored screen and the index stay in step.
     */
    public static String CURRENT_TAG = TAG_Home;
    public static int navItemIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_home);

        // A fresh start resets to the dashboard. On recreation, the fragment manager restores the
        // shown fragment itself, so no replace is done.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_Home;
            loadHomeFragment();
        }
    }

    public void loadHomeFragment() {
        setTitle(CURRENT_TAG);
        // replace drops whatever the frame showed. commitAllowingStateLoss lets the commit go
        // through even after state has been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, getHomeFragment(), CURRENT_TAG)
                .commitAllowingStateLoss();
    }

    // Indices as HomeFragment's cards number them
    private Fragment getHomeFragment() {
        // For example, navItemIndex 3 gives TestResultNewFragment. Index 0, or any value outside 1
        // to 8, gives HomeFragment.
        switch (navItemIndex) {
            case 1:
                return new AttendanceFragment();
            case 2:
                return new AssignmentFragment();
            case 3:
                return new TestResultNewFragment();
            case 4:
                return new AnnouncementFragment();
            case 5:
                return new FeeFragment();
            case 6:
                return new AcadumicSyllabusFragment();
            case 7:
                return new TimeTableFragment();
            case 8:
                return new OnlineTestResultNewFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // From any screen other than the dashboard, Back returns to the dashboard. Only at index 0
        // does it fall through to the default handling.
        if (navItemIndex != 0) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_Home;
            loadHomeFragment();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
