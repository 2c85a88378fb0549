/*
 * Hosts two coupon tabs, a My list and a search, in the flActivityCoupon frame and swaps fragments
 * when a tab is tapped. onCreate sets the layout first, then the top bar title and back button,
 * then shows the My tab, and finally wires the tab buttons in logoutOnStop. Every view lookup goes
 * through findCachedView, which needs the layout to be set already. highlightTab restyles the two
 * tab labels, and setCouponCount and checkSession rewrite the My label from outside.
 */
package com.fendatec.app.ui.coupon;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.ui.coupon.mine.CouponMyFragment;
import com.fendatec.app.ui.coupon.search.CouponSearchFragment;

import java.util.HashMap;

public final class CouponActivity extends BaseActivity {
    /**
     * Raw map from view id, as a boxed Integer, to View; findCachedView creates it lazily.
     */
    private HashMap views;
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        setupTopBar();
        showInitialFragment();
        logoutOnStop();
    }

    private final void logoutOnStop() {
        ((RelativeLayout) findCachedView(R.id.btnActivityCouponMy)).setOnClickListener(view -> switchTab(0));
        ((RelativeLayout) findCachedView(R.id.btnActivityCouponSearch)).setOnClickListener(view -> switchTab(1));
    }

    private final void setupTopBar() {
        TextView tvTopBarBackTitle = (TextView) findCachedView(R.id.tvTopBarBackTitle);
        tvTopBarBackTitle.setText(getString(R.string.coupon_1));
        ((RelativeLayout) findCachedView(R.id.btnTopBarBack)).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // The transition override follows super.onBackPressed, so the exit uses activity_hold and
        // layout_rightout instead of the default animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    public final void checkSession() {
        TextView tvActivityCouponMy = (TextView) findCachedView(R.id.tvActivityCouponMy);
        // Resets the My label to coupon_2 alone, which drops any count added by setCouponCount.
        tvActivityCouponMy.setText(getString(R.string.coupon_2));
    }

    private final void showInitialFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flActivityCoupon, new CouponMyFragment());
        transaction.commit();
        highlightTab(0);
    }

    public final void switchTab(int index) {
        highlightTab(index);
        FragmentTransaction transaction;
        BaseFragment fragment;
        if (index == 0) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = new CouponMyFragment();
        } else if (index == 1) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = new CouponSearchFragment();
        } else {
            // Indices other than 0 and 1 return here after highlightTab has also ignored them, so
            // nothing changes.
            return;
        }
        // Each tap builds a new fragment instance, even for the tab already shown; replace is used
        // without addToBackStack, so Back finishes the activity rather than returning to an
        // earlier tab.
        transaction.replace(R.id.flActivityCoupon, fragment);
        transaction.commit();
    }

    // the selected tab gets bold pink text, the other one normal black text
    private final void highlightTab(int index) {
        TextView textView = null;
        TextView titleMy;
        TextView titleSearch;
        if (index == 0) {
            titleMy = (TextView) findCachedView(R.id.tvActivityCouponMy);
            TextView tvActivityCouponMy = (TextView) findCachedView(R.id.tvActivityCouponMy);
            // Keeps the view's current typeface family.
            titleMy.setTypeface(tvActivityCouponMy.getTypeface(), Typeface.BOLD);
            ((TextView) findCachedView(R.id.tvActivityCouponMy)).setTextColor(ContextCompat.getColor(this, R.color.warm_pink_three));
            titleSearch = (TextView) findCachedView(R.id.tvActivityCouponSearch);
            titleMy = (TextView) findCachedView(R.id.tvActivityCouponMy);
            // The search label takes its typeface family from the My label, not from its own
            // current typeface.
            titleSearch.setTypeface(titleMy.getTypeface(), Typeface.NORMAL);
            textView = (TextView) findCachedView(R.id.tvActivityCouponSearch);
            // The parameter is reused to hold the search label's color resource, which is applied
            // after the branch: black_two when My is selected and warm_pink_three when search is.
            index = R.color.black_two;
        } else if (index == 1) {
            titleMy = (TextView) findCachedView(R.id.tvActivityCouponMy);
            TextView tvActivityCouponMy2 = (TextView) findCachedView(R.id.tvActivityCouponMy);
            titleMy.setTypeface(tvActivityCouponMy2.getTypeface(), Typeface.NORMAL);
            ((TextView) findCachedView(R.id.tvActivityCouponMy)).setTextColor(ContextCompat.getColor(this, R.color.black_two));
            titleSearch = (TextView) findCachedView(R.id.tvActivityCouponSearch);
            TextView tvActivityCouponMy3 = (TextView) findCachedView(R.id.tvActivityCouponMy);
            titleSearch.setTypeface(tvActivityCouponMy3.getTypeface(), Typeface.BOLD);
            textView = (TextView) findCachedView(R.id.tvActivityCouponSearch);
            index = R.color.warm_pink_three;
        } else {
            return;
        }
        // Only the search label's color is set here; each branch sets the My label's color itself.
        textView.setTextColor(ContextCompat.getColor(this, index));
    }

    public final void setCouponCount(int number) {
        // For example, a number of 3 gives the coupon_2 string followed by "(3)".
        String text = getString(R.string.coupon_2) + "(" + number + ')';
        TextView tvActivityCouponMy = (TextView) findCachedView(R.id.tvActivityCouponMy);
        tvActivityCouponMy.setText(text);
    }

    // looks a view up by id once and caches it
    public View findCachedView(int i) {
        if (this.views == null) {
            this.views = new HashMap();
        }
        View view = (View) this.views.get(Integer.valueOf(i));
        // A null result from findViewById is stored too, but get then returns null again, so a
        // missing id is looked up on every call.
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.views.put(Integer.valueOf(i), view);
        return view;
    }

    /**
     * Has no members and is created only for the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
