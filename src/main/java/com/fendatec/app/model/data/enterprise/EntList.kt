/*
 * Gson wrapper mapping the JSON "list" array to EntItem rows, empty when the key is absent.
 */
package com.fendatec.app.model.data.enterprise

import com.google.gson.annotations.SerializedName

data class EntList(
    @SerializedName("list")
    val list: List<EntItem> = emptyList()
)
