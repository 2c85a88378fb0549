/*
 * Gson model for a whole cart or quotation. It holds the total price, category items and notices,
 * plus the quotation number, ownership flag, title, registration date and information text.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.google.gson.annotations.SerializedName

/**
 * quotationNo defaults to -1, so a missing number stays distinct from any valid non-negative one.
 */
data class CartModel(
    @SerializedName("total_price") val totalPrice: Int = 0,
    @SerializedName("list") val list: List<CartItemModel>? = null,
    @SerializedName("notice") val notice: List<NoticeModel>? = null,
    @SerializedName("quotation_no") val quotationNo: Int = -1,
    @SerializedName("owner") val owner: Boolean = false,

    @SerializedName("quotation_title") val quotationTitle: String = "",
    @SerializedName("reg_date") val regDate: String = "",
    @SerializedName("information") val information: String = "",
)
