/*
 * String ArrayAdapter for the coupon spinner. Only the context and row layout reach the
 * superclass, so the adapter starts empty.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class CouponSpinnerAdapter extends ArrayAdapter<String> {
    CouponSpinnerAdapter(CartCouponActivity activity, Context context, int resource) {
        super(context, resource);
    }
}
