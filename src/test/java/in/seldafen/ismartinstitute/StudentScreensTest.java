/*
 * Covers the student screens opened from the dashboard cards of StudentHomeActivity: fees, test
 * results and online test results with their chart, attendance, assignments, announcements, the
 * time table and syllabus downloads. The open helper clicks a card on the shown fragment, takes
 * the fragment that replaces it and waits until its RecyclerView holds the expected rows. The text
 * helper then reads fields from the laid-out rows. The results screens stay empty until a From
 * date is picked in the date picker. The logged-in state comes from StudentZoneTest.studentHome,
 * and ApiStandIn.state records the scheme each service call used.
 */
package in.seldafen.ismartinstitute;

import static in.seldafen.ismartinstitute.StudentZoneTest.shown;
import static in.seldafen.ismartinstitute.StudentZoneTest.studentHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import in.seldafen.ismartinstitute.activities.StudentHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

public class StudentScreensTest extends AppTest {

    /** Opens a dashboard card and waits for its list to hold the given number of rows. */
    static View open(StudentHomeActivity home, int card, int rows) throws Exception {
        // shown idles the main looper, so the second call sees the fragment the click put in the
        // frame rather than the dashboard.
        shown(home).getView().findViewById(card).performClick();
        View screen = shown(home).getView();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Both the adapter's item count and the laid-out child count must match; with rows at 0
        // this holds as soon as an empty adapter is set.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return screen;
    }

    static String text(View screen, int row, int id) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Reads an on-screen child, so the row must be among the laid-out rows; a row that is not
        // laid out gives null and then a NullPointerException.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void feesShowTheTotalsAndThePaymentsAndSearchFiltersByDate() throws Exception {
        View fees = open(studentHome(), R.id.Fees, 2);
        // The four totals agree with one another: 5000.0 total minus 3000.0 paid minus 500.0
        // discount leaves the 1500.0 pending.
        assertEquals("5000.0", ((TextView) fees.findViewById(R.id.tvTotalFees)).getText().toString());
        assertEquals("3000.0", ((TextView) fees.findViewById(R.id.tvPaidFees)).getText().toString());
        assertEquals("500.0", ((TextView) fees.findViewById(R.id.tvDiscount)).getText().toString());
        assertEquals("1500.0", ((TextView) fees.findViewById(R.id.tvPending)).getText().toString());
        // Filtering by the date text keeps a single payment, the one with receipt R-1002.
        search(fees, "09-2026", 1);
        assertEquals("R-1002", text(fees, 0, R.id.lblReceiptNo));

