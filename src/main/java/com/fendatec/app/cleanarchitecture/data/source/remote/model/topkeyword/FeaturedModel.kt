/*
 * Gson fills this from one entry of the top-keyword "featured" array. The entry holds title, color
 * and subject strings and the card items it groups.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model.topkeyword

import com.google.gson.annotations.SerializedName
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel

data class FeaturedModel(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("color")
    val color: String,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("list")
    val list: List<ICardItemModel>
)
