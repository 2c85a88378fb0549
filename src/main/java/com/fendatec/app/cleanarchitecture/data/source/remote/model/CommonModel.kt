/*
 * Generic Gson envelope for remote responses, holding a success flag, an optional description and
 * a typed data payload.
 */
package com.fendatec.app.cleanarchitecture.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class CommonModel<T>(
    @SerializedName("result") val result: Boolean,
    @SerializedName("description") val description: String?,
    @SerializedName("data") val data: T,
)
