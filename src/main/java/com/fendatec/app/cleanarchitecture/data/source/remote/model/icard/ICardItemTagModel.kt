package com.fendatec.app.cleanarchitecture.data.source.remote.model.icard

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * ICard Item Tag Response
 */
@Parcelize
data class ICardItemTagModel(
        @SerializedName("image")
        val image: String = "",

        @SerializedName("tag")
        val tag: String = ""
): Parcelable
