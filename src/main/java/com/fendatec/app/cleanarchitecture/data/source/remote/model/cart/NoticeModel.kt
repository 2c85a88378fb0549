package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.google.gson.annotations.SerializedName

/**
 * A missing title or content becomes an empty string.
 */
data class NoticeModel(
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
)
