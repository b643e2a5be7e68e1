/*
 * Shows a student's online test results for a chosen date range, both as a searchable list and as
 * a bar chart of obtained against maximum marks. Two text views hold the range as dd-MM-yyyy text.
 * Each date change, and view creation, starts two AsyncTasks that post the stored user ID and both
 * dates as JSON to two endpoints: one fills the RecyclerView and enables search, the other builds
 * the chart. Both tasks share the progress dialog, the jsonParser and the jsonObject field, and
 * both read a JSON array whose last element carries a Result status and whose earlier elements are
 * the data rows. The host context must implement OnFragmentInteractionListener, or attaching
 * throws.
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

public class OnlineTestResultNewFragment extends Fragment implements SearchView.OnQueryTextListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private SearchView mSearchView;
    private TestResultRecyclerAdapter adapter;
    private ArrayList<TestResultBAL> allList;
    ProgressDialog progressDialog;
    JSONObject jsonObject;
    JsonParser jsonParser;
    PrefManager prefManager;
    BarChart chart;
    TextView FromDate, ToDate;

    Calendar myCalendar = Calendar.getInstance();

    public OnlineTestResultNewFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments Bundle so that onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static OnlineTestResultNewFragment newInstance(String param1, String param2) {
        OnlineTestResultNewFragment fragment = new OnlineTestResultNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Writes the picked date into the shared myCalendar and then formats it into the From field;
     * monthOfYear is zero-based, matching Calendar.MONTH. Because the calendar is shared, the To
     * picker next opens on this date.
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
     * Same flow as fromdate but for the To field, so either picker leaves its date in myCalendar
     * for the other one.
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

    /**
     * Formats whatever myCalendar currently holds into the From field, then reloads both the list
     * and the chart using the field text as the new range.
     */
    private void FromDate() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        FromDate.setText(sdf.format(myCalendar.getTime()));
        setList();
        CallWebService();

    }

    private void ToDate() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ToDate.setText(sdf.format(myCalendar.getTime()));
        setList();
        CallWebService();

    }

    /**
     * Builds a fresh parser before starting the chart task; doInBackground reads the jsonParser
     * field, which the list request started just before it also reassigns. The dates are sent
     * exactly as displayed, in dd-MM-yyyy form.
     */
    public void CallWebService() {
        //Call WebService
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        SelectTestResultGraphTask selectTestResultGraphTask = new SelectTestResultGraphTask();
        String strUrl = "https://api.school.example/V10/APIV10.asmx/TestResultsGraph";
        String strParam = "{\"StudentID\": \"" + prefManager.getUserID() + "\",\n" + "\"FromDate\": \"" + FromDate.getText().toString() + "\",\n" + "\"ToDate\": \"" + ToDate.getText().toString() + "\"}";
        Log.d("Param", strParam);
        selectTestResultGraphTask.execute(strUrl, strParam);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_online_test_result_new, container, false);
        // The views must be looked up before FromDate() and ToDate() run below, because those
        // methods write to the text views and send requests.
        mSearchView = (SearchView) view.findViewById(R.id.search_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        prefManager = new PrefManager(getActivity());
        FromDate = (TextView) view.findViewById(R.id.txtFromDate);
        ToDate = (TextView) view.findViewById(R.id.txtToDate);



        chart = (BarChart) view.findViewById(R.id.chart);

        // At this point myCalendar still holds the current time, so both fields show today's date,
        // and each of these two calls starts both requests. The range is then overwritten below
        // and requested again, so creating the view starts six requests in total.
        FromDate();
        ToDate();

        FromDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), R.style.datepicker, fromdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        ToDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), R.style.datepicker, todate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Default range: first day of the current month until today
        Date dNow = new Date();
        // Setting DATE to 1 on today's calendar gives the first day of the current month, which
        // becomes the default From date.
        myCalendar.setTime(dNow);
        myCalendar.set(Calendar.DATE, 1);
        Date firstOfMonth = myCalendar.getTime();

        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        FromDate.setText(formatter.format(firstOfMonth));

        DateFormat formater = new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.getDefault());
        Date today = new Date();
        String f_date = formater.format(today);

        // Formatting today and parsing the text back with the same pattern leaves myCalendar at
        // today's midnight, so both pickers open on today.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date dDate1 = df.parse(f_date);
            myCalendar.setTime(dDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ToDate.setText(f_date);


        // Fetches the list and the chart for the default range from the first of the month to
        // today.
        setList();
        CallWebService();
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the callback, so onButtonPressed can rely on
        // mListener being set while attached.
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
        // Dismisses the shared progress dialog together with the view, because the dialog was
        // created for the activity in onCreateView.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    public void setList() {
        //Call WebService
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        SelectTestResultTask selectTestResultTask = new SelectTestResultTask();
        String strUrl = "https://api.school.example/V10/APIV10.asmx/TestResults";
        // Same JSON body as the chart request; values are inserted by concatenation, so any quote
        // in the ID or the date text ends up in the JSON as it is.
        String strParam = "{\"StudentID\": \"" + prefManager.getUserID() + "\",\n" + "\"FromDate\": \"" + FromDate.getText().toString() + "\",\n" + "\"ToDate\": \"" + ToDate.getText().toString() + "\"}";
        Log.d("Param", strParam);
        selectTestResultTask.execute(strUrl, strParam);
    }

    private void setupSearchView() {
        // Keeps the search field expanded and sets this fragment as its listener. The method runs
        // after every list response, so the same listener is registered again each time.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setQueryHint("Search Here");
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only reachable once a list response has created the adapter, because this listener is
        // registered only in setupSearchView, which runs after the adapter is set.
        adapter.filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the SearchView's default submit handling in place; filtering
        // happens as the text changes.
        return false;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    //SelectTestResult//
    private class SelectTestResultTask extends AsyncTask<String, String, String> {
        String resultedData = null;

        /**
         * On any exception, including a network failure, the task returns a fixed message. That
         * message is not a JSON array, so parsing it in onPostExecute throws and shows the "Error"
         * toast.
         */
        protected String doInBackground(String... url) {
            try {
                resultedData = jsonParser.getJSON(url[0], url[1]);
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

        protected void onPostExecute(String jResult) {
            // A new list on each response keeps rows from an earlier date range from piling up in
            // the list.
            allList = new ArrayList<>();
            progressDialog.dismiss();
            try {
                JSONArray jsonarray = new JSONArray(jResult);
                int Count = jsonarray.length();
                // Check Webservice Status
                if (jsonarray.length() > 0) {
                    // The status object is the last element. For example, a 4-element array has
                    // its status at index 3, and the loop below reads rows 0 to 2.
                    jsonObject = jsonarray.getJSONObject(Count - 1);
                    if (jsonObject.getString("Result").equals("1")) {
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                        if (jsonarray.length() > 0) {
                            for (int i = 0; i < Count - 1; i++) {
                                jsonObject = jsonarray.getJSONObject(i);
                                TestResultBAL ptb = new TestResultBAL();
                                // Each row becomes a title "Name( TestDate )" and a marks line.
                                // For example, Marks "18" and OutofMarks "25" give "18 Marks out
                                // of 25 Marks".
                                ptb.setData(jsonObject.getString("Name") + "( " + jsonObject.getString("TestDate") + " )", jsonObject.getString("Marks") + " Marks out of " + jsonObject.getString("OutofMarks") + " Marks", R.drawable.ic_today_blac_24dp);
                                allList.add(ptb);
                            }

                            adapter = new TestResultRecyclerAdapter(getActivity(), allList);
                            mRecyclerView.setAdapter(adapter);
                            setupSearchView();

                        }
                    } else {
                        // A non-"1" status still installs an adapter, over the empty list, and
                        // enables search, so any earlier results are cleared from the screen.
                        adapter = new TestResultRecyclerAdapter(getActivity(), allList);
                        mRecyclerView.setAdapter(adapter);
                        setupSearchView();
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

    //SelectTestResultGraph//
    private class SelectTestResultGraphTask extends AsyncTask<String, String, String> {
        String resultedData = null;
        /**
         * These three lists are only filled in the non-success branch below.
         */
        ArrayList<String> SRArray = new ArrayList<>();
        ArrayList<String> TestArray = new ArrayList<>();
        ArrayList<String> ResultArray = new ArrayList<>();

        protected String doInBackground(String... url) {
            try {
                resultedData = jsonParser.getJSON(url[0], url[1]);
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

        protected void onPostExecute(String jResult) {
            progressDialog.dismiss();
            try {
                JSONArray jsonarray = new JSONArray(jResult);
                int Count = jsonarray.length();
                Log.d("test", String.valueOf(jsonarray));
                // Check Webservice Status
                if (jsonarray.length() > 0) {
                    // Uses the same layout as the list response: the last element holds the Result
                    // status and the elements before it are chart rows.
                    jsonObject = jsonarray.getJSONObject(Count - 1);
                    if (jsonObject.getString("Result").equals("1")) {
                        if (jsonarray.length() > 0) {
                            ArrayList<String> xAxis = new ArrayList<String>();
                            ArrayList<BarEntry> ValueYAxis = new ArrayList<BarEntry>();
                            ArrayList<BarEntry> OutofMarkYAxis = new ArrayList<BarEntry>();


                            for (int i = 0; i < Count - 1; i++) {
                                jsonObject = jsonarray.getJSONObject(i);
                                xAxis.add(jsonObject.getString("Name"));
                                // The x index i pairs each bar with its label in xAxis. A Marks
                                // value of "ABSENT" is plotted as 0. Any other value that is not
                                // numeric throws NumberFormatException, which the catch below
                                // turns into the "Error" toast.
                                ValueYAxis.add(new BarEntry(jsonObject.getString("Marks").equals("ABSENT") ? 0 : Float.parseFloat(jsonObject.getString("Marks")), i));
                                OutofMarkYAxis.add(new BarEntry(Float.parseFloat(jsonObject.getString("OutofMarks")), i));

                            }
                            // Green bars show the obtained marks and orange bars the maximum
                            // marks. Two data sets built on the same x indices are drawn side by
                            // side as a pair for each test name.
                            BarDataSet AttBartDataset = new BarDataSet(ValueYAxis, "Obtain Marks");
                            AttBartDataset.setColor(Color.rgb(0, 155, 0));


                            BarDataSet OutofMarkBartDataset = new BarDataSet(OutofMarkYAxis, "OutofMarks");
                            OutofMarkBartDataset.setColor(Color.rgb(255, 165, 0));

                            ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
                            dataSets.add(AttBartDataset);
                            dataSets.add(OutofMarkBartDataset);

                            // BarData takes the labels and the data sets together and matches each
                            // entry to xAxis through its x index.
                            BarData data = new BarData(xAxis, dataSets);
                            chart.setData(data);
                            chart.setDescription("My Chart");
                            // Animates both axes over 2000 ms, and invalidate forces the chart to
                            // redraw with the new data.
                            chart.animateXY(2000, 2000);
                            chart.invalidate();

                        }
                    } else {
                        SRArray.add("");
                        TestArray.add("Test Result Not Available!.");
                        ResultArray.add("");
                    }
                } else {
                    Log.d("Error", "Error");
                }
            } catch (Exception e) {
                Log.d("error", e.getMessage().toString());
                // The toast uses the RecyclerView's context because it needs a Context and this
                // inner task has none of its own.
                Toast.makeText(mRecyclerView.getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
