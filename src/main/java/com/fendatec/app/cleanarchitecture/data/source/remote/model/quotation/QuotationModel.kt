/*
 * Describes a quotation list response mapped by Gson. The outer list and each item's image and ent
 * lists are nullable and default to null, so callers must treat null apart from an empty list.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.quotation

import com.google.gson.annotations.SerializedName

/**
 * 견적 리스트 Response
 */
data class QuotationModel (
        @SerializedName("list")
        val list: List<QuotationItemModel>? = null
) {
    /**
     * One quotation row. owner defaults to true in the Kotlin constructor, and regDate is kept as
     * a raw string.
     */
    data class QuotationItemModel (
            @SerializedName("quotation_no")
            val quotationNo: Int = 0,

            @SerializedName("owner")
            val owner: Boolean = true,

            @SerializedName("quotation_title")
            val quotationTitle: String = "",

            @SerializedName("total_price")
            val totalPrice: Int = 0,

            @SerializedName("image_list")
            val imageList: List<String>? = null,

            @SerializedName("ent_list")
            val entList : List<String>? = null,

            @SerializedName("reg_date")
            val regDate: String = ""
    )
}
