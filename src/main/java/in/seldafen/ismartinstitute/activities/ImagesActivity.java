/*
 * Shows the institute's photos. onCreate starts LoadImages, which posts the institute ID to the
 * ImagesSelect endpoint, then clears and refills six parallel string lists from the returned JSON
 * array and binds them to a Gallery through BaseAdapterImages. Tapping a gallery item copies the
 * image name from that item's tviimage view into the static ImageName. It then loads the full
 * picture from Utils.weburl plus photo/ into the large imageView with Glide. The back image
 * finishes the activity, and onDestroy dismisses the shared progress dialog.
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

import in.seldafen.ismartinstitute.Adapter.BaseAdapterImages;
import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagesActivity extends AppCompatActivity {

    Gallery gImages;

    ProgressDialog progressDialog;
    JsonParser jsonParser;
    JSONObject jsonObject;

    ImageView imageView,imgBack;

    /**
     * Parallel lists in which index i describes the same image. A child without Id throws on
     * getString before any list is appended, so the six lists stay the same length.
     */
    ArrayList<String> id_array = new ArrayList<String>();
    ArrayList<String> sid_array = new ArrayList<String>();
    ArrayList<String> image_array= new ArrayList<String>();
    ArrayList<String> isvisible_array= new ArrayList<String>();
    ArrayList<String> mby_array= new ArrayList<String>();
    ArrayList<String> mon_array= new ArrayList<String>();

    /**
     * Replaced by a new adapter on each successful load.
     */
    BaseAdapterImages adapter;

    /**
     * Holds the name of the most recently tapped image and is overwritten on every gallery click.
     */
    public static String ImageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);

        imgBack=(ImageView)findViewById(R.id.imgBack);
        gImages=(Gallery)findViewById(R.id.gImages);

        imageView=(ImageView)findViewById(R.id.imageView);
        progressDialog = new ProgressDialog(ImagesActivity.this, R.style.AppTheme_Dark_Dialog);

        setList();

        gImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tvImage=(TextView)view.findViewById(R.id.tviimage);
                ImageName=tvImage.getText().toString();
                // With ImageName "a.jpg", the path is Utils.weburl + "photo/a.jpg".
                String imgpath=Utils.weburl+"photo/"+ImageName;
                // crossFade fades the new picture in, and DiskCacheStrategy.ALL keeps both the
                // downloaded and the resized image on disk, so tapping the same item again can
                // load from the cache.
                Glide.with(ImagesActivity.this).load(imgpath).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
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
        // Closes the loading dialog if the activity is destroyed while the request is still
        // running.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void setList() {

        // The body is built by concatenation; with InstituteID "12" it is {"SchoolID":"12"}.
        String params="{\"SchoolID\":\"" + Utils.InstituteID+ "\"}";

        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        LoadImages load = new LoadImages();
        Log.d("Param", params);
        load.execute("http://api.schoolportal.example/V10/APIV10.asmx/ImagesSelect",params);
    }

    class LoadImages extends AsyncTask<String, String, String> {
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

                // Cleared before each fetch so a repeated load does not append the images a second
                // time.
                id_array.clear();
                sid_array.clear();
                image_array.clear();
                isvisible_array.clear();
                mby_array.clear();
                mon_array.clear();

                resultedData = jsonParser.getJSON(args[0],args[1]);
            } catch (Exception e) {
                // This non-JSON text makes new JSONArray in onPostExecute throw, so the outer
                // catch shows the Error toast.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            // Detaching the old adapter first means a failed or non-success response leaves the
            // gallery empty.
            gImages.setAdapter(null);
            try {
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {

                    // The last element carries the result flag
                    jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
                    String res=jsonObject.getString("Result");
                    Log.d("ismart", resultedData);
                    // Only a Result of "1" fills the gallery; any other value is logged, and the
                    // gallery stays empty.
                    if(res.equals("1")) {
                        int lengthJsonArr = jsonArray.length();
                        // The trailing flag element is visited as well. If it has no Id, the inner
                        // catch skips it, so three elements give two images.
                        for(int i=0; i < lengthJsonArr; i++) {
                            try {
                                JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                                id_array.add(jsonChildNode.getString("Id").toString());
                                sid_array.add(jsonChildNode.optString("SchoolID").toString());
                                image_array.add(jsonChildNode.optString("ImageName").toString());
                                isvisible_array.add(jsonChildNode.optString("IsVisible").toString());
                                mby_array.add(jsonChildNode.optString("LastModifiedBy").toString());
                                mon_array.add(jsonChildNode.optString("LastModifiedOn").toString());

                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        adapter = new BaseAdapterImages(ImagesActivity.this,id_array,sid_array,image_array,isvisible_array,mby_array,mon_array);
                        gImages.setAdapter(adapter);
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
                Log.d("error", ex.getMessage());
                Toast.makeText(ImagesActivity.this, "Error", Toast.LENGTH_LONG).show();
            }

        }

    }

}
