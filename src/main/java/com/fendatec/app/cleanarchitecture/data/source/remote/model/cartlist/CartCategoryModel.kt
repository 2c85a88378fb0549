/*
 * Holds a Gson-mapped list of cart categories, where each entry pairs a category code and display
 * name with a count, and the outer list may be null.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cartlist

import com.google.gson.annotations.SerializedName

data class CartCategoryModel(
    @SerializedName("list") val list: List<CartCategoryItemModel>? = null
) {
    data class CartCategoryItemModel(
        @SerializedName("category_code") val categoryCode: String = "",
        @SerializedName("category_name") val categoryName: String = "",
        @SerializedName("count") val count: Int = 0
    )
}
