/*
 * Lists an institute's event videos in a ListView. setList posts only the institute id, and the
 * returned JSON array fills eleven parallel lists that back BaseAdapterVideo. The LoadEventVideo
 * task shows the shared progress dialog before the request, then clears the lists and fetches the
 * response off the UI thread. It parses the response back on the UI thread, takes the status from
 * the array's last element, and adds rows only when that status is 1. The back image finishes the
 * activity.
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

import in.seldafen.ismartinstitute.Adapter.BaseAdapterVideo;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class EventVideoActivity extends AppCompatActivity {
    ImageView imgBack;
    ProgressDialog progressDialog;
    JsonParser jsonParser;
    JSONObject jsonObject;
    ListView lvEventVideo;
    /**
     * Entry i of every list below belongs to the same response element. The adapter takes the
     * lists in this declared order.
     */
    ArrayList<String> id_array = new ArrayList<String>();
    ArrayList<String> sid_array = new ArrayList<String>();
    ArrayList<String> eventid_array = new ArrayList<String>();
    ArrayList<String> title_array = new ArrayList<String>();
    ArrayList<String> videothumb_array = new ArrayList<String>();
    ArrayList<String> videourl_array = new ArrayList<String>();
    ArrayList<String> desc_array = new ArrayList<String>();
    ArrayList<String> isvis_array = new ArrayList<String>();
    ArrayList<String> mby_array = new ArrayList<String>();
    ArrayList<String> mon_array = new ArrayList<String>();
    ArrayList<String> tittle_array = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_video);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        lvEventVideo = (ListView) findViewById(R.id.lvEventVideo);
        // This single dialog is shown by the load task and dismissed both when the load ends and
        // in onDestroy.
        progressDialog = new ProgressDialog(EventVideoActivity.this, R.style.AppTheme_Dark_Dialog);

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
        // Closing the dialog here stops it from being left on a window that is going away if the
        // activity ends mid-load.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void setList() {
        // For institute id 5 this sends {"SchoolID":"5"}. No event id is part of the request.
        String param = "{\"SchoolID\":\"" + Utils.InstituteID + "\"}";
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        LoadEventVideo newLoadEventVideo = new LoadEventVideo();
        Log.d("Param", param);
        // The URL arrives in doInBackground as args[0] and the JSON body as args[1].
        newLoadEventVideo.execute("https://api.school-portal.example/V10/APIV10.asmx/EventVideoSelect", param);
    }
    class LoadEventVideo extends AsyncTask<String, String, String> {
        /**
         * Keeps the raw reply so onPostExecute can write it to the log.
         */
        String resultedData = null;

        @Override
        protected String doInBackground(String... args) {
            try {
                // Emptying the lists before the fetch stops a repeated load from stacking new rows
                // onto old ones.
                id_array.clear();
                sid_array.clear();
                eventid_array.clear();
                title_array.clear();
                videothumb_array.clear();
                videourl_array.clear();
                desc_array.clear();
                isvis_array.clear();
                mby_array.clear();
                mon_array.clear();
                tittle_array.clear();
                resultedData = jsonParser.getJSON(args[0], args[1]);
            } catch (Exception e) {
                // This fallback is plain text, not JSON, so parsing it later throws and ends in
                // the Error toast.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog is up for the whole request.
         */
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected void onPostExecute(String json) {
            progressDialog.dismiss();
            // The list is cleared before parsing, so any failure below leaves it blank instead of
            // showing earlier rows.
            lvEventVideo.setAdapter(null);
            try {
                // Example: a reply of three elements, two videos and then {"Result":"1"}, gives
                // length 3. The status is read from index 2, and two rows are added.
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
                                // This local variable shadows the field, which still points at the
                                // status element.
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                id_array.add(jsonObject.getString("Id").toString());
                                sid_array.add(jsonObject.optString("SchoolID").toString());
                                eventid_array.add(jsonObject.optString("EventId").toString());
                                // Both Title and Tittle are read, into separate lists. Either one
                                // missing reads as empty text.
                                title_array.add(jsonObject.optString("Title").toString());
                                videothumb_array.add(jsonObject.optString("VideoThumb").toString());
                                videourl_array.add(jsonObject.optString("VideoUrl").toString());
                                desc_array.add(jsonObject.optString("Description").toString());
                                isvis_array.add(jsonObject.optString("IsVisible").toString());
                                mby_array.add(jsonObject.optString("LastModifiedBy").toString());
                                mon_array.add(jsonObject.optString("LastModifiedOn").toString());
                                tittle_array.add(jsonObject.optString("Tittle").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // All eleven lists go to the adapter in the same order in which they are
                        // declared.
                        BaseAdapterVideo adapter = new BaseAdapterVideo(EventVideoActivity.this, id_array, sid_array, eventid_array, title_array, videothumb_array, videourl_array, desc_array, isvis_array, mby_array, mon_array, tittle_array);
                        lvEventVideo.setAdapter(adapter);
                    } else {
                        // A status other than 1 is logged without a toast, and the list stays
                        // blank.
                        Log.d("Error", result);
                    }
                } else {
                    // A reply of [] has nothing to read a status from. It is logged, and the list
                    // stays blank.
                    Log.d("Error", "Error");
                }
            } catch (Exception e) {
                // Reached when the reply cannot be parsed as an array, when its last element is
                // not an object, or when that element has no Result.
                Log.d("error", e.getMessage());
                Toast.makeText(EventVideoActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
