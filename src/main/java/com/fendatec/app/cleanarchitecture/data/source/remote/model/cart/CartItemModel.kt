/*
 * Gson model for one cart category. It holds the category's code, name and count, the products
 * listed under it, and other categories reported as not in the list.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.google.gson.annotations.SerializedName

/**
 * Both lists are null when absent from the JSON rather than empty, so callers must handle null.
 */
data class CartItemModel(
    @SerializedName("category_code") val categoryCode: String = "",
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("count") val count: Int = 0,
    @SerializedName("list") val list: List<ProductItemModel>? = null,
    @SerializedName("not_in_list") val notInList: List<CartItemCategoryModel>? = null,
) {
    /**
     * Lightweight category reference used by notInList, carrying only a code and a name.
     */
    data class CartItemCategoryModel(
        @SerializedName("category_code") val categoryCode: String = "",
        @SerializedName("category_name") val categoryName: String = ""
    )
}
