/*
 * Callbacks the coupon presenter uses to deliver the list and toggle loading.
 */
package com.fendatec.app.ui.coupon.search;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

import java.util.List;

public interface CouponSearchView {

    void showCoupons(List<ICardItem> items);

    void hideLoading();

    void showLoading();
}
