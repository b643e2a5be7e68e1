/*
 * Shows the institute's events in a list. onCreate starts LoadEvents, which posts the institute ID
 * as JSON to the EventSelect endpoint on a background thread. Back on the UI thread, it splits the
 * returned JSON array into thirteen parallel string lists that feed BaseAdapterEvent. The lists
 * are activity fields shared by the task and the adapter, and index i of every list belongs to the
 * same event. Tapping a row copies the text of that row's tveID view into the static EventID and
 * opens EventImageActivity, and the back image closes the screen.
 */
package in.seldafen.ismartinstitute.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.seldafen.ismartinstitute.Adapter.BaseAdapterEvent;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsNewActivity extends AppCompatActivity {

    ListView lvEvent;
    ProgressDialog progressDialog;
    JsonParser jsonParser;
    JSONObject jsonObject;

    /**
     * Parallel lists with one entry per parsed event. They stay aligned because a child without Id
     * throws on getString before any list is appended. Every other field uses optString, which
     * gives an empty string for a missing key instead of throwing.
     */
    ArrayList<String> id_array = new ArrayList<String>();
    ArrayList<String> sid_array = new ArrayList<String>();
    ArrayList<String> ayid_array = new ArrayList<String>();
    ArrayList<String> divid_array= new ArrayList<String>();
    ArrayList<String> title_array= new ArrayList<String>();
    ArrayList<String> desc_array= new ArrayList<String>();
    ArrayList<String> date_array= new ArrayList<String>();
    ArrayList<String> time_array= new ArrayList<String>();
    ArrayList<String> catid_array= new ArrayList<String>();
    ArrayList<String> img_array= new ArrayList<String>();
    ArrayList<String> isvis_array= new ArrayList<String>();
    ArrayList<String> mby_array= new ArrayList<String>();
    ArrayList<String> mon_array= new ArrayList<String>();

    /**
     * Set by the row click just before EventImageActivity starts. The Intent carries no extras, so
     * the tapped ID is handed over only through this static.
     */
    public static String EventID;

    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventsnew);

        imgBack=(ImageView)findViewById(R.id.imgBack);

        lvEvent = (ListView)findViewById(R.id.lvEvent);
        // Created once here, shown by the task's onPreExecute, and dismissed both in onPostExecute
        // and in onDestroy.
        progressDialog = new ProgressDialog(EventsNewActivity.this, R.style.AppTheme_Dark_Dialog);

        setList();

        lvEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the ID from the text view inside the clicked row rather than from id_array
                // by position, so the value is whatever the adapter wrote into that row's tveID
                // view.
                TextView Id=(TextView)view.findViewById(R.id.tveID);
                EventID=Id.getText().toString();
                Intent in=new Intent(EventsNewActivity.this,EventImageActivity.class);
                startActivity(in);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if the activity is destroyed while the load is still running, so the
        // dialog window is not left attached to a finished activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void setList() {

        // The request body is built by string concatenation; with InstituteID "12" it is
        // {"SchoolID":"12"}.
        String param="{\"SchoolID\":\"" + Utils.InstituteID+ "\"}";

        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        LoadEvents load = new LoadEvents();
        Log.d("Param", param);
        // execute hands the URL to doInBackground as args[0] and the JSON body as args[1].
        load.execute("http://api.schoolportal.example/V10/APIV10.asmx/EventSelect",param);
    }

    class LoadEvents extends AsyncTask<String, String, String> {
        /**
         * Holds the raw response text, which onPostExecute also writes to the log.
         */
        String resultedData = null;

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {

                // Cleared before each fetch so that a repeated load does not append a second copy
                // of the events to the lists.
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

                resultedData = jsonParser.getJSON(args[0],args[1]);
            } catch (Exception e) {
                // On any failure this non-JSON text becomes the result, so new JSONArray in
                // onPostExecute throws and the outer catch shows the Error toast.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            // Detaching the old adapter first means a failed or non-success response leaves the
            // list empty instead of showing earlier rows.
            lvEvent.setAdapter(null);

            try {
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {

                    // The last element carries the result flag
                    jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
                    String res=jsonObject.getString("Result");
                    Log.d("ismart", resultedData);
                    // Only a Result of "1" fills the list; any other value is just logged, and the
                    // list stays empty.
                    if(res.equals("1")) {
                        int lengthJsonArr = jsonArray.length();
                        // The loop also visits the trailing flag element; if it has no Id, the
                        // inner catch skips it without touching the lists. For example, two events
                        // plus the flag give lengthJsonArr 3 and two entries per list.
                        for(int i=0; i < lengthJsonArr; i++) {
                            try {
                                JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                                id_array.add(jsonChildNode.getString("Id").toString());
                                sid_array.add(jsonChildNode.optString("SchoolID").toString());
                                ayid_array.add(jsonChildNode.optString("AYID").toString());
                                divid_array.add(jsonChildNode.optString("DivisionID").toString());
                                title_array.add(jsonChildNode.optString("Tittle").toString());
                                desc_array.add(jsonChildNode.optString("Description").toString());
                                date_array.add(jsonChildNode.optString("Date").toString());
                                time_array.add(jsonChildNode.optString("Time").toString());
                                catid_array.add(jsonChildNode.optString("CategoryId").toString());
                                img_array.add(jsonChildNode.optString("Image").toString());
                                isvis_array.add(jsonChildNode.optString("IsVisible").toString());
                                mby_array.add(jsonChildNode.optString("LastModifiedBy").toString());
                                mon_array.add(jsonChildNode.optString("LastModifiedOn").toString());

                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The adapter receives the same list instances that this task clears and
                        // fills.
                        BaseAdapterEvent adapter = new BaseAdapterEvent(EventsNewActivity.this,id_array,sid_array,ayid_array,divid_array,title_array,desc_array,date_array,time_array,catid_array,img_array,isvis_array,mby_array,mon_array);
                        lvEvent.setAdapter(adapter);
                    }
                    else {
                        Log.d("Error", res);
                    }
                }
                else {
                    Log.d("Error", "Error");
                }
            }
            catch(Exception ex){
                // Reached on JSON parse errors, including the fallback error text, and when the
                // last element has no Result key.
                Log.d("error", ex.getMessage());
                Toast.makeText(EventsNewActivity.this, "Error", Toast.LENGTH_LONG).show();
            }

        }

    }



}
