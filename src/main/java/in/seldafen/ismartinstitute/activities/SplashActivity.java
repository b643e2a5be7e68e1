/*
 * Shows a splash screen for about a second, prepares the local SQLite notification table, then
 * plays a zoom animation and opens IntroSliderActivity. The database work runs synchronously in
 * onCreate and closes its connection right away. The screen finishes itself whenever it is paused,
 * so it is not kept on the back stack.
 */
package in.seldafen.ismartinstitute.activities;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.DataBaseHelper;

public class SplashActivity extends AppCompatActivity {

    private ImageView logo;
    private TextView appTitle;
    private TextView appSlogan;
    SQLiteDatabase mDatabase;
    DataBaseHelper dataBaseHelper;
    private Animation animation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logo=(ImageView)findViewById(R.id.logo_img);
        appTitle=(TextView)findViewById(R.id.track_txt);
        appSlogan=(TextView)findViewById(R.id.pro_txt);

        // The Handler is bound to the main thread's looper, so endSplash runs on the UI thread
        // about 1000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                endSplash();
            }
        },1000);
        //Database Initialization
        dataBaseHelper = new DataBaseHelper();
        // Opens or creates the app-private database "TheHomeWrk", ensures the notification table
        // exists through the helper, then closes it before the splash continues.
        mDatabase = openOrCreateDatabase("TheHomeWrk", Context.MODE_PRIVATE, null);
        dataBaseHelper.createNotificationTable(mDatabase);
        mDatabase.close();


    }

    /**
     * Loads a fresh Animation instance for each view, so the logo and the title animate
     * independently.
     */
    private void flyIn(){
        animation= AnimationUtils.loadAnimation(this,R.anim.zoom_in);
        logo.startAnimation(animation);
        animation=AnimationUtils.loadAnimation(this,R.anim.zoom_in);
        appTitle.startAnimation(animation);
    }

    private void endSplash(){
        animation=AnimationUtils.loadAnimation(this,R.anim.zoom_in);
        appTitle.startAnimation(animation);
        // The listener is attached after startAnimation, but it still fires, because the animation
        // advances on later frames. Navigation therefore waits until the zoom finishes.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent sliderIntent = new Intent(getApplicationContext(), IntroSliderActivity.class);
                startActivity(sliderIntent);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Any pause, including the one caused by starting IntroSliderActivity, finishes this activity.
     * Pressing back from later screens never shows the splash again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
