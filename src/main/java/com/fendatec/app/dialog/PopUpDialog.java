/*
 * Non-cancelable popup dialog that pages through a JSON array of items with a ViewPager and a dot
 * indicator. The constructor sets the window up, binds views, then builds the pager and draws the
 * indicator, so bound fields exist before they are used. The indicator is drawn only when there is
 * more than one item and is redrawn with the selected position on every page change. Two buttons
 * close the dialog: one plainly, the other after storing false under the popup preference key.
 */
package com.fendatec.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.customView.CircleAnimIndicator;
import com.fendatec.app.pager.adapter.PopupPagerAdapter;
import com.fendatec.app.util.AppPrefs;

import org.json.JSONArray;

public class PopUpDialog extends Dialog {
    /**
     * Must be an Activity, since setupViewPager casts it before building the adapter.
     */
    private Context context;
    private JSONArray popUpItems;
    private PopupPagerAdapter pagerAdapter;
    ViewPager viewPager;
    CircleAnimIndicator circleAnimIndicator;

    public PopUpDialog(Context context, JSONArray popUpItems) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.PopupDialog;
        setContentView(R.layout.dialog_pop_up);
        // Outside taps don't close the dialog, leaving the buttons and back as the way out.
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView and precede setupViewPager and updateIndicator, which
        // use viewPager and circleAnimIndicator.
        ButterKnife.bind(this);

        this.context = context;
        this.popUpItems = popUpItems;
        setupViewPager();
        updateIndicator();
    }

    private void updateIndicator(){
        // Starts at position 0; with one item the indicator is never initialized.
        if(popUpItems.length() > 1){
            circleAnimIndicator.init(popUpItems.length(), R.drawable.main_circle_indicator_off, R.drawable.main_circle_indicator_on, 0);
        }
    }

    private void setupViewPager(){
        pagerAdapter = new PopupPagerAdapter((Activity) context, popUpItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(popUpItems.length() > 1) {
                    // The indicator is re-initialized with the new position each time, for example
                    // 3 items on page 2 gives init(3, off, on, 2).
                    circleAnimIndicator.init(popUpItems.length(), R.drawable.main_circle_indicator_off, R.drawable.main_circle_indicator_on, position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

    }

    /**
     * Bound to the cancel button; onBackPressed closes the dialog.
     */
    void cancelDialog() {
        onBackPressed();
    }

    void nonCheck() {
        AppPrefs prefs = AppPrefs.INSTANCE;
        // Stores false under the key returned by getPopup() before closing.
        prefs.putBoolean(prefs.getPopup(), false);
        onBackPressed();
    }
}
