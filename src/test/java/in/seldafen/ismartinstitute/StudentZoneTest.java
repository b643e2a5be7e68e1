/*
 * Covers login and the student zone: the field checks made before the login call, routing for
 * students, parents and users who are both, service errors and an unreachable service, a stored
 * login, new-user registration by OTP, a parent's list of children, and the student dashboard. The
 * static helpers here are shared with the other test classes. prefs reads and writes the stored
 * user fields, and login fills and submits a fresh login screen. waitForStart waits for a started
 * activity without consuming it. studentHome stores a student's fields and then builds the home,
 * and shown idles the looper and returns the fragment in the home frame. ApiStandIn.state exposes
 * the service-side records that the assertions read, such as saved device ids, OTPs and the scheme
 * each call used.
 */
package in.seldafen.ismartinstitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.seldafen.ismartinstitute.Fragments.AcadumicSyllabusFragment;
import in.seldafen.ismartinstitute.Fragments.AnnouncementFragment;
import in.seldafen.ismartinstitute.Fragments.AssignmentFragment;
import in.seldafen.ismartinstitute.Fragments.AttendanceFragment;
import in.seldafen.ismartinstitute.Fragments.FeeFragment;
import in.seldafen.ismartinstitute.Fragments.HomeFragment;
import in.seldafen.ismartinstitute.Fragments.OnlineTestResultNewFragment;
import in.seldafen.ismartinstitute.Fragments.TestResultNewFragment;
import in.seldafen.ismartinstitute.Fragments.TimeTableFragment;
import in.seldafen.ismartinstitute.Utility.PrefManager;
import in.seldafen.ismartinstitute.Utility.Utils;
import in.seldafen.ismartinstitute.activities.LoginActivity;
import in.seldafen.ismartinstitute.activities.NewUserActivity;
import in.seldafen.ismartinstitute.activities.ParentsHomeNewActivity;
import in.seldafen.ismartinstitute.activities.StudentHomeActivity;
import in.seldafen.ismartinstitute.activities.StudentParentSelectionActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

public class StudentZoneTest extends AppTest {

