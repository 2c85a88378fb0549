/*
 * Describes one schedule entry as Gson reads it from JSON, with snake_case properties matching the
 * JSON keys one to one. Coordinates, image size and status arrive as nullable strings, so any
 * numeric use needs parsing first, while schedule_no and unix_time are the only numeric fields.
 * Extra labelled details come as the ent_info list.
 */
package com.fendatec.app.model.data.schedule

import com.google.gson.annotations.SerializedName

data class ScheduleDetail(
    @SerializedName("schedule_no")
    val schedule_no: Int,
    @SerializedName("unix_time")
    val unix_time: Long,
    @SerializedName("date_str")
    val date_str: String?,
    @SerializedName("ent_name")
    val ent_name: String?,
    @SerializedName("ent_addr_text")
    val ent_addr_text: String?,
    @SerializedName("lat")
    val lat: String?,
    @SerializedName("lng")
    val lng: String?,
    @SerializedName("map_type")
    val map_type: String?,
    @SerializedName("img_url")
    val img_url: String?,
    @SerializedName("width")
    val width: String?,
    @SerializedName("height")
    val height: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("notice_text")
    val notice_text: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("information")
    val information: String?,
    @SerializedName("ent_info")
    val ent_info: List<EntInfo>,
) {
    /**
     * One labelled detail from the ent_info array, such as a title paired with its value; either
     * side may be null.
     */
    data class EntInfo(
        @SerializedName("title")
        val title: String?,
        @SerializedName("value")
        val value: String?,
    )
}
