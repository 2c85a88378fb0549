/*
 * Gson model of cart price totals, holding the overall total and the coupon amount.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.google.gson.annotations.SerializedName

data class CartPriceModel(
    @SerializedName("total_price") val totalPrice: Int = 0,
    @SerializedName("coupon_price") val couponPrice: Int = 0
)