    /**
     * A new PrefManager over the application is made on each call; values written through one are
     * read back through the next, and the tests rely on that.
     */
    static PrefManager prefs() {
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Types the number and password into the edit texts of the two input layouts and clicks the
     * submit button. The activity is returned so that callers can check field errors or what it
     * started.
     */
    static LoginActivity login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputLayout) login.findViewById(R.id.usernameWrapper)).getEditText().setText(mobile);
        ((TextInputLayout) login.findViewById(R.id.passwordWrapper)).getEditText().setText(password);
        login.findViewById(R.id.btn).performClick();
        return login;
    }

    static void waitForStart(Activity activity) throws Exception {
        // peekNextStartedActivity leaves the started intent in place, so a later
        // getNextStartedActivity or next still sees it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** Logs in as the student Aarav (101, class 10) of school 1022. */
    static StudentHomeActivity studentHome() {
        // The fields are stored before the build so that the home finds them when it is created.
        PrefManager prefs = prefs();
        prefs.setUserID("101");
        prefs.setUserType("Student");
        prefs.setAyID("7");
        prefs.setSchoolID("1022");
        prefs.setSchoolName("Seldafen Public School");
        return Robolectric.buildActivity(StudentHomeActivity.class).setup().get();
    }

    static Fragment shown(StudentHomeActivity home) {
        // Idling the main looper lets pending fragment transactions commit before the frame's
        // fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void loginChecksTheNumberAndThePasswordBeforeCallingTheService() {
        // A five-digit number fails the ten-digit check.
        LoginActivity login = login("98000", "aarav123");
        assertEquals("Please enter 10 digit contact number.", ((TextInputLayout) login.findViewById(R.id.usernameWrapper)).getError());
        // With a valid number, a password that is too short is refused, and this screen starts no
        // activity.
        login = login("9800000001", "aarav");
        assertEquals("Not a valid password!", ((TextInputLayout) login.findViewById(R.id.passwordWrapper)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStudentGoesThroughClassDetailsToTheStudentHome() throws Exception {
        LoginActivity login = login("9800000001", "aarav123");
        waitForStart(login);
        assertEquals(StudentHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("101", prefs().getUserID());
        assertEquals("Student", prefs().getUserType());
        // The academic year is set after the home has been started, so the test waits for it
        // instead of asserting at once.
        waitFor(() -> "7".equals(prefs().getAyID()));
        assertEquals("https", ApiStandIn.state().get("scheme:UserLogin"));
        assertEquals("https", ApiStandIn.state().get("scheme:StudClassDetails"));
    }

    @Test
    public void aParentGoesToTheParentHome() throws Exception {
        LoginActivity login = login("9800000011", "rajesh123");
        waitForStart(login);
        next(login, ParentsHomeNewActivity.class);
        assertEquals("201", prefs().getUserID());
        assertEquals("Parent", prefs().getUserType());
    }

    @Test
    public void aWrongPasswordShowsTheServicesError() throws Exception {
        // The service's error text is shown in a toast after an Error: prefix, and the user id
        // stays at 0, the value read back when no one is logged in.
        login("9800000001", "not-my-password");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error:Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getUserID());
    }

    @Test
    public void aLoginThatCannotReachTheServiceShowsAnError() throws Exception {
        // The default selector is kept so that the finally block can put it back; otherwise later
        // tests' connections would also go to the dead port.
        ProxySelector direct = ProxySelector.getDefault();
        // Every connection goes through a port where nothing listens, as when the service is down.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            login("9800000001", "aarav123");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // Restored in finally so that it is reset even if the wait throws.
            ProxySelector.setDefault(direct);
        }
        // A failed connection shows only Error, without any service text, and no user is stored.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getUserID());
    }

    @Test
    public void aStoredLoginOpensTheHomeAtOnce() {
        prefs().setUserID("201");
        prefs().setUserType("Parent");
        // With a user id and type already stored, setup alone starts the parent home, with no
        // fields filled in or clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(ParentsHomeNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneWhoIsBothChoosesAndTheChoiceSavesTheDeviceId() throws Exception {
        // The device id is stored before login so that the choice below has one to send.
        prefs().setDeviceID("device-of-kabir");
        // Clearing the static class detail means the wait below passes only once this login has
        // fetched it again.
        Utils.setJstudeclassdetail(null);
        LoginActivity login = login("9800000021", "kabir123");
        waitForStart(login);
        StudentParentSelectionActivity choice = next(login, StudentParentSelectionActivity.class);
        waitFor(() -> Utils.getJstudeclassdetail() != null);

        choice.findViewById(R.id.btnStudentLogin).performClick();
        waitForStart(choice);
        next(choice, StudentHomeActivity.class);
        assertEquals("103", prefs().getUserID());
        assertEquals("7", prefs().getAyID());
        // The student choice saved the stored device id under the student's id, 103, through the
        // DeviceIDSave call over https.
        assertEquals("device-of-kabir", ApiStandIn.state().get("device:103"));
        assertEquals("https", ApiStandIn.state().get("scheme:DeviceIDSave"));

        // Removing the parent's entry first means the assertion below proves that the parent
        // choice saved it.
        ApiStandIn.state().remove("device:203");
        // A second selection screen is built directly, without logging in again.
        choice = Robolectric.buildActivity(StudentParentSelectionActivity.class).setup().get();
        choice.findViewById(R.id.btnParentLogin).performClick();
        waitForStart(choice);
        next(choice, ParentsHomeNewActivity.class);
        assertEquals("203", prefs().getUserID());
        assertEquals("Parent", prefs().getUserType());
        assertEquals("device-of-kabir", ApiStandIn.state().get("device:203"));
    }

    @Test
    public void aNewUserGetsAnOtpAndSetsAPasswordThatTheNextLoginTakes() throws Exception {
        NewUserActivity newUser = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        ((TextInputLayout) newUser.findViewById(R.id.ContactNoWrapper)).getEditText().setText("9800000031");
        newUser.findViewById(R.id.btnSendOTP).performClick();
        TextView detail = newUser.findViewById(R.id.lblUserDetail);
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("Name of institute  :  Seldafen Public School", detail.getText().toString());

        EditText otp = newUser.findViewById(R.id.txtOTP);
        // A wrong OTP is refused with an error on the OTP field.
        otp.setText("wrong");
        newUser.findViewById(R.id.btnSetPassword).performClick();
        assertEquals("Please enter correct OTP.", ((TextInputLayout) newUser.findViewById(R.id.OTPWrapper)).getError());
        // The correct OTP is read from the state entry keyed by otp: plus the number it was sent
        // for.
        otp.setText(ApiStandIn.state().get("otp:9800000031"));
        newUser.findViewById(R.id.btnSetPassword).performClick();
        assertEquals(View.VISIBLE, newUser.findViewById(R.id.btnRegister).getVisibility());

        ((EditText) newUser.findViewById(R.id.txtPassword)).setText("ishaan123");
        ((EditText) newUser.findViewById(R.id.txtConfirmedPassword)).setText("ishaan124");
        // Passwords that do not match give an error on the confirm field.
        newUser.findViewById(R.id.btnRegister).performClick();
        assertEquals("password not matched!", ((TextInputLayout) newUser.findViewById(R.id.ConfirmedPasswordWrapper)).getError());
        ((EditText) newUser.findViewById(R.id.txtConfirmedPassword)).setText("ishaan123");
        newUser.findViewById(R.id.btnRegister).performClick();
        waitForStart(newUser);
        LoginActivity login = next(newUser, LoginActivity.class);
        assertEquals("https", ApiStandIn.state().get("scheme:SelectStudentParent"));
        assertEquals("https", ApiStandIn.state().get("scheme:SetPassword"));

        // A fresh login accepts the password just set and routes to the student home as user 104.
        login = login("9800000031", "ishaan123");
        waitForStart(login);
        next(login, StudentHomeActivity.class);
        assertEquals("104", prefs().getUserID());
    }

    @Test
    public void theParentHomeListsTheChildrenFiltersAndOpensTheOneTapped() throws Exception {
        // The parent's mobile number is stored before the screen is built, and two children are
        // then expected.
        prefs().setUserMobile("9800000011");
        ParentsHomeNewActivity parent = Robolectric.buildActivity(ParentsHomeNewActivity.class).setup().get();
        RecyclerView list = parent.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);

        assertEquals("https", ApiStandIn.state().get("scheme:SelectChild"));

        // Searching for one child leaves one row. Tapping it stores that child's user id, academic
        // year and school id, and the student home opens.
        search(parent.getWindow().getDecorView(), "diya", 1);
        list.getChildAt(0).performClick();
        next(parent, StudentHomeActivity.class);
        assertEquals("102", prefs().getUserID());
        assertEquals("7", prefs().getAyID());
        assertEquals("1022", prefs().getSchoolID());
    }

    /**
     * Returns the colour of the first ForegroundColorSpan in the label's text; the text must be
     * Spanned and hold at least one such span, or this throws.
     */
    static int color(TextView label) {
        Spanned text = (Spanned) label.getText();
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void theDashboardShowsTheCountsAndEachCardOpensItsScreen() throws Exception {
        StudentHomeActivity home = studentHome();
        assertTrue(shown(home) instanceof HomeFragment);
        TextView attendance = home.findViewById(R.id.lblAttendance);
        // The attendance label is filled after the home is built, so it is waited for; the other
        // labels are read straight after.
        waitFor(() -> attendance.getText().toString().contains("Absent"));
        assertEquals("Today : Absent", attendance.getText().toString().trim());
        assertEquals(Color.RED, color(attendance));
        // The pending fees here match the 1500.0 shown on the fee screen.
        assertEquals("Pending Fees : 1500.0", ((TextView) home.findViewById(R.id.lblFees)).getText().toString());
        int[] labels = {R.id.lblTestResult, R.id.lblOnlineTestResult, R.id.lblAnnouncement, R.id.lblAssignment, R.id.lblTimeTable, R.id.lblAcadumicSyllabus};
        // counts[i] is the expected text of labels[i], so the two arrays must stay aligned.
        String[] counts = {"3", "1", "2", "2", "2", "2"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(counts[i], ((TextView) home.findViewById(labels[i])).getText().toString());
        }

        int[] cards = {R.id.Attendance, R.id.Assignment, R.id.TestResult, R.id.Announcement, R.id.Fees, R.id.AcadumicSyllabus, R.id.TimeTable, R.id.OnlineTestResult};
        Class<?>[] screens = {AttendanceFragment.class, AssignmentFragment.class, TestResultNewFragment.class, AnnouncementFragment.class,
                FeeFragment.class, AcadumicSyllabusFragment.class, TimeTableFragment.class, OnlineTestResultNewFragment.class};
        // Each pass opens a card, checks the class of its fragment and then goes back. The
        // HomeFragment check makes sure the next card is looked up on the dashboard.
        for (int i = 0; i < cards.length; i++) {
            shown(home).getView().findViewById(cards[i]).performClick();
            assertEquals(screens[i], shown(home).getClass());
            home.onBackPressed();
            assertTrue(shown(home) instanceof HomeFragment);
        }

        holdRequests();
        destroyWhileLoading(Robolectric.buildActivity(StudentHomeActivity.class).setup());
    }

    @Test
    public void todaysAttendanceIsPresentUnlessItIsFalse() throws Exception {
        studentHome();
        // studentHome stores the student fields; switching the id to 102 afterwards builds a
        // second home for that student, whose attendance must show Present in green.
        prefs().setUserID("102");
        StudentHomeActivity home = Robolectric.buildActivity(StudentHomeActivity.class).setup().get();
        TextView attendance = home.findViewById(R.id.lblAttendance);
        waitFor(() -> attendance.getText().toString().contains("Present"));
        assertEquals(Color.GREEN, color(attendance));
    }
}
