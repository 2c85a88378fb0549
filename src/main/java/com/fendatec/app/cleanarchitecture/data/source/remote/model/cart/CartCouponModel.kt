/*
 * Gson model of the coupons offered for a cart. The whole list may be missing from the JSON, so it
 * is nullable.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.google.gson.annotations.SerializedName

data class CartCouponModel(
    @SerializedName("list") val list: List<CartCouponItemModel>?
) {
    /**
     * Every field has a default, so missing JSON keys keep these values. Note that available
     * starts true while selected starts false.
     */
    data class CartCouponItemModel(
        @SerializedName("coupon_no") val couponNo: Int = 0,
        @SerializedName("coupon_name") val couponName: String = "",
        @SerializedName("selected") val selected: Boolean = false,
        @SerializedName("available") val available: Boolean = true,
    )
}
