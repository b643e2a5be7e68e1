/*
 * Loads the children linked to the parent's saved mobile number for the current institute and
 * shows them in a searchable list. onCreate calls setList, which starts SelectChildTask on a
 * background thread. The task's onPostExecute builds the ChildBAL list, attaches the adapter and
 * only then wires the SearchView, so filtering can only start once a list exists. Tapping a child
 * copies that row's values into PrefManager and hands over to StudentHomeActivity. On Android 8.0
 * and later, onCreate also registers the app's high-importance notification channel.
 */
package in.seldafen.ismartinstitute.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.seldafen.ismartinstitute.Adapter.ChildRecyclerAdapter;
import in.seldafen.ismartinstitute.BAL.ChildBAL;
import in.seldafen.ismartinstitute.FCM.Constants;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.PrefManager;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentsHomeNewActivity extends AppCompatActivity implements android.support.v7.widget.SearchView.OnQueryTextListener {

    private RecyclerView mRecyclerView;
    private ChildRecyclerAdapter adapter;
    private SearchView mSearchView;
    /**
     * Rebuilt from scratch on every server response. It is shared with the adapter, which filters
     * it as the search text changes.
     */
    private ArrayList<ChildBAL> allList;
    /**
     * Reused as a cursor while the response is parsed: first it holds the trailing status entry,
     * then each child in turn.
     */
    JSONObject jsonObject;
    JsonParser jsonParser;
    ProgressDialog progressDialog;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_parents_home_new);
        mSearchView = (SearchView) findViewById(R.id.search_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Created once and shared by the task's onPreExecute and onPostExecute and by onDestroy.
        progressDialog=new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        prefManager=new PrefManager(this);

        // The request starts before the notification channel is set up. The list fills in later,
        // on the main thread, when the task finishes.
        setList();

        // FOR NOTIFICATION IN API 26++
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same channel ID and settings as StudentParentSelectionActivity. Creating a
            // channel that already exists with that ID does not add a second one.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            CharSequence name = Constants.CHANNEL_NAME;// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(Constants.CHANNEL_ID, name, importance);// Create a channel and set the importance of the notification.
            notificationChannel.setDescription("www.school-portal.example");// Configure the notification channel.
            // Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The values are millisecond durations, read as an initial delay and then alternating
            // vibrate and pause periods: wait 100, vibrate 200, pause 300, and so on.
            notificationChannel.setVibrationPattern(new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 });
            notificationManager.createNotificationChannel(notificationChannel);
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity if it is destroyed
        // while a request is still running.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Reads the mobile number from PrefManager, so it must already have been saved before this
     * screen opens. Each call creates a new task, because an AsyncTask instance can run only once.
     */
    public void setList() {
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        SelectChildTask selectChildTask = new SelectChildTask();
        // Builds the request body by hand as a two-field JSON object: UserMobile and InstituteID.
        String params = "{\"UserMobile\": \""
                + prefManager.getUserMobile()
                + "\",\"InstituteID\": \""
                + Utils.InstituteID
                + "\"}";
        Log.d("Param",params);
        // The first argument is the endpoint and the second is the body. doInBackground receives
        // them in that order, as params[0] and params[1].
        selectChildTask.execute("https://api.school-portal.example/V10/APIV10.asmx/SelectChild", params);
    }

    /**
     * Posts the request off the main thread, then parses the reply on the main thread. The reply
     * must be a JSON array whose last element holds a "Result" code and whose earlier elements are
     * the children.
     */
    class SelectChildTask extends AsyncTask<String, String, String> {
        String resultedData = null;
        @Override
        protected String doInBackground(String... params) {
            // Starts the query
            try {
                resultedData = jsonParser.getJSON(params[0], params[1]);
                Log.d("ismart",resultedData);
            } catch (Exception e) {
                // This text is not a JSON array, so parsing it in onPostExecute throws, and the
                // user sees the generic "Error" toast.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the network call, so the spinner is already visible
            // while doInBackground works.
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            allList = new ArrayList<>();
            // The dialog is dismissed before parsing, so it goes away even when parsing then
            // fails.
            progressDialog.dismiss();
            try {
                JSONArray jsonArray = new JSONArray(result);
                if(jsonArray.length()>0)
                {
                    // the last element carries the result code, the ones before it are the children
                    jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
                    // Any code other than "1" leaves the list empty and the search box unwired,
                    // and no message is shown.
                    if (jsonObject.getString("Result").equals("1")) {
                        // set layoutManager
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(ParentsHomeNewActivity.this));
                        if(jsonArray.length()>0) {
                            // Stops one short of the end so the status entry is skipped. For
                            // example, a 3-element reply yields children from indexes 0 and 1,
                            // while index 2 is the Result object.
                            for (int i = 0; i < jsonArray.length()-1; i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                ChildBAL objChildBal = new ChildBAL();
                                // Any child missing one of these keys makes getString throw. The
                                // whole load then ends in the catch block with an "Error" toast,
                                // and no adapter is set.
                                objChildBal.setData(jsonObject.getString("ID").toString(),jsonObject.getString("StudentName").toString(), jsonObject.getString("SchoolName").toString(), jsonObject.getString("Mobile1").toString(), jsonObject.getString("SchoolID").toString(), jsonObject.getString("AYID").toString(), jsonObject.getString("BoardID").toString(), jsonObject.getString("StandardID").toString(), R.drawable.ic_today_blac_24dp);
                                allList.add(objChildBal);
                            }
                            // Gets the child's details from the clicked row's TextViews rather
                            // than from allList by position. The values saved are therefore
                            // exactly what the adapter bound to that row.
                            RecyclerViewClickListener listener = new RecyclerViewClickListener() {
                                @Override
                                public void onClick(View view, int position) {

                                    TextView lblChildID=(TextView) view.findViewById(R.id.lblChildID);
                                    String ChildID= lblChildID.getText().toString();
                                    TextView lblChildName=(TextView) view.findViewById(R.id.lblChildName);
                                    String ChildName= lblChildName.getText().toString();
                                    TextView lblSchoolName=(TextView) view.findViewById(R.id.lblSchoolName);
                                    String SchoolName= lblSchoolName.getText().toString();
                                    TextView lblSchoolMobile=(TextView) view.findViewById(R.id.lblSchoolMobile);
                                    String SchoolMobile= lblSchoolMobile.getText().toString();
                                    TextView lblSchoolID=(TextView) view.findViewById(R.id.lblSchoolID);
                                    String SchoolID= lblSchoolID.getText().toString();
                                    TextView lblAyID=(TextView) view.findViewById(R.id.lblAyID);
                                    String AyID= lblAyID.getText().toString();
                                    TextView lblBoard=(TextView) view.findViewById(R.id.lblBoard);
                                    String Board= lblBoard.getText().toString();
                                    TextView lblStandard=(TextView) view.findViewById(R.id.lblStandard);
                                    String Standard= lblStandard.getText().toString();

                                    // These PrefManager writes make the chosen child the current
                                    // user. StudentHomeActivity is started only after all eight
                                    // values are stored.
                                    prefManager.setUserID(ChildID);
                                    prefManager.setUserName(ChildName);
                                    prefManager.setSchoolName(SchoolName);
                                    prefManager.setSchoolMobile(SchoolMobile);
                                    prefManager.setSchoolID(SchoolID);
                                    prefManager.setAyID(AyID);
                                    prefManager.setBoardID(Board);
                                    prefManager.setStandardID(Standard);

                                    Intent mainIntent=new Intent(ParentsHomeNewActivity.this, StudentHomeActivity.class);
                                    startActivity(mainIntent);
                                    // Finishing removes this picker from the back stack, so
                                    // pressing back from the student home does not return here.
                                    finish();
                                }
                            };
                            adapter = new ChildRecyclerAdapter(ParentsHomeNewActivity.this,allList,listener);
                            mRecyclerView.setAdapter(adapter);
                        // Called only after the adapter is assigned. onQueryTextChange
                        // dereferences adapter, so the listener must not be registered before this
                        // point.
                        setupSearchView();

                        }

                    }
                }
                else {
                    // Reached when the server returns an empty array, which means there is not
                    // even a status entry.
                    Toast.makeText(ParentsHomeNewActivity.this, "Error", Toast.LENGTH_LONG).show();

                }



            } catch (Exception e) {
                // Also reached for the placeholder error text from doInBackground, because it
                // cannot be parsed as a JSON array.
                Log.d("error", e.getMessage().toString());
                Toast.makeText(ParentsHomeNewActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setupSearchView()
    {
        // Keeps the search field expanded instead of collapsed to an icon. The submit button is
        // shown, but submitting is left to the default handling.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setQueryHint("Search Here");
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke refilters the adapter's data. Returning true marks the change as
        // handled.
        adapter.filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView perform its default submit action, because filtering
        // already happens while typing.
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
