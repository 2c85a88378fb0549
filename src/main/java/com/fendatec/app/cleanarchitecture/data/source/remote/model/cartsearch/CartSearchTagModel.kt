/*
 * Wraps a Gson-mapped list of tag strings that may be null.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.cartsearch

import com.google.gson.annotations.SerializedName

data class CartSearchTagModel(
    @SerializedName("list") val list: List<String>?
)
