/*
 * Loads the institute's testimonials from a web service on a background thread and shows them in a
 * list. onCreate calls setList, which builds a JSON body holding Utils.InstituteID and starts
 * LoadTestimonials. The task shows a progress dialog, clears the nine field lists, and posts the
 * body. On the UI thread it then parses the reply as a JSON array, checks the Result value of the
 * last element, fills the lists and binds them to the ListView through BaseAdapterTestimonial.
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

import in.seldafen.ismartinstitute.Adapter.BaseAdapterTestimonial;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestimonialsActivity extends AppCompatActivity {

    JSONObject jsonObject;
    JsonParser jsonParser;
    ImageView imgBack;
    ProgressDialog progressDialog;
    ListView lvTestimonial;

    /**
     * These nine lists are kept index-aligned: entry i of each list comes from the same JSON
     * element, and the adapter relies on that pairing.
     */
    ArrayList<String> id_array = new ArrayList<String>();
    ArrayList<String> sid_array = new ArrayList<String>();
    ArrayList<String> name_array = new ArrayList<String>();
    ArrayList<String> title_array = new ArrayList<String>();
    ArrayList<String> message_array = new ArrayList<String>();
    ArrayList<String> image_array = new ArrayList<String>();
    ArrayList<String> isvisible_array = new ArrayList<String>();
    ArrayList<String> mby_array = new ArrayList<String>();
    ArrayList<String> mon_array = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonials);

        imgBack = (ImageView) findViewById(R.id.imgBack);

        // The dialog is created once here; LoadTestimonials shows it before the request and
        // dismisses it when the reply arrives.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);

        lvTestimonial = (ListView)findViewById(R.id.lvTestimonial);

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
        // The dialog is dismissed here so that it does not outlive the activity if the activity is
        // closed while a load is still running.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void setList()
    {
        // For an InstituteID of 5 the body is {"SchoolID":"5"}.
        String param = "{\"SchoolID\":\"" + Utils.InstituteID + "\"}";
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();

        // An AsyncTask instance can be executed only once, so every call builds a new task.
        LoadTestimonials objLoadTestimonials = new LoadTestimonials();
         Log.d("Param",param);
        objLoadTestimonials.execute("http://api.campus.example/V10/APIV10.asmx/TestimonialsSelect", param);
    }

    class LoadTestimonials extends AsyncTask<String, String, String>
    {
        /**
         * Holds the raw reply, or the error text set in the catch below; onPostExecute also logs
         * it.
         */
        String resultedData = null;
        @Override
        protected String doInBackground(String... args)
        {
            try
            {
                // The lists are emptied before each fetch so that a new load replaces old rows
                // instead of appending to them.
                id_array.clear();
                sid_array.clear();
                name_array.clear();
                title_array.clear();
                message_array.clear();
                image_array.clear();
                isvisible_array.clear();
                mby_array.clear();
                mon_array.clear();

                resultedData = jsonParser.getJSON(args[0], args[1]); // url,data
            }
            catch(Exception ex)
            {
                // This text is not JSON, so parsing it in onPostExecute throws, and a log line and
                // an error toast result.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPreExecute()
        {
            // Indeterminate, because the task never publishes progress.
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressDialog.dismiss();
            // The old adapter is removed first, so any failure below leaves an empty list rather
            // than stale rows.
            lvTestimonial.setAdapter(null);

            try
            {

                // Parse the response as a JSON array
                JSONArray objJsonArray = new JSONArray(result);

                // An empty array only logs "Error", without a toast.
                if(objJsonArray.length() > 0)
                {
                    // The last element carries the result code
                    jsonObject = objJsonArray.getJSONObject(objJsonArray.length()-1);
                    // The result code is read from the last element only. If that element lacks
                    // Result, getString throws and the outer catch logs and shows an error toast,
                    // leaving the list empty.
                    String resultCode = jsonObject.getString("Result");


                    Log.d("ismart", resultedData);

                    // Any code other than "1" is logged, and the list stays empty without a toast.
                    if(resultCode.equals("1"))
                    {
                        // len includes the trailing Result element.
                        int len = objJsonArray.length();
                        // The loop visits every element, including the last one that carries
                        // Result; an element without Id is skipped by the inner catch, and any
                        // later key that is missing reads as empty text.
                        for (int i = 0; i < len; i++)
                        {
                            try
                            {
                                // This local variable shadows the field jsonObject, which keeps
                                // the Result element.
                                JSONObject jsonObject = objJsonArray.getJSONObject(i);

                                // Retrive JSON Objects
                                id_array.add(jsonObject.getString("Id").toString());
                                // Id is read first with getString, so a missing Id throws before
                                // anything is added. The remaining keys use optString, which does
                                // not throw. As a result, each element adds either one entry to
                                // all nine lists or none, and the lists stay aligned.
                                sid_array.add(jsonObject.optString("SchoolID").toString());
                                name_array.add(jsonObject.optString("Name").toString());
                                title_array.add(jsonObject.optString("Tittle").toString());
                                message_array.add(jsonObject.optString("Message").toString());
                                image_array.add(jsonObject.optString("Image").toString());
                                isvisible_array.add(jsonObject.optString("IsVisible").toString());
                                mby_array.add(jsonObject.optString("LastModifiedBy").toString());
                                mon_array.add(jsonObject.optString("LastModifiedOn").toString());
                            }
                            catch (JSONException e1)
                            {
                                e1.printStackTrace();
                            }
                        }
                        // Pass the results into the adapter
                        BaseAdapterTestimonial adapter = new BaseAdapterTestimonial(TestimonialsActivity.this, id_array, sid_array,name_array,title_array,message_array,image_array,isvisible_array,mby_array,mon_array );

                        // Binds the Adapter to the ListView
                        lvTestimonial.setAdapter(adapter);
                    }
                    else
                    {
                        Log.d("Error", resultCode);
                    }
                }
                else
                {
                    Log.d("Error", "Error");
                }
            }
            catch (Exception e)
            {
                Log.d("error", e.getMessage());
                // Any parse failure, including the non-JSON error text from doInBackground, ends
                // here with a long "Error" toast.
                Toast.makeText(TestimonialsActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
