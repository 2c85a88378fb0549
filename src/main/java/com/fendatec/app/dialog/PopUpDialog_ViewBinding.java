/*
 * Connects PopUpDialog's views and buttons to their layout ids. The constructor fills viewPager
 * and circleAnimIndicator and sets click listeners that call nonCheck and cancelDialog.
 * findRequiredView and findRequiredViewAsType throw when a view is missing or of the wrong type,
 * and DebouncingOnClickListener drops rapid repeated clicks so each action runs once per tap.
 */
package com.fendatec.app.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;
import com.fendatec.app.customView.CircleAnimIndicator;

public class PopUpDialog_ViewBinding implements Unbinder {
    public PopUpDialog_ViewBinding(final PopUpDialog target, View source) {
        // The string names the field in the error thrown if the view is missing or has another
        // type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main_dialog, "field 'viewPager'", ViewPager.class);
        target.circleAnimIndicator = Utils.findRequiredViewAsType(source, R.id.animator_main_dialog, "field 'circleAnimIndicator'", CircleAnimIndicator.class);
        Utils.findRequiredView(source, R.id.btn_nonCheck_main_dialog, "method 'nonCheck'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.nonCheck();
            }
        });
        Utils.findRequiredView(source, R.id.btn_cancel_main_dialog, "method 'cancelDialog'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelDialog();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
