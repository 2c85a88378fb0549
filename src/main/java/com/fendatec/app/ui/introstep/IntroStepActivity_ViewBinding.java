package com.fendatec.app.ui.introstep;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.fendatec.app.R;

/**
 * Fills the target's view fields from source. Every id here must exist in activity_intro_step,
 * which the activity inflates before binding.
 */
public class IntroStepActivity_ViewBinding implements Unbinder {
    public IntroStepActivity_ViewBinding(IntroStepActivity target, View source) {
        target.vpPager = c_2.b(source,R.id.intro_view_pager, "field 'vpPager'", ViewPager.class);
        target.imgIndicator1 = c_2.b(source,R.id.img_indicator_1, "field 'imgIndicator1'", ImageView.class);
        target.imgIndicator2 = c_2.b(source,R.id.img_indicator_2, "field 'imgIndicator2'", ImageView.class);
        target.imgIndicator3 = c_2.b(source,R.id.img_indicator_3, "field 'imgIndicator3'", ImageView.class);
        target.imgIndicator4 = c_2.b(source,R.id.img_indicator_4, "field 'imgIndicator4'", ImageView.class);
        target.imgIndicator5 = c_2.b(source,R.id.img_indicator_5, "field 'imgIndicator5'", ImageView.class);
        target.imgIndicator6 = c_2.b(source,R.id.img_indicator_6, "field 'imgIndicator6'", ImageView.class);
        // txt_skip is fetched once as a plain view because it both fills txtSkip and gets the
        // click listener that calls onSkip.
        View view = c_2.a(source,R.id.txt_skip, "field 'txtSkip' and method 'onSkip'");
        target.txtSkip = c_2.a(view, R.id.txt_skip, "field 'txtSkip'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onSkip();
            }
        });
    }
}
