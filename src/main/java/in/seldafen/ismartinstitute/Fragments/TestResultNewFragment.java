/*
 * Shows a student's test results for a date range, as a searchable list and as a bar chart of
 * marks obtained against maximum marks. The two date text views hold the range. Each date change,
 * and the initial view setup, starts two AsyncTasks. One posts to the results service and fills
 * the RecyclerView adapter. The other posts to the graph service and fills the BarChart. Both
 * tasks share one ProgressDialog, the jsonParser and jsonObject fields, and the calendar that also
 * backs both date pickers.
 */
package in.seldafen.ismartinstitute.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import in.seldafen.ismartinstitute.Adapter.TestResultRecyclerAdapter;
import in.seldafen.ismartinstitute.BAL.TestResultBAL;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.PrefManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws. The fragment
 * is also the SearchView's query listener once results have loaded.
 */
public class TestResultNewFragment extends Fragment implements SearchView.OnQueryTextListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Created in onCreateView and read by both request builders for the student ID, so requests
     * must not start before onCreateView.
     */
    PrefManager prefManager;
    /**
     * Replaced on every request, and each task reads this field inside doInBackground.
     */
    JsonParser jsonParser;
    /**
     * Used as scratch by both tasks' onPostExecute, which run on the main thread one after
     * another.
     */
    JSONObject jsonObject;
    ProgressDialog progressDialog;
    private RecyclerView mRecyclerView;
    private TestResultRecyclerAdapter adapter;
    private ArrayList<TestResultBAL> allList;
    private SearchView mSearchView;
    /**
     * The text of these two views is the only source of the date range sent to both services, in
     * dd-MM-yyyy form.
     */
    TextView FromDate,ToDate;
    private String mParam1;
    private String mParam2;
    /**
     * One calendar backs both pickers, so after any date is picked the other picker also opens on
     * that date.
     */
    Calendar myCalendar = Calendar.getInstance();

    private OnFragmentInteractionListener mListener;
    BarChart chart;

    /**
     * Packs the two strings into the argument bundle so they survive fragment re-creation;
     * onCreate reads them back.
     */
    public static TestResultNewFragment newInstance(String param1, String param2) {
        TestResultNewFragment fragment = new TestResultNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TestResultNewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Writes the chosen date into the shared calendar, then reformats and reloads through
     * FromDate().
     */
    final DatePickerDialog.OnDateSetListener fromdate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            FromDate();
        }
    };

    /**
     * Formats the shared calendar into the from-date view, then starts both the list and chart
     * requests, so every date change reloads both.
     */
    private void FromDate() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        FromDate.setText(sdf.format(myCalendar.getTime()));
        setList();
        CallWebService();
    }

    /**
     * Same flow as fromdate, but for the to-date view.
     */
    final DatePickerDialog.OnDateSetListener todate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            ToDate();

        }
    };
    private void ToDate() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ToDate.setText(sdf.format(myCalendar.getTime()));
        setList();
        CallWebService();
    }

    /**
     * Builds the same JSON body as setList but sends it to the graph endpoint; the response drives
     * the BarChart only.
     */
    public void CallWebService(){
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        SelectTestResultGraphTask selectTestResultGraphTask = new SelectTestResultGraphTask();
        String webService = "https://api.school-results.example/V10/APIV10.asmx/TestResultsGraph";
        // The body is assembled by string concatenation, giving the form {"StudentID": "<id>",
        // "FromDate": "<dd-MM-yyyy>", "ToDate": "<dd-MM-yyyy>"} with a newline after each comma.
        String value = "{\"StudentID\": \"" + prefManager.getUserID() + "\"," + "\n"
                + "\"FromDate\": " + "\"" + FromDate.getText().toString() + "\"," + "\n"
                + "\"ToDate\": " + "\"" + ToDate.getText().toString() + "\"" + "}";
        Log.d("Param", value);
        selectTestResultGraphTask.execute(webService, value);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_test_result_new, container, false);
        mSearchView = (SearchView) rootView.findViewById(R.id.search_view);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // One dialog is shared by both tasks, so whichever task finishes first hides it.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        prefManager = new PrefManager(getActivity());
        FromDate = (TextView)rootView.findViewById(R.id.txtFromDate);
        ToDate = (TextView)rootView.findViewById(R.id.txtToDate);

        //Chart

        chart = (BarChart) rootView.findViewById(R.id.chart);
        // At this point the calendar still holds the current moment, so both views briefly show
        // today's date. Each call also fires both requests before the real range is set below.
        FromDate();
        ToDate();


        FromDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on the shared calendar's current date, which is whichever date
                // was last set by setup or a picker.
                new DatePickerDialog(getActivity(),R.style.datepicker, fromdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        ToDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(),R.style.datepicker, todate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        //FromDate: first day of the current month
        Date date = new Date();
        // Reusing the shared calendar means the later lines must reset it, or the pickers would
        // open on the first of the month.
        myCalendar.setTime(date);
        // For example, any day in a month becomes day 1 of that same month and year.
        myCalendar.set(Calendar.DAY_OF_MONTH,1);
        Date mCalendarDateTime = myCalendar.getTime();
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        FromDate.setText(formatter.format(mCalendarDateTime));

        //ToDate: today
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String str_date = sdf.format(new Date());


        // Formatting today and parsing it back drops the time of day, so the calendar is left at
        // midnight today. The to-date picker then opens on today.
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date2 = formatter2.parse(str_date);
            myCalendar.setTime(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The range now runs from the first of the current month to today.
        ToDate.setText(str_date);

        // These requests carry the real initial range, after the earlier calls at setup.
        setList();
        CallWebService();

        return rootView;
    }

    /**
     * Passes the URI to the host only while attached; mListener is null before onAttach and after
     * onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here keeps onButtonPressed from having to handle a host of the wrong type.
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
        // Hides a dialog that is still showing if the view is torn down while a task is running.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Posts the student ID and date range to the results endpoint; SelectTestResultTask turns the
     * reply into list rows.
     */
    public void setList() {
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        SelectTestResultTask selectTestResultTask = new SelectTestResultTask();
        String webService = "https://api.school-results.example/V10/APIV10.asmx/TestResults";
        String value = "{\"StudentID\": \"" + prefManager.getUserID() + "\"," + "\n"
                + "\"FromDate\": " + "\"" + FromDate.getText().toString() + "\"," + "\n"
                + "\"ToDate\": " + "\"" + ToDate.getText().toString() + "\"" + "}";
        Log.d("Param", value);
        selectTestResultTask.execute(webService, value);
    }

    /**
     * Runs the network call off the main thread, then rebuilds the list adapter on the main
     * thread.
     */
    private class SelectTestResultTask extends AsyncTask<String, String, String> {
        String resultedData = null;
        @Override
        protected String doInBackground(String... params) {
            String webService = params[0];
            String Param = params[1];
            try {
                // jsonParser is read from the fragment field at this moment, not captured when the
                // task was created.
                resultedData = jsonParser.getJSON(webService, Param);
                Log.d("data", resultedData);
            } catch (Exception e) {
                // This sentence is not JSON, so onPostExecute fails to parse it and lands in the
                // catch that shows the "Error" toast.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }
        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(String result) {
            // Starts from an empty list on each reply, so older rows never mix with new ones.
            allList = new ArrayList<>();
            progressDialog.dismiss();

            try {
                // The reply is expected to be a JSON array whose last element is a status object
                // and whose earlier elements are tests.
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {
                    // the last element carries the result status
                    jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                    String SResult = jsonObject.getString("Result");
                    // Only the string "1" counts as success; any other value shows the "not
                    // available" toast and an empty list.
                    if (SResult.equals("1")) {
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                        if (jsonArray.length() > 0) {
                            // Stops one short of the end to skip the status object. For example, a
                            // reply of [testA, testB, status] has length 3, so i runs 0 and 1.
                            for (int i = 0; i < jsonArray.length() - 1; i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                String testName = jsonObject.getString("Name") + "( " + jsonObject.getString("TestDate") + " )";
                                TestResultBAL testResultBAL = new TestResultBAL();
                                testResultBAL.setData(testName,
                                        jsonObject.getString("Marks") + " Marks out of " + jsonObject.getString("OutofMarks") + " Marks",
                                        R.drawable.ic_today_blac_24dp);
                                allList.add(testResultBAL);
                                String testResult;
                                // MARKS mode shows "Marks out of OutofMarks Marks" unless Marks is
                                // ABSENT; any other mode shows "Grade Grade", or ABSENT on its
                                // own.
                                if (jsonObject.getString("ResultMode").equals("MARKS")) {
                                    if (jsonObject.getString("Marks").equals("ABSENT")) {
                                        testResult = jsonObject.getString("Marks");
                                    } else {
                                        testResult = jsonObject.getString("Marks") + " Marks out of " + jsonObject.getString("OutofMarks") + " Marks";
                                    }
                                } else {
                                    if (jsonObject.getString("Grade").equals("ABSENT")) {
                                        testResult = jsonObject.getString("Grade");
                                    } else {
                                        testResult = jsonObject.getString("Grade") + " Grade";
                                    }
                                }
                                testResultBAL.result = testResult;
                            }
                            // A new adapter replaces the old one, so any search filter from a
                            // previous range is dropped.
                            adapter = new TestResultRecyclerAdapter(getActivity(), allList);
                            mRecyclerView.setAdapter(adapter);
                            // The query listener is attached only after an adapter exists, so
                            // onQueryTextChange always finds one.
                            setupSearchView();
                        }
                    }
                    else {
                        Toast.makeText(getActivity(),"Test Result Not Available!.", Toast.LENGTH_SHORT).show();
                        // An empty adapter clears rows left over from the previous date range.
                        adapter = new TestResultRecyclerAdapter(getActivity(), allList);
                        mRecyclerView.setAdapter(adapter);
                    }
                } else {
                    Log.d("Error", "Error");
                }
            } catch (Exception e) {
                // e.getMessage() can be null for some exceptions, and toString() on it would then
                // throw from inside this handler.
                Log.d("error", e.getMessage().toString());
                Toast.makeText(mRecyclerView.getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Calls the graph endpoint and draws two bar sets per test: marks obtained and the test's
     * maximum marks.
     */
    private class SelectTestResultGraphTask extends AsyncTask<String, String, String> {
        String resultedData = null;
        ArrayList<String> SRArray = new ArrayList<String>();
        ArrayList<String> TestArray = new ArrayList<String>();
        ArrayList<String> ResultArray = new ArrayList<String>();

        @Override
        protected String doInBackground(String... params) {
            String webService = params[0];
            String Param = params[1];
            try {
                resultedData = jsonParser.getJSON(webService, Param);
                Log.d("data", resultedData);
            } catch (Exception e) {
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            try {
                JSONArray jsonArray = new JSONArray(result);
                Log.d("test", String.valueOf(jsonArray));

                if (jsonArray.length() > 0) {
                    // the last element carries the result status
                    jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                    String SResult = jsonObject.getString("Result");
                    if (SResult.equals("1")) {

                        if (jsonArray.length() > 0) {
                            int i = 0;
                            ArrayList<String> xAxis = new ArrayList<String>();
                            ArrayList<BarEntry> valsComp1 = new ArrayList<>();
                            ArrayList<BarEntry> valsComp2 = new ArrayList<>();

                            // The same convention applies here: the last array element is the
                            // status and is left out of the bars.
                            for (i = 0; i < jsonArray.length() - 1; i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                xAxis.add(jsonObject.getString("Name"));
                                // ABSENT is drawn as a zero bar. Any other non-numeric Marks or
                                // OutofMarks makes parseFloat throw, which aborts the whole chart
                                // and shows the "Error" toast. The index i places both bars of a
                                // test at the same x label.
                                BarEntry v1e1 = new BarEntry(jsonObject.getString("Marks").equals("ABSENT") ? 0 : Float.parseFloat(jsonObject.getString("Marks")), i);
                                valsComp1.add(v1e1);
                                BarEntry v1e2 = new BarEntry(Float.parseFloat(jsonObject.getString("OutofMarks")), i);
                                valsComp2.add(v1e2);
                            }
                            BarDataSet setComp1 = new BarDataSet(valsComp1, "Obtain Marks");
                            setComp1.setColor(Color.rgb(0, 155, 0));
                            BarDataSet setComp2 = new BarDataSet(valsComp2, "OutofMarks");
                            setComp2.setColor(Color.rgb(255, 165, 0));
                            ArrayList<BarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(setComp1);
                            dataSets.add(setComp2);
                            // Labels and entries match by position, so xAxis index i names the
                            // bars built in loop pass i.
                            BarData data = new BarData(xAxis, dataSets);
                            chart.setData(data);
                            chart.setDescription("My Chart");
                            // invalidate is needed after setData so the chart redraws with the new
                            // data.
                            chart.animateXY(2000, 2000);
                            chart.invalidate();
                        }

                    } else {
                        SRArray.add("");
                        TestArray.add("Test Result Not Available!.");
                        ResultArray.add("");
                        Log.d("Error", SResult);
                    }
                } else {
                    Log.d("Error", "Error");
                }
            } catch (Exception e) {
                Log.d("error", e.getMessage().toString());
                Toast.makeText(mRecyclerView.getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setupSearchView() {
        // Keeps the search field expanded rather than collapsed to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setQueryHint("Search Here");
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the list on every keystroke; returning true tells SearchView the change was
        // handled.
        adapter.filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling, since filtering already
        // happens as text changes.
        return false;
    }
}
