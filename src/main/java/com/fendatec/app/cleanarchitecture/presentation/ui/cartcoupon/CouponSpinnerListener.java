/*
 * Handles coupon picks. It passes the chosen coupon's index to the view model, puts the spinner
 * back on its hint entry and scrolls the coupon list to the top. For example, spinner position 3
 * selects coupon index 2.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public final class CouponSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CartCouponActivity activity;
    final Spinner spinner;

    CouponSpinnerListener(Spinner spinner, CartCouponActivity activity, CouponSpinnerAdapter adapter) {
        this.spinner = spinner;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the hint entry, so coupon indices start one below the spinner position
        CartCouponActivity.access$getViewModel$p(this.activity).selectCoupon(position - 1);
        // A spinner reports a pick only when its selection changes, so going back to the hint lets
        // any coupon, including the same one, be picked again.
        this.spinner.setSelection(0);
        CartCouponActivity.access$getBinding$p(this.activity).couponList.scrollToPosition(0);
    }

    /**
     * No action is taken when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
