/*
 * Shows a student's fee summary and payment history, fetched by one web request each time the
 * fragment's view is built. onCreateView binds the views and creates the dialog and PrefManager,
 * then setList builds a JSON body from the stored student, academic-year and school IDs and starts
 * SelectFeesTask. The task shows the dialog, runs JsonParser.getJSON off the UI thread, and then
 * parses a top-level array of arrays on the UI thread. Totals go to the text views, and payments
 * go into a FeesBAL list behind FeesRecyclerAdapter. The search box is wired to that adapter only
 * after the list is built, and each text change then filters it.
 */
package in.seldafen.ismartinstitute.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.seldafen.ismartinstitute.Adapter.FeesRecyclerAdapter;
import in.seldafen.ismartinstitute.BAL.FeesBAL;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.PrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnQueryTextListener itself, so the SearchView sends query changes straight to this
 * fragment, which passes them to the adapter's filter.
 */
public class FeeFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Assigned in setList just before the task starts; doInBackground reads it from the worker
     * thread.
     */
    JsonParser jsonParser;
    /**
     * Reused by onPostExecute as a cursor: it holds the status row, then the totals row, then each
     * payment row in turn.
     */
    JSONObject jsonObject;
    PrefManager prefManager;
    /**
     * One dialog per view: shown in onPreExecute, dismissed in onPostExecute and again in
     * onDestroyView.
     */
    ProgressDialog progressDialog;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Replaced with a new list on every onPostExecute, so a reload starts from an empty list of
     * payments.
     */
    private ArrayList<FeesBAL> allList;
    private RecyclerView mRecyclerView;
    /**
     * Stays null until a response with at least one payment row has been parsed.
     */
    private FeesRecyclerAdapter adapter;
    private SearchView mSearchView;
    TextView lblFees,tvTotalFees,tvDiscount,tvPaidFees,tvPending;
    /**
     * Host activity, held only between onAttach and onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public FeeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FeeFragment.
     */
    public static FeeFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle rather than in fields, so the framework can restore them when
        // it recreates the fragment through the empty constructor.
        FeeFragment fragment = new FeeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment came from newInstance; the bare constructor
        // leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fee, container, false);
        mSearchView = (SearchView)view.findViewById(R.id.search_view);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        lblFees =(TextView)view.findViewById(R.id.lblFees);
        // The dialog and PrefManager both need the activity, and they must exist before setList
        // reads the stored IDs and the task shows the dialog.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        prefManager = new PrefManager(getActivity());
        tvPaidFees=(TextView)view.findViewById(R.id.tvPaidFees);
        tvTotalFees=(TextView)view.findViewById(R.id.tvTotalFees);
        tvDiscount=(TextView)view.findViewById(R.id.tvDiscount);
        tvPending=(TextView)view.findViewById(R.id.tvPending);
        // Runs last, so every view the task's callback writes to is already bound.
        setList();
        return view;
    }

    /**
     * Does nothing once detached, because onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface; any other host fails here at attach time rather
        // than at first use.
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
        // Closes the dialog if the request is still running when the view goes away, so its window
        // does not stay attached to the activity.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    public void setList() {
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        SelectFeesTask selectFeesTask = new SelectFeesTask();
        // The body is built by string concatenation, with every ID quoted as a JSON string and a
        // line break after each entry; for example, IDs 12, 3 and 7 give StudentID "12", AYID "3"
        // and SchoolID "7".
        String param = "{\"StudentID\": \""+ prefManager.getUserID() + "\",\n" +
                "\"AYID\": \""+ prefManager.getAyID() + "\",\n" +
                "\"SchoolID\": \""+ prefManager.getSchoolID() + "\"}";
        Log.d("Param", param);
        // The endpoint goes in as params[0] and the body as params[1]. An AsyncTask instance can
        // run only once, so every call creates a new task.
        selectFeesTask.execute("https://api.campus.example/V10/APIV10.asmx/Fees",param);
    }

    private void setupSearchView()
    {
        // Keeps the search field expanded instead of collapsing it to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setQueryHint("Search Here");
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters on every keystroke. The adapter is set by this point, because setupSearchView
        // registers this listener only after the adapter has been created.
        adapter.filter(s);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; the filtering has
        // already happened in onQueryTextChange.
        return false;
    }

    /**
     * As an inner class, the task reaches the fragment's fields and views directly. All view work
     * stays in onPreExecute and onPostExecute, which run on the UI thread.
     */
    private class SelectFeesTask extends AsyncTask<String, String, String> {
        String resultedData=null;
        @Override
        protected String doInBackground(String... params) {
            try {

                // Runs on a worker thread and only produces the raw response text.
                resultedData=jsonParser.getJSON(params[0],params[1]);
                Log.d("data",resultedData);
            } catch (Exception e) {
                // This sentence is not a JSON array, so onPostExecute fails to parse it, logs and
                // shows an error toast. The dialog closes with nothing filled in.
                resultedData="There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            // Shown on the UI thread before doInBackground starts.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            allList=new ArrayList<FeesBAL>();
            // Dismissed before parsing, so the dialog closes on every outcome, including the error
            // path.
            progressDialog.dismiss();
            try{
                // Throws for any response that is not a JSON array; the catch below then logs the
                // error and shows the toast.
                JSONArray  array1= new JSONArray(result);

                Log.d("ARRAYSTRING",array1.toString());
                if(array1.length()>0)
                {
                    // The last array carries the status row; the first holds totals, the second payments
                    JSONArray jarrayResult = array1.getJSONArray(array1.length() - 1);
                    Log.d("jarrayResult",jarrayResult.toString());
                    jsonObject = jarrayResult.getJSONObject(0);
                    // The status is compared as a string, so only the exact text 1 counts as
                    // success. Any other value leaves the screen unfilled, with no toast.
                    if(jsonObject.getString("Result").equals("1")) {

                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        jarrayResult = array1.getJSONArray(0);

                        if(jarrayResult.length()>0)
                        {
                            jsonObject = jarrayResult.getJSONObject(0);
                            Float totalfees,paidfees,discountamt,pendingfees;
                            // An empty string counts as 0. Any other non-numeric text makes
                            // parseFloat throw, which ends in the catch.
                            if(jsonObject.getString("TotalFees").equals("")) {
                                totalfees = Float.parseFloat("0");
                            }
                            else {
                                totalfees = Float.parseFloat(jsonObject.getString("TotalFees"));
                            }
                            if(jsonObject.getString("PaidFees").equals("")) {
                                paidfees = Float.parseFloat("0");
                            }
                            else {
                                paidfees  = Float.parseFloat(jsonObject.getString("PaidFees"));
                            }
                            if(jsonObject.getString("DiscountAmt").equals("")) {
                                discountamt = Float.parseFloat("0");
                            }
                            else {
                                discountamt  = Float.parseFloat(jsonObject.getString("DiscountAmt"));
                            }
                            // Worked example: TotalFees 10000, PaidFees 6000 and an empty
                            // DiscountAmt give 10000 - (6000 + 0) = 4000.0.
                            pendingfees = totalfees - (paidfees + discountamt);
                            // append adds to whatever the label already holds rather than
                            // replacing it. Html.fromHtml applies a colour to each of the four
                            // lines.
                            lblFees.append(Html.fromHtml("<font color='DeepSkyBlue'>Total : " + totalfees + "</font><br/> " +
                                    "<font color='MediumSeaGreen'>Paid : " + paidfees +
                                    "</font><br/><font color='DarkTurQuoise'> Discount : " + discountamt +
                                    "</font><br/> " + "<font color='Red'>Painding : " + pendingfees +  "</font>"));

                            // Float.toString keeps one decimal place for whole amounts, so 4000
                            // shows as 4000.0.
                            tvDiscount.setText(discountamt.toString());
                            tvTotalFees.setText(totalfees.toString());
                            tvPaidFees.setText(paidfees.toString());
                            tvPending.setText(pendingfees.toString());
                        }

                        // If the second array is missing, the call throws here, after the totals
                        // are already on screen.
                        jarrayResult = array1.getJSONArray(1);

                        // With no payment rows, no adapter is set and the search view is never
                        // wired.
                        if(jarrayResult.length()>0)
                        {
                            for (int i = 0; i < jarrayResult.length(); i++) {
                                jsonObject = jarrayResult.getJSONObject(i);
                                FeesBAL data=new FeesBAL();
                                // Each payment row must have all four keys; a missing key throws
                                // before the list is shown. Every row gets the same icon.
                                data.setData(jsonObject.getString("PaymentNo").toString(), jsonObject.getString("PaidDate").toString(), jsonObject.getString("PaidAmount").toString(), jsonObject.getString("Name").toString(), R.drawable.ic_today_blac_24dp);
                                allList.add(data);
                            }
                            // The adapter receives the full list, and its filter narrows what it
                            // displays.
                            adapter = new FeesRecyclerAdapter(getActivity(), allList);
                            mRecyclerView.setAdapter(adapter);
                            setupSearchView();
                        }
                    }
                }
                else
                {
                    Log.d("Error","Error");
                }
            }
            catch (Exception ex){
                Log.d("error",ex.getMessage().toString());
                // The toast's context comes from the recycler view, because the task holds no
                // Context of its own.
                Toast.makeText(mRecyclerView.getContext(), "Error", Toast.LENGTH_LONG).show();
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
