/*
 * Shows the images of one event. setList posts the institute id and the chosen event id in the
 * background, and the JSON array that comes back fills ten parallel lists that feed a Gallery
 * through BaseAdapterEventImages. The LoadEventImage task runs in three steps: onPreExecute shows
 * the progress dialog, doInBackground clears the lists and fetches the text on a worker thread,
 * and onPostExecute parses that text on the UI thread and sets the adapter. Tapping a gallery item
 * loads that image's full file into the large ImageView with Glide. The back image closes the
 * activity.
 */
package in.seldafen.ismartinstitute.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.seldafen.ismartinstitute.Adapter.BaseAdapterEventImages;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class EventImageActivity extends AppCompatActivity {
    ImageView imageView, imgBack;
    Gallery gImages;
    ProgressDialog progressDialog;
    JsonParser jsonParser;
    JSONObject jsonObject;
    /**
     * Name of the last tapped image, set on each gallery click. Because it is static, every
     * instance shares it, and it keeps its value after this activity finishes for as long as the
     * process lives.
     */
    public static String ImageName;
    /**
     * Parallel lists: entry i of each list comes from the same response element. The adapter
     * receives all ten lists in this order.
     */
    ArrayList<String> id_array = new ArrayList<String>();
    ArrayList<String> sid_array = new ArrayList<String>();
    ArrayList<String> eventid_array = new ArrayList<String>();
    ArrayList<String> imagename_array = new ArrayList<String>();
    ArrayList<String> thumbimage_array = new ArrayList<String>();
    ArrayList<String> desc_array = new ArrayList<String>();
    ArrayList<String> isvis_array = new ArrayList<String>();
    ArrayList<String> mby_array = new ArrayList<String>();
    ArrayList<String> mon_array = new ArrayList<String>();
    ArrayList<String> tittle_array = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_image);

        gImages = (Gallery) findViewById(R.id.gImages);
        imageView = (ImageView) findViewById(R.id.imageView);
        // The load task reuses this one dialog. onPreExecute shows it, and both onPostExecute and
        // onDestroy dismiss it.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        setList();

        gImages.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The name comes from the text of the clicked row's view, not from
                        // imagename_array, so it is whatever text the adapter put in that view.
                        ImageName = ((TextView) view.findViewById(R.id.tveiImageName)).getText().toString();
                        String ImageUrl = Utils.weburl + "event/" + ImageName;
                        // With DiskCacheStrategy.ALL, Glide keeps both the fetched file and its
                        // resized copy on disk, so tapping the same image again can load it from
                        // cache.
                        Glide.with(EventImageActivity.this).load(ImageUrl)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageView);
                    }
                }
        );

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window when the activity
        // closes while a load is still showing it.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void setList() {
        // For institute id 5 and event id 12 this gives {"SchoolID": "5", "EventID": "12"}, with a
        // newline after the comma. EventsNewActivity.EventID is read as it is at this moment; if
        // it is null, the text null is sent.
        String param = "{\"SchoolID\": \"" + Utils.InstituteID + "\",\n" +
                "\"EventID\": \"" + EventsNewActivity.EventID + "\"}";
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        LoadEventImage newLoadEventImage = new LoadEventImage();
        Log.d("Param", param);
        // execute first runs onPreExecute. It then runs doInBackground with the URL as args[0] and
        // the body as args[1], and finally onPostExecute with the value that doInBackground
        // returns.
        newLoadEventImage.execute("https://api.school-portal.example/V10/APIV10.asmx/EventImageSelect", param);
    }

    class LoadEventImage extends AsyncTask<String, String, String> {
        /**
         * Raw response text, kept on the task so that onPostExecute can log it.
         */
        String resultedData = null;

        @Override
        protected String doInBackground(String... args) {
            try {
                // Clearing first stops a second run of the task from appending to the rows of an
                // earlier run.
                id_array.clear();
                sid_array.clear();
                eventid_array.clear();
                imagename_array.clear();
                thumbimage_array.clear();
                desc_array.clear();
                isvis_array.clear();
                mby_array.clear();
                mon_array.clear();
                tittle_array.clear();
                resultedData = jsonParser.getJSON(args[0], args[1]);
            } catch (Exception e) {
                // This text is not a JSON array. In onPostExecute, new JSONArray then throws, and
                // the user sees the Error toast.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected void onPostExecute(String json) {
            progressDialog.dismiss();
            // Detaching the adapter first leaves the gallery empty, not stale, on every failure
            // path below.
            gImages.setAdapter(null);
            try {

                // Example: [{"Id":"7",...},{"Id":"8",...},{"Result":"1"}] has length 3. The status
                // comes from index 2, and the loop adds two rows.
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
                                // This local variable hides the field of the same name, so the
                                // field keeps holding the status element.
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                id_array.add(jsonObject.getString("Id").toString());
                                sid_array.add(jsonObject.optString("SchoolID").toString());
                                eventid_array.add(jsonObject.optString("EventId").toString());
                                imagename_array.add(jsonObject.optString("ImageName").toString());
                                thumbimage_array.add(jsonObject.optString("ThumbImage").toString());
                                desc_array.add(jsonObject.optString("Description").toString());
                                isvis_array.add(jsonObject.optString("IsVisible").toString());
                                mby_array.add(jsonObject.optString("LastModifiedBy").toString());
                                mon_array.add(jsonObject.optString("LastModifiedOn").toString());
                                tittle_array.add(jsonObject.optString("Tittle").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter is built only when Result is 1; every other path leaves the
                        // gallery with no adapter.
                        BaseAdapterEventImages adapter = new BaseAdapterEventImages(EventImageActivity.this, id_array, sid_array, eventid_array, imagename_array, thumbimage_array, desc_array, isvis_array, mby_array, mon_array, tittle_array);
                        gImages.setAdapter(adapter);

                    } else {
                        // Any Result other than 1 is only logged. The user gets no toast, and the
                        // gallery stays empty.
                        Log.d("Error", result);
                    }
                } else {
                    // An empty array has no status element. The code only logs it, and the gallery
                    // stays empty.
                    Log.d("Error", "Error");
                }
            } catch (Exception e) {
                // This catch handles a response that is not a JSON array, a last element that is
                // not an object, and a status element with no Result.
                Log.d("error", e.getMessage());
                Toast.makeText(EventImageActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
