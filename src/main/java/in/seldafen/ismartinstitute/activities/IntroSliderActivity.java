/*
 * Shows one page per string in the intro_slides array and lets the user step through them. Skip,
 * or Next on the last page, starts HomeActivity and finishes this activity.
 */
package in.seldafen.ismartinstitute.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;

/**
 * A few intro slides; Skip, or Next on the last slide, opens HomeActivity.
 */
public class IntroSliderActivity extends AppCompatActivity {

    ViewPager viewPager;
    Button btnSkip, btnNext;
    String[] slides;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_slider);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        btnSkip = (Button) findViewById(R.id.btn_skip);
        btnNext = (Button) findViewById(R.id.btn_next);
        // The slide count and the text of each page both come from this array, so adding a string
        // adds a page.
        slides = getResources().getStringArray(R.array.intro_slides);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page is inflated per position and added to the container, and the view itself
                // is returned as the page key.
                View view = LayoutInflater.from(IntroSliderActivity.this).inflate(R.layout.intro_slide, container, false);
                ((TextView) view.findViewById(R.id.lblSlide)).setText(slides[position]);
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                return slides.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity check is enough because instantiateItem returns the page view as its
                // own key.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The same view that instantiateItem added is removed here, so pages leave the
                // container as the pager drops them.
                container.removeView((View) object);
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with 3 slides, Next on index 1 moves to 2. On index 2, next is 3,
                // which is not below 3, so the home screen opens.
                int next = viewPager.getCurrentItem() + 1;
                if (next < slides.length) {
                    viewPager.setCurrentItem(next);
                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    private void launchHomeScreen() {
        startActivity(new Intent(IntroSliderActivity.this, HomeActivity.class));
        // finish removes the intro from the back stack, so Back from HomeActivity does not return
        // to it.
        finish();
    }
}
