/*
 * Wires IntroStepActivity's views from the inflated layout by looking up each field by id and
 * checking its type. The skip text also gets a click handler that calls onSkip, and unbind clears
 * the fields again.
 */
package com.fendatec.app.ui.introstep;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class IntroStepActivity_ViewBinding implements Unbinder {
    private IntroStepActivity target;

    public IntroStepActivity_ViewBinding(IntroStepActivity target, View source) {
        this.target = target;
        target.vpPager = Utils.findRequiredViewAsType(source,R.id.intro_view_pager, "field 'vpPager'", ViewPager.class);
        target.imgIndicator1 = Utils.findRequiredViewAsType(source,R.id.img_indicator_1, "field 'imgIndicator1'", ImageView.class);
        target.imgIndicator2 = Utils.findRequiredViewAsType(source,R.id.img_indicator_2, "field 'imgIndicator2'", ImageView.class);
        target.imgIndicator3 = Utils.findRequiredViewAsType(source,R.id.img_indicator_3, "field 'imgIndicator3'", ImageView.class);
        target.imgIndicator4 = Utils.findRequiredViewAsType(source,R.id.img_indicator_4, "field 'imgIndicator4'", ImageView.class);
        target.imgIndicator5 = Utils.findRequiredViewAsType(source,R.id.img_indicator_5, "field 'imgIndicator5'", ImageView.class);
        target.imgIndicator6 = Utils.findRequiredViewAsType(source,R.id.img_indicator_6, "field 'imgIndicator6'", ImageView.class);
        // The skip text is found once as a plain View so the same instance can be cast for the
        // field and also given the click listener.
        View view = Utils.findRequiredView(source,R.id.txt_skip, "field 'txtSkip' and method 'onSkip'");
        target.txtSkip = Utils.castView(view, R.id.txt_skip, "field 'txtSkip'", TextView.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a double tap does not call onSkip twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkip();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the fields are cleared, while the click listener on the skip view and the target
        // reference stay set.
        target.vpPager = null;
        target.imgIndicator1 = null;
        target.imgIndicator2 = null;
        target.imgIndicator3 = null;
        target.imgIndicator4 = null;
        target.imgIndicator5 = null;
        target.imgIndicator6 = null;
        target.txtSkip = null;
    }
}
