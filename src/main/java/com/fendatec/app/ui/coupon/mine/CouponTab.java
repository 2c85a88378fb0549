package com.fendatec.app.ui.coupon.mine;

import java.util.List;

/**
 * What the My coupons tab asks of its presenter.
 */
public interface CouponTab {
    void fetchCoupons(int couponType, List<String> tagList);
}
