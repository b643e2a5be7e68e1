/*
 * Builds the home screen: seven cards each open another activity, and a SliderLayout at the top
 * shows banner images. onCreate calls LoadImage, whose LoadImageTask posts the institute ID to the
 * BannerLoad endpoint in the background. On the UI thread it maps each returned image name to a
 * full URL made of Utils.weburl plus Slider/. It then adds one TextSliderView per map entry and
 * sets the slider's transformer, indicator, caption animation and cycle time. The progress dialog
 * is shared between the task and onDestroy, and onStop and onRestart pause and resume the slider's
 * auto cycle.
 */
package in.seldafen.ismartinstitute.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.JsonParser;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener  {

    /**
     * cvStudentZone opens LoginActivity and cvEventImage opens EventsNewActivity; each of the
     * other cards opens the activity with the matching name.
     */
    CardView cvNews,cvEvents,cvTestimonials,cvImages,cvEventImage,cvEventVideo,cvStudentZone;

    JsonParser jsonParser;
    JSONObject jsonObject;
    ProgressDialog progressDialog;

    SliderLayout sliderLayout;
    /**
     * Maps a slide key to its image URL. Keys are 1-based positions in the response array stored
     * as strings, so key "1" maps to Utils.weburl + "Slider/" + the first image name.
     */
    HashMap<String,String> Hash_file_maps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        cvNews=(CardView)findViewById(R.id.cvNews);
        cvEvents=(CardView)findViewById(R.id.cvEvents);
        cvTestimonials=(CardView)findViewById(R.id.cvTestimonials);
        cvImages=(CardView)findViewById(R.id.cvImages);
        cvEventImage=(CardView)findViewById(R.id.cvEventImage);
        cvEventVideo=(CardView)findViewById(R.id.cvEventVideo);
        cvStudentZone=(CardView)findViewById(R.id.cvStudentZone);

        Hash_file_maps = new HashMap<>();
        sliderLayout = (SliderLayout)findViewById(R.id.slider);
        progressDialog = new ProgressDialog(HomeActivity.this, R.style.AppTheme_Dark_Dialog);

        // The banner request starts before the card listeners are set, and the slider stays empty
        // until the response arrives.
        LoadImage();

        cvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(HomeActivity.this,NewsActivity.class);
                startActivity(in);
            }
        });
        cvEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(HomeActivity.this,EventsActivity.class);
                startActivity(in);
            }
        });
        cvTestimonials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(HomeActivity.this,TestimonialsActivity.class);
                startActivity(in);
            }
        });
        cvImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(HomeActivity.this,ImagesActivity.class);
                startActivity(in);
            }
        });
        cvEventImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(HomeActivity.this,EventsNewActivity.class);
                startActivity(in);
            }
        });
        cvEventVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(HomeActivity.this,EventVideoActivity.class);
                startActivity(in);
            }
        });
        cvStudentZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(HomeActivity.this,LoginActivity.class);
                startActivity(in);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog if the activity is destroyed while the banner request is still
        // running.
        progressDialog.dismiss();
        super.onDestroy();
    }

    void LoadImage()
    {
        // The body key is SchoolId; with InstituteID "12" the body is {"SchoolId":"12"}.
        String params = "{\"SchoolId\":\"" + Utils.InstituteID + "\"}";
        jsonParser = new JsonParser();
        jsonObject = new JSONObject();
        LoadImageTask loadImage = new LoadImageTask();
        Log.d("Param", params);
        loadImage.execute("http://api.schoolportal.example/V10/APIV10.asmx/BannerLoad", params);
    }

    class LoadImageTask extends AsyncTask<String, String, String> {
        String resultedData = null;

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading..");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                resultedData = jsonParser.getJSON(args[0], args[1]);
                Log.d("ismart", resultedData);
            } catch (Exception e) {
                // This non-JSON text makes new JSONArray in onPostExecute throw, so the outer
                // catch shows the Error toast.
                resultedData = "There's an error, that's all I know right now.. :(";
            }
            return resultedData;
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<String> list = new ArrayList<>();
            progressDialog.dismiss();
            try {
                JSONArray jsonArray = new JSONArray(result);
                // An empty array falls through with no log or toast, leaving the slider without
                // slides.
                if (jsonArray.length() > 0) {
                    // The last element carries the result flag
                    jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
                    String res=jsonObject.getString("Result");
                    Log.d("ismart", resultedData);
                    if(res.equals("1")) {
                        int lengthJsonArr = jsonArray.length();
                        // The trailing flag element is visited too. When it has no Image,
                        // getString throws before the list or map changes, so it adds no slide.
                        // For example, two banners plus the flag yield keys "1" and "2".
                        for(int i=0; i < lengthJsonArr; i++) {
                            try {
                                JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                                list.add(jsonChildNode.getString("Image").toString());
                                // Using i+1 makes the key match the banner's 1-based position in
                                // the array; the value is the full URL built from Utils.weburl and
                                // the Slider/ folder.
                                Hash_file_maps.put((i+1)+"",Utils.weburl+"Slider/"+jsonChildNode.getString("Image").toString());
                                Log.d("imagecheck",Hash_file_maps.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Slides are added in HashMap iteration order, which need not follow the
                        // numeric order of the keys.
                        for (String name : Hash_file_maps.keySet()) {
                            TextSliderView textSliderView = new TextSliderView(HomeActivity.this);
                            // The key doubles as the caption shown by TextSliderView, and Fit
                            // scales the image to the slide's bounds.
                            textSliderView
                                    .description(name)
                                    .image(Hash_file_maps.get(name))
                                    .setScaleType(BaseSliderView.ScaleType.Fit);

                            // getBundle on the next line returns this bundle, in which the slide's
                            // key is stored under "extra".
                            textSliderView.bundle(new Bundle());

                            textSliderView.getBundle()
                                    .putString("extra", name);

                            sliderLayout.addSlider(textSliderView);
                        }

                        // Slider settings are applied once, after all slides are added: an
                        // accordion page transition, an indicator centred at the bottom, and
                        // animated captions.
                        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);

                        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        sliderLayout.setCustomAnimation(new DescriptionAnimation());
                        // Sets the auto-cycle interval to 5000 ms between slides.
                        sliderLayout.setDuration(5000);

                    }
                    else {
                        Log.d("Error", res);
                    }
                }
            }
            catch(Exception ex){
                Log.d("error", ex.getMessage().toString());
                Toast.makeText(HomeActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onStop() {
        // Stops the auto cycle while the screen is not visible. onRestart, which runs only after
        // onStop, starts it again.
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        sliderLayout.startAutoCycle();
    }

    /**
     * Required by the implemented listener interfaces. Slide clicks and scroll events take no
     * action, and a page change is only logged.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
