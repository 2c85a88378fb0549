/*
 * Empty interface that CouponSearchPresenter implements; it declares no methods.
 */
package com.fendatec.app.ui.coupon.search;

public interface CouponSearchContract {
}
