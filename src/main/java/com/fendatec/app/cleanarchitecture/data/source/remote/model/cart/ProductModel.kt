/*
 * Wraps the item array under the "list" key, which stays null when the key is absent.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.google.gson.annotations.SerializedName

data class ProductModel(
    @SerializedName("list") val list: List<ProductItemModel>? = null
)
