/*
 * Runs the shared load-and-search cycle for the student list screens. onCreateView inflates the
 * list layout and calls setList, which posts the student, academic-year and school IDs from
 * PrefManager to the subclass's method on a background AsyncTask. Back on the UI thread, the
 * answer's last element is checked for a Result of "1". Every element before it goes through the
 * subclass's row, and the filled list is handed to the subclass's adapter before the search view
 * is wired. Because of this order, onQueryTextChange is only reached after a successful load.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import in.seldafen.ismartinstitute.BuildConfig;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.PrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dashboard screen listing the student's rows of one service method, written the way
 * FeeFragment is: a searchable list, filled by an AsyncTask through JsonParser with BAL rows and
 * their adapter. Data is fetched each time the view is created, and the host activity must
 * implement OnFragmentInteractionListener.
 */
public abstract class StudentListFragment<T> extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Both parsers are replaced on each setList call. After an answer, jsonObject holds that
     * answer's status element.
     */
    JsonParser jsonParser;
    JSONObject jsonObject;
    PrefManager prefManager;
    ProgressDialog progressDialog;

    /**
     * A fresh list is made for each answer, so a reload never appends to rows from an earlier one.
     */
    private ArrayList<T> allList;
    private RecyclerView mRecyclerView;
    private SearchView mSearchView;
    private OnFragmentInteractionListener mListener;

    /** The service method, at BuildConfig.SERVER_URL, that answers this screen's rows. */
    abstract String method();

    /** One answer row as the screen's BAL row. */
    abstract T row(JSONObject jsonObject) throws JSONException;

    /** The adapter that shows the rows; onQueryTextChange filters it. */
    abstract RecyclerView.Adapter<?> adapter(ArrayList<T> allList);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_list, container, false);
        mSearchView = (SearchView)view.findViewById(R.id.search_view);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        prefManager = new PrefManager(getActivity());
        // setList runs last for two reasons. The task's callbacks use progressDialog and
        // mRecyclerView, and the request body reads prefManager, so all three must already exist.
        setList();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity that lacks the listener gets a RuntimeException on attach, so every
        // activity showing a subclass must implement it, as StudentHomeActivity does.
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
        // The loading dialog is dismissed so that it does not outlive the view when the fragment
        // is torn down mid-request.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    public void setList() {
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        SelectRowsTask task = new SelectRowsTask();
        // For example, user "12", year "3" and school "7" give {"StudentID": "12", "AYID": "3",
        // "SchoolID": "7"}, with a newline after each comma. The user ID reads "0" when nobody is
        // logged in.
        String param = "{\"StudentID\": \""+ prefManager.getUserID() + "\",\n" +
                "\"AYID\": \""+ prefManager.getAyID() + "\",\n" +
                "\"SchoolID\": \""+ prefManager.getSchoolID() + "\"}";
        Log.d("Param", param);
        // doInBackground reads params[0] as the full URL and params[1] as the body, so the two
        // arguments must stay in this order.
        task.execute(BuildConfig.SERVER_URL + method(), param);
    }

    private void setupSearchView()
    {
        // The field is shown open instead of as an icon. Registering this fragment as listener
        // only here, after rows load, keeps onQueryTextChange from running before the subclass's
        // adapter exists.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setQueryHint("Search Here");
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false lets SearchView perform its default submit action; filtering already
        // happens on every text change.
        return false;
    }

    private class SelectRowsTask extends AsyncTask<String, String, String> {
        String resultedData=null;
        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure, including an HTTP error or a timeout, is replaced by plain text.
                // That text is not JSON, so the JSONArray parse in onPostExecute throws and the
                // Error toast appears.
                resultedData=jsonParser.getJSON(params[0],params[1]);
                Log.d("data",resultedData);
            } catch (Exception e) {
                resultedData="There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before the background work starts, so the dialog
            // covers the whole request.
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            allList=new ArrayList<T>();
            progressDialog.dismiss();
            try{
                // For example, an answer of [rowA, rowB, {"Result":"1"}] has length 3. The status
                // is read from index 2, and rows come from indices 0 and 1.
                JSONArray jsonArray = new JSONArray(result);
                // An empty array leaves the list without an adapter and the search unwired, and no
                // message is shown.
                if(jsonArray.length()>0)
                {
                    // The last element carries the status row, the ones before it are the rows
                    jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                    // Any Result other than "1" is only logged, and the screen stays empty.
                    if(jsonObject.getString("Result").equals("1")) {
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // The loop stops one short of the length so that the status element is
                        // never passed to row.
                        for (int i = 0; i < jsonArray.length() - 1; i++) {
                            allList.add(row(jsonArray.getJSONObject(i)));
                        }
                        mRecyclerView.setAdapter(adapter(allList));
                        setupSearchView();
                    }
                    else
                    {
                        Log.d("Error", jsonObject.getString("Result"));
                    }
                }
            }
            catch (Exception ex){
                Log.d("error",ex.getMessage().toString());
                Toast.makeText(mRecyclerView.getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hosts must implement this for onAttach to succeed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
