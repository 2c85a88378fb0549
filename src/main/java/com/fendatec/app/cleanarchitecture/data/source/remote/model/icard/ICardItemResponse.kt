/*
 * Wraps a Gson-mapped list of cards, which defaults to empty when it is omitted.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.icard

import com.google.gson.annotations.SerializedName

data class ICardItemResponse(
    @SerializedName("list") val list: List<ICardItemModel> = emptyList()
)
