/*
 * Runs a six-page swipeable intro in which a ViewPager shows one fragment per page from the inner
 * adapter. A page-change listener redraws six indicator dots and toggles the skip text.
 * ButterKnife injects the views into the package-private fields, so binding must come after
 * setContentView and before the pager is set up. The intro ends through the skip text or the last
 * page's image. Either way it stores true under the intro-step preference key, opens MainActivity
 * and finishes this screen.
 */
package com.fendatec.app.ui.introstep;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.util.AppPrefs;

public class IntroStepActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * These fields are package-private rather than private so the binding class in this package
     * can assign them, and they stay null until ButterKnife.bind runs.
     */
    ViewPager vpPager;

    ImageView imgIndicator1;

    ImageView imgIndicator2;

    ImageView imgIndicator3;

    ImageView imgIndicator4;

    ImageView imgIndicator5;

    ImageView imgIndicator6;

    TextView txtSkip;

    /**
     * Both fields are set in setupViewPager, and updateIndicators reads resources on every page
     * change, so the listener is only added after that method has run.
     */
    private FragmentPagerAdapter pagerAdapter;
    private Resources resources;


    @Override
    public void onBackPressed() {
        // super finishes the activity first, and overridePendingTransition must follow it so the
        // hold and right-out animations replace the default exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_step);

        // This fills vpPager, the six dots and txtSkip, and wires the skip click. Calling
        // setupViewPager before this line would dereference a null vpPager.
        ButterKnife.bind(this);

        setupViewPager();
        // The listener does not fire for the starting page, so the dots shown before the first
        // swipe come from the layout, not from updateIndicators.
        setupPageListener();
    }

    private void setupViewPager() {
        resources = getResources();
        // The page fragments live in the support fragment manager, so after a recreation the
        // adapter reuses the existing ones instead of calling getItem again.
        pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());

        vpPager.setAdapter(pagerAdapter);
    }

    private void setupPageListener() {
        // Only onPageSelected acts here: it gets a page index and redraws the dots for that page.
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                updateIndicators(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Sets the dot for pageNumber to the on drawable and the other five to the non drawable; for
     * example, page 2 lights imgIndicator3 only. Indices outside 0..5 match no case and leave
     * everything unchanged.
     */
    private void updateIndicators(int pageNumber) {
        switch (pageNumber) {
            case 0:
                imgIndicator1.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_on));
                imgIndicator2.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator3.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator4.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator5.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator6.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));

                break;

            case 1:
                imgIndicator1.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator2.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_on));
                imgIndicator3.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator4.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator5.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator6.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));

                break;

            case 2:
                imgIndicator1.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator2.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator3.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_on));
                imgIndicator4.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator5.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator6.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));

                break;

            case 3:
                imgIndicator1.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator2.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator3.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator4.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_on));
                imgIndicator5.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator6.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));

                break;

            case 4:
                imgIndicator1.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator2.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator3.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator4.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator5.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_on));
                imgIndicator6.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));

                // Skip visibility is touched only on pages 4 and 5, and earlier pages keep
                // whatever was last set, so swiping back from page 4 to page 3 leaves the text
                // visible.
                txtSkip.setVisibility(View.VISIBLE);

                break;

            case 5:
                imgIndicator1.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator2.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator3.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator4.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator5.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_non));
                imgIndicator6.setImageDrawable(resources.getDrawable(R.drawable.drawable_indicator_intro_on));

                // Hidden on the last page, where the page's own image leads on to MainActivity
                // instead.
                txtSkip.setVisibility(View.INVISIBLE);

                break;
        }

    }

    /**
     * Package-private so the binding's click listener can call it. It sets the intro flag under
     * the key from getIntroStep and opens MainActivity. It then finishes so Back does not return
     * here. IntroStepFragment_6 repeats the same three steps.
     */
    void onSkip() {
        AppPrefs.INSTANCE.putBoolean(AppPrefs.INSTANCE.getIntroStep(), true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public class IntroPagerAdapter extends FragmentPagerAdapter {

        /**
         * Must stay 6 to match the six cases in getItem and the six indicator dots.
         */
        private int pageCount = 6;

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Maps positions 0..5 to the six step fragments in order, and any other position falls
         * through to null.
         */
        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return IntroStep1Fragment.newInstance();

                case 1:
                    return IntroStep2Fragment.newInstance();

                case 2:
                    return IntroStep3Fragment.newInstance();

                case 3:
                    return IntroStep4Fragment.newInstance();

                case 4:
                    return IntroStep5Fragment.newInstance();

                case 5:
                    return IntroStepFragment_6.newInstance();

            }
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

}
