/*
 * Lists an institute's events in a ListView. setList posts the institute id in the background, and
 * the JSON array that comes back fills thirteen parallel lists handed to BaseAdapterEvent.
 * LoadEvents shows the progress dialog, clears the lists and fetches on a worker thread, and then
 * parses on the UI thread. Rows are added only when the Result in the array's last element is 1;
 * any other outcome leaves the list empty. The back image finishes the activity.
 */
package in.seldafen.ismartinstitute.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import in.seldafen.ismartinstitute.Adapter.BaseAdapterEvent;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class EventsActivity extends AppCompatActivity {

    ImageView imgBack;
    ProgressDialog progressDialog;
    JsonParser jsonParser;
    JSONObject jsonObject;
    ListView lvEvent;
    /**
     * Thirteen parallel lists: position i of each holds one field of the same event element.
     */
    ArrayList<String> id_array = new ArrayList<String>();
    ArrayList<String> sid_array = new ArrayList<>();
    ArrayList<String> ayid_array = new ArrayList<>();
    ArrayList<String> divid_array = new ArrayList<>();
    ArrayList<String> title_array = new ArrayList<>();
    ArrayList<String> desc_array = new ArrayList<>();
    ArrayList<String> date_array = new ArrayList<>();
    ArrayList<String> time_array = new ArrayList<>();
    ArrayList<String> catid_array = new ArrayList<>();
    ArrayList<String> img_array = new ArrayList<>();
    ArrayList<String> isvis_array = new ArrayList<>();
    ArrayList<String> mby_array = new ArrayList<>();
    ArrayList<String> mon_array = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        lvEvent = (ListView) findViewById(R.id.lvEvent);
        // The same dialog instance is shown for the load and dismissed when the load ends and
        // again when the activity is destroyed.
        progressDialog = new ProgressDialog(EventsActivity.this, R.style.AppTheme_Dark_Dialog);

        setList();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This dismissal keeps the dialog from staying attached to a window that no longer exists
        // when the activity is closed during a load.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void setList() {
        // Institute id 5 gives the body {"SchoolID":"5"}.
        String param = "{\"SchoolID\":\"" + Utils.InstituteID + "\"}";
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        LoadEvents newLoadEvents = new LoadEvents();
        Log.d("Param", param);
        // execute sends the URL and the body to doInBackground as args[0] and args[1].
        newLoadEvents.execute("https://api.school-portal.example/V10/APIV10.asmx/EventSelect", param);
    }

    class LoadEvents extends AsyncTask<String, String, String> {
        /**
         * Holds the raw response for the log line in onPostExecute.
         */
        String resultedData = null;

        @Override
        protected String doInBackground(String... args) {
            try {
                // The lists are emptied before each fetch, so running the task again replaces the
                // rows instead of adding to them.
                id_array.clear();
                sid_array.clear();
                ayid_array.clear();
                divid_array.clear();
                title_array.clear();
                desc_array.clear();
                date_array.clear();
                time_array.clear();
                catid_array.clear();
                img_array.clear();
                isvis_array.clear();
                mby_array.clear();
                mon_array.clear();
                resultedData = jsonParser.getJSON(args[0], args[1]);
            } catch (Exception e) {
                // Because this message is not JSON, the JSONArray constructor in onPostExecute
                // throws on it, and the Error toast is shown.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        /**
         * Runs on the UI thread before the background work starts.
         */
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected void onPostExecute(String json) {
            progressDialog.dismiss();
            // Removing the adapter up front means every failure path below leaves an empty list
            // rather than old events.
            lvEvent.setAdapter(null);
            try {
                // Example: [{"Id":"3",...},{"Result":"1"}] has length 2. The status is read from
                // index 1, and one event row is added.
                JSONArray jArray = new JSONArray(json);
                if (jArray.length() > 0) {
                    // The last element carries the request's Result status
                    jsonObject = jArray.getJSONObject(jArray.length() - 1);
                    // getString throws if the last element has no Result. The outer catch then
                    // logs it and shows an error toast.
                    String result = jsonObject.getString("Result");
                    Log.d("ismart", resultedData);
                    if (result.equals("1")) {
                        int jArraylength = jArray.length();
                        // The loop also reads the last, status-carrying element like the others; it
                        // has no Id, so nothing of it is added. A later key that is missing reads
                        // as empty text, so the lists stay in step.
                        for (int i = 0; i < jArraylength; i++) {
                            try {
                                // The local variable hides the field of the same name, so the
                                // field keeps referring to the status element.
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                id_array.add(jsonObject.getString("Id").toString());
                                sid_array.add(jsonObject.optString("SchoolID").toString());
                                ayid_array.add(jsonObject.optString("AYID").toString());
                                divid_array.add(jsonObject.optString("DivisionID").toString());
                                // title_array is filled from the key Tittle, not Title. A response
                                // that only has Title would leave every title empty.
                                title_array.add(jsonObject.optString("Tittle").toString());
                                desc_array.add(jsonObject.optString("Description").toString());
                                date_array.add(jsonObject.optString("Date").toString());
                                time_array.add(jsonObject.optString("Time").toString());
                                catid_array.add(jsonObject.optString("CategoryId").toString());
                                img_array.add(jsonObject.optString("Image").toString());
                                isvis_array.add(jsonObject.optString("IsVisible").toString());
                                mby_array.add(jsonObject.optString("LastModifiedBy").toString());
                                mon_array.add(jsonObject.optString("LastModifiedOn").toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter takes the thirteen lists in the order in which they are
                        // declared.
                        BaseAdapterEvent adapter = new BaseAdapterEvent(EventsActivity.this, id_array, sid_array, ayid_array, divid_array, title_array,desc_array,date_array,time_array,catid_array,img_array,isvis_array,mby_array,mon_array);
                        lvEvent.setAdapter(adapter);
                    } else {
                        // Any status other than 1 is only logged, and the list stays empty.
                        Log.d("Error", result);
                    }
                } else {
                    // An empty array has no status element, so the code only logs a generic error.
                    Log.d("Error", "Error");
                }
            } catch (Exception e) {
                // Covers a reply that is not a JSON array, a last element that is not an object,
                // and a status element without Result.
                Log.d("error", e.getMessage());
                Toast.makeText(EventsActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