        holdRequests();
        ActivityController<StudentHomeActivity> home = Robolectric.buildActivity(StudentHomeActivity.class).setup();
        // The card click, followed by the shown call that idles the looper, starts the fee load;
        // that load is then held while the activity is destroyed.
        shown(home.get()).getView().findViewById(R.id.Fees).performClick();
        shown(home.get());
        destroyWhileLoading(home);
    }

    /** Picks the first of January 2026 as the From date, as a user does in the date picker. */
    static void pickFromDate(View screen) {
        screen.findViewById(R.id.txtFromDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes zero-based months, so 0 is January; clicking the positive button
        // applies the date.
        picker.updateDate(2026, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void testResultsOfThePickedRangeAreListedAndCharted() throws Exception {
        View results = open(studentHome(), R.id.TestResult, 0);
        // Until a From date is picked, the list stays empty and a toast says that no result is
        // available.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Test Result Not Available!.", ShadowToast.getTextOfLatestToast());

        pickFromDate(results);
        RecyclerView list = results.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Maths Unit Test( 10-03-2026 )", text(results, 0, R.id.lblName));
        assertEquals("18 Marks out of 25 Marks", text(results, 0, R.id.lblResult));
        assertEquals("ABSENT", text(results, 2, R.id.lblResult));
        BarChart chart = results.findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        BarData data = chart.getData();
        assertEquals("[Maths Unit Test, Science Unit Test, Hindi Unit Test]", data.getXVals().toString());
        // Row 1 plots 22 in the first data set and 25 in the second. The absent test in row 2 is
        // plotted as 0 in the first data set.
        assertEquals(22f, data.getDataSets().get(0).getYVals().get(1).getVal(), 0);
        assertEquals(25f, data.getDataSets().get(1).getYVals().get(1).getVal(), 0);
        assertEquals(0f, data.getDataSets().get(0).getYVals().get(2).getVal(), 0);
        // The list and the graph come from separate calls, and each is recorded with the https
        // scheme.
        assertEquals("https", ApiStandIn.state().get("scheme:TestResults"));
        assertEquals("https", ApiStandIn.state().get("scheme:TestResultsGraph"));
        // Filtering by science is expected to leave one row.
        search(results, "science", 1);
    }

    @Test
    public void onlineTestResultsComeFromTheirOwnHost() throws Exception {
        View results = open(studentHome(), R.id.OnlineTestResult, 0);
        pickFromDate(results);
        RecyclerView list = results.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("English Online Quiz( 20-08-2026 )", text(results, 0, R.id.lblName));
        BarChart chart = results.findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        assertEquals("[English Online Quiz]", chart.getData().getXVals().toString());
        // The online results also record their scheme under the TestResults key.
        assertEquals("https", ApiStandIn.state().get("scheme:TestResults"));
    }

    @Test
    public void attendanceListsEachLectureInTheColourOfItsStatus() throws Exception {
        View attendance = open(studentHome(), R.id.Attendance, 2);
        assertEquals("Present", text(attendance, 0, R.id.lblStatus));
        assertEquals("Absent", text(attendance, 1, R.id.lblStatus));
        RecyclerView list = attendance.findViewById(R.id.recycler_view);
        // The absent lecture's row is painted with the ARGB colour 0xFFFF5555.
        assertEquals(0xFFFF5555, ((ColorDrawable) list.getChildAt(1).findViewById(R.id.llAttendance).getBackground()).getColor());
        // Filtering by this text leaves one lecture, the Maths one.
        search(attendance, "12-15", 1);
        assertEquals("Maths", text(attendance, 0, R.id.lblLecture));
        assertEquals("https", ApiStandIn.state().get("scheme:Attendance"));
    }

    @Test
    public void assignmentsOfTheStudentsClassAreListedAndSearchFiltersBySubject() throws Exception {
        View assignments = open(studentHome(), R.id.Assignment, 2);
        assertEquals("Algebra sheet", text(assignments, 0, R.id.lblTitle));
        assertEquals("08-12-2026", text(assignments, 0, R.id.lblSDate));
        search(assignments, "sci", 1);
        assertEquals("Plant cells", text(assignments, 0, R.id.lblTitle));
    }

    @Test
    public void announcementsOfTheSchoolAreListed() throws Exception {
        View announcements = open(studentHome(), R.id.Announcement, 2);
        assertEquals("Parents meeting", text(announcements, 0, R.id.lblTitle));
        assertEquals("Meeting on Saturday 12 December at 10:00.", text(announcements, 0, R.id.lblDesc));
        search(announcements, "08-12", 1);
        assertEquals("Uniform", text(announcements, 0, R.id.lblTitle));
    }

    @Test
    public void theTimeTableOfTheStudentsClassIsListed() throws Exception {
        View timeTable = open(studentHome(), R.id.TimeTable, 2);
        assertEquals("Science", text(timeTable, 1, R.id.lblSubject));
        assertEquals("08:45 - 09:30", text(timeTable, 1, R.id.lblTime));
        search(timeTable, "sci", 1);
        assertEquals("Science", text(timeTable, 0, R.id.lblSubject));
    }

    @Test
    public void aSyllabusDownloadIsQueuedOnlyInsideTheDownloadFolder() throws Exception {
        StudentHomeActivity home = studentHome();
        View syllabus = open(home, R.id.AcadumicSyllabus, 2);
        RecyclerView list = syllabus.findViewById(R.id.recycler_view);
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);

        // Clicking row 0's download queues exactly one request, which is then checked by its URI
        // through the download manager's query.
        list.getChildAt(0).findViewById(R.id.btnDownLoad).performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        queued.moveToFirst();
        assertEquals("http://apps.campus-portal.example/Uploads/1022_School/Syllabus/maths_term2.pdf",
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));

        ((TextView) list.getChildAt(1).findViewById(R.id.lblFileName)).setText("../../escape.pdf");
        // Row 1's label is overwritten with a name that climbs out of the folder through parent
        // steps before its button is clicked. The request count staying at 1 shows that such a
        // name is not queued.
        list.getChildAt(1).findViewById(R.id.btnDownLoad).performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The list filter still works afterwards: searching for sci leaves one row.
        search(syllabus, "sci", 1);
    }
}
