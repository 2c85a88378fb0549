package com.fendatec.app.ui.coupon.mine;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface CouponTab {
}
