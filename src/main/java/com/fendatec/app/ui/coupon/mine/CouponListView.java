/*
 * Callbacks a coupon list screen implements to show coupons, toggle loading and show messages.
 */
package com.fendatec.app.ui.coupon.mine;

import com.fendatec.app.model.data.coupon.CouponData;

import java.util.List;

public interface CouponListView {
    void showCoupons(List<CouponData> coupons);

    void showLoading();

    void hideLoading();

    void showMessage(String errMsg);
}
