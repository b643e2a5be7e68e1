/*
 * Shows the student's home dashboard: one request fetches a pending-fee figure, several counts and
 * an attendance mark, and card taps hand navigation to StudentHomeActivity. onCreateView binds the
 * labels, shows the school name from PrefManager, builds the request body from the stored student,
 * academic-year and school IDs, and starts SelectStudentDetailTask. The task fetches the response
 * off the UI thread, then walks a top-level array of arrays by fixed index on the UI thread and
 * writes each section into its label. Each card click sets StudentHomeActivity's static
 * CURRENT_TAG and navItemIndex and only then calls loadHomeFragment, so the host must be that
 * activity.
 */
package in.seldafen.ismartinstitute.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.PrefManager;
import in.seldafen.ismartinstitute.activities.StudentHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link HomeFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {

    /**
     * Assigned in onCreateView just before the task starts; doInBackground uses it on the worker
     * thread.
     */
    JsonParser jsonparser;
    /**
     * Reused in onPostExecute as a cursor over the status row and then over one row from each
     * section.
     */
    JSONObject jobj;
    PrefManager prefManager;
    /**
     * Shown by onPreExecute and dismissed both in onPostExecute and in onDestroyView.
     */
    ProgressDialog progressDialog;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    public static String CURRENT_TAG = "Home";
    private String[] activityTitles;
    ProgressBar pbLoad;

    private OnFragmentInteractionListener mListener;
    /**
     * Each label shows one section of the response; a label whose section is empty keeps its
     * layout text.
     */
    TextView lblTestResult,lblOnlineTestResult,lblTimeTable,lblAcadumicSyllabus,lblAssignment,lblAnnouncement,lblFees,txtInstituteName,lblAttendance;
    /**
     * These are the values the card listeners write into StudentHomeActivity.CURRENT_TAG, each
     * paired with a fixed navItemIndex: Attendance 1, Assignments 2, Test Results 3, Announcements
     * 4, Fees 5, Academic Syllabus 6, Time Table 7, Online Test Results 8.
     */
    private static final String TAG_Home = "Home";
    private static final String TAG_Fees = "Fees";
    private static final String TAG_TestResults = "Test Results";
    private static final String TAG_Assignments = "Assignments";
    private static final String TAG_Announcements = "Announcements";
    private static final String TAG_AcadumicSyllabus = "Academic Syllabus";
    private static final String TAG_TimeTable = "Time Table";
    private static final String TAG_Attendance = "Attendance";
    private static final String TAG_OnlineTestResults = "Online Test Results";

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        // Putting the arguments in a Bundle lets the framework hand them back after it recreates
        // the fragment through the empty constructor.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment was built by newInstance; otherwise both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view=inflater.inflate(R.layout.newhome, container, false);

        // Built against the activity so onPreExecute can show it as soon as the task starts.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        lblTestResult =(TextView) view.findViewById(R.id.lblTestResult);
        lblOnlineTestResult =(TextView) view.findViewById(R.id.lblOnlineTestResult);
        lblTimeTable =(TextView) view.findViewById(R.id.lblTimeTable);
        lblAcadumicSyllabus =(TextView) view.findViewById(R.id.lblAcadumicSyllabus);
        txtInstituteName=(TextView) view.findViewById(R.id.txtInstituteName);
        prefManager = new PrefManager(getActivity());
        // The school name comes straight from stored preferences, not from the request.
        txtInstituteName.setText(prefManager.getSchoolName());
        pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
        lblFees =(TextView) view.findViewById(R.id.lblFees);
        // A marquee-ellipsized TextView scrolls its text only while it is selected; lblAttendance
        // is marked selected in the same way below.
        lblFees.setSelected(true);
        lblAttendance =(TextView) view.findViewById(R.id.lblAttendance);
        lblAttendance.setSelected(true);
        lblAnnouncement =(TextView) view.findViewById(R.id.lblAnnouncement);
        lblAssignment =(TextView) view.findViewById(R.id.lblAssignment);
        // Created before the task starts, because doInBackground reads it.
        jsonparser = new JsonParser();
        jobj = new JSONObject();
        SelectStudentDetailTask selectstudentdetailtask = new SelectStudentDetailTask();
        // Same body shape as the fees request: every ID is quoted as a JSON string, so a student
        // ID of 12 is sent as StudentID "12".
        String param = "{\"StudentID\": \""+ prefManager.getUserID() + "\",\n" +
                "\"AYID\": \""+ prefManager.getAyID() + "\",\n" +
                "\"SchoolID\": \""+ prefManager.getSchoolID() + "\"}";
        Log.d("Param", param);
        // The request runs asynchronously, so the card listeners below are attached before any
        // response arrives, and the labels show their layout text until then.
        selectstudentdetailtask.execute("https://api.campus.example/V10/APIV10.asmx/SelectStudentDetailsCount",param);

        // Each listener sets both statics before calling loadHomeFragment. The cast throws
        // ClassCastException if the host is any other activity.
        CardView attendance=(CardView) view.findViewById(R.id.Attendance);
        attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentHomeActivity.CURRENT_TAG = TAG_Attendance;
                // Index 1 is paired with the Attendance tag.
                StudentHomeActivity.navItemIndex = 1;
                ((StudentHomeActivity)getActivity()).loadHomeFragment();
            }
        });

        CardView fees=(CardView) view.findViewById(R.id.Fees);
        fees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentHomeActivity.CURRENT_TAG = TAG_Fees;
                // Index 5 is paired with the Fees tag.
                StudentHomeActivity.navItemIndex = 5;
                ((StudentHomeActivity)getActivity()).loadHomeFragment();
            }
        });

        CardView announcement=(CardView) view.findViewById(R.id.Announcement);
        announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentHomeActivity.CURRENT_TAG = TAG_Announcements;
                // Index 4 is paired with the Announcements tag.
                StudentHomeActivity.navItemIndex = 4;
                ((StudentHomeActivity)getActivity()).loadHomeFragment();
            }
        });

        CardView assignment=(CardView) view.findViewById(R.id.Assignment);
        assignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentHomeActivity.CURRENT_TAG = TAG_Assignments;
                StudentHomeActivity.navItemIndex = 2;
                ((StudentHomeActivity)getActivity()).loadHomeFragment();
            }
        });

        CardView testResult=(CardView) view.findViewById(R.id.TestResult);
        testResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentHomeActivity.CURRENT_TAG = TAG_TestResults;
                // Index 3 is paired with the Test Results tag.
                StudentHomeActivity.navItemIndex = 3;
                ((StudentHomeActivity)getActivity()).loadHomeFragment();
            }
        });

        CardView onlinetestResult=(CardView) view.findViewById(R.id.OnlineTestResult);
        onlinetestResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentHomeActivity.CURRENT_TAG = TAG_OnlineTestResults;
                // Index 8 is paired with the Online Test Results tag.
                StudentHomeActivity.navItemIndex = 8;
                ((StudentHomeActivity)getActivity()).loadHomeFragment();
            }
        });

        CardView timeTable=(CardView) view.findViewById(R.id.TimeTable);
        timeTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentHomeActivity.CURRENT_TAG = TAG_TimeTable;
                StudentHomeActivity.navItemIndex = 7;
                ((StudentHomeActivity)getActivity()).loadHomeFragment();
            }
        });
        // The syllabus card uses index 6 with TAG_AcadumicSyllabus.
        CardView acadumicSyllabus=(CardView) view.findViewById(R.id.AcadumicSyllabus);
        acadumicSyllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentHomeActivity.CURRENT_TAG = TAG_AcadumicSyllabus;
                StudentHomeActivity.navItemIndex = 6;
                ((StudentHomeActivity)getActivity()).loadHomeFragment();
            }
        });

        return view;
    }

    /**
     * Forwards the call only while attached, because onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here, when the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog if the view is torn down while the request is still running, so its
        // window does not stay attached to the activity.
        progressDialog.dismiss();
        super.onDestroyView();
    }


    /**
     * As an inner class, the task writes straight into the fragment's labels. All view updates
     * happen in onPreExecute and onPostExecute, which run on the UI thread.
     */
    private class SelectStudentDetailTask extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected String doInBackground(String... params) {
            try {

                // Runs on a worker thread and only fetches the raw response text.
                resultedData = jsonparser.getJSON(params[0], params[1]);
                Log.d("data", resultedData);
            } catch (Exception e) {
                // This sentence is not a JSON array, so the parse in onPostExecute fails, every
                // label keeps its layout value and an error toast shows.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            // Shown on the UI thread before doInBackground begins.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the dialog closes whatever the parse below does.
            progressDialog.dismiss();
            try {
                // Throws for any text that is not a JSON array, which sends control to the catch.
                JSONArray array1 = new JSONArray(result);

                Log.d("ARRAYSTRING", array1.toString());
                if (array1.length() > 0) {
                    // The last array carries the status row; arrays 0..7 hold the dashboard sections
                    JSONArray jarrayResult = array1.getJSONArray(array1.length() - 1);
                    Log.d("jarrayResult", jarrayResult.toString());
                    jobj = jarrayResult.getJSONObject(0);
                    // Result is read as a string; only the exact text 1 fills the dashboard, and
                    // any other value is just logged.
                    String res = jobj.getString("Result");

                    if (res.equals("1")) {

                        // Section 0 holds the fee totals, used here only to derive the pending
                        // amount.
                        jarrayResult = array1.getJSONArray(0);
                        if(jarrayResult.length() > 0)
                        {
                            jobj = jarrayResult.getJSONObject(0);
                            Float totalfees,paidfees,discountamt,pendingfees;
                            // Empty fields count as 0; non-numeric text makes parseFloat throw
                            // into the catch.
                            if(jobj.getString("TotalFees").equals("")) {
                                totalfees = Float.parseFloat("0");
                            }
                            else {
                                totalfees = Float.parseFloat(jobj.getString("TotalFees"));
                            }
                            if(jobj.getString("PaidFees").equals("")) {
                                paidfees = Float.parseFloat("0");
                            }
                            else {
                                paidfees  = Float.parseFloat(jobj.getString("PaidFees"));
                            }
                            if(jobj.getString("DiscountAmt").equals("")) {
                                discountamt = Float.parseFloat("0");
                            }
                            else {
                                discountamt  = Float.parseFloat(jobj.getString("DiscountAmt"));
                            }
                            // Worked example: 10000 total, 6000 paid and a 500 discount give 10000
                            // - (6000 + 500) = 3500.0, shown in red after the label's existing
                            // text.
                            pendingfees = totalfees - (paidfees + discountamt);
                            lblFees.append(Html.fromHtml("<font color='Red'>"+ pendingfees + "</font>"));
                        }

                        // Sections 1, 2, 4, 5, 6 and 7 each put the Count of their first row into
                        // a label. getString also turns a numeric Count into text, so 3 becomes
                        // "3".
                        jarrayResult = array1.getJSONArray(1);
                        if(jarrayResult.length() > 0)
                        {

                            jobj = jarrayResult.getJSONObject(0);
                            lblTestResult.setText(jobj.getString("Count"));
                        }

                        jarrayResult = array1.getJSONArray(2);
                        if(jarrayResult.length() > 0)
                        {

                            jobj = jarrayResult.getJSONObject(0);
                            lblOnlineTestResult.setText(jobj.getString("Count"));
                        }

                        // Section 3 holds attendance, and only its last row is read.
                        jarrayResult = array1.getJSONArray(3);
                        if(jarrayResult.length() > 0)
                        {

                            jobj = jarrayResult.getJSONObject(jarrayResult.length() - 1);
                            String data="";
                            // Only an exact, case-sensitive match on False shows Absent; any other
                            // value, including false or an empty string, shows Present.
                            if(jobj.getString("isPresent").equals("False")){
                                data+="<font color='Red'>Absent</font>\n";
                            }
                            else{
                               data+="<font color='Green'>Present</font>\n";
                            }
                            // Appended to the label's existing text rather than replacing it.
                            lblAttendance.append(Html.fromHtml(data));
                        }

                        jarrayResult = array1.getJSONArray(4);
                        if(jarrayResult.length() > 0)
                        {

                            jobj = jarrayResult.getJSONObject(0);
                            lblAnnouncement.setText(jobj.getString("Count"));
                        }

                        jarrayResult = array1.getJSONArray(5);
                        if(jarrayResult.length() > 0)
                        {

                            jobj = jarrayResult.getJSONObject(0);
                            lblAssignment.setText(jobj.getString("Count"));
                        }

                        jarrayResult = array1.getJSONArray(6);
                        if(jarrayResult.length() > 0)
                        {

                            jobj = jarrayResult.getJSONObject(0);
                            lblTimeTable.setText(jobj.getString("Count"));
                        }

                        // Highest fixed index read. If the response has fewer arrays, getJSONArray
                        // throws at the first missing index.
                        jarrayResult = array1.getJSONArray(7);
                        if(jarrayResult.length() > 0)
                        {

                            jobj = jarrayResult.getJSONObject(0);
                            lblAcadumicSyllabus.setText(jobj.getString("Count"));
                        }
                    } else {
                        // A non-success status is only logged: there is no toast, and the labels
                        // keep their layout text.
                        Log.d("Error", res);
                    }
                } else {
                    Log.d("Error", "Error");
                }
            } catch (Exception ex) {
                // Any parse failure lands here after the dialog is already gone. Sections filled
                // before the failure stay on screen, and an error toast shows.
                Log.d("error", ex.getMessage().toString());
                // The toast's context comes from a bound label, because the task holds no Context
                // of its own.
                Toast.makeText(lblFees.getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
