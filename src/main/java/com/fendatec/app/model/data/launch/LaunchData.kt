/*
 * Launch settings parsed by Gson from snake_case JSON keys; imageList is the only field declared
 * nullable, so callers must handle a missing image list.
 */
package com.fendatec.app.model.data.launch

import com.google.gson.annotations.SerializedName

data class LaunchData(
    @SerializedName("language")
    val language: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("image_list")
    val imageList: List<String>?,
    @SerializedName("event_display")
    val eventDisplay: String,
    @SerializedName("event_card")
    val eventCard: String
)
