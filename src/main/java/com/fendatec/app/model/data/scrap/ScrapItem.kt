/*
 * Holds one scrap-status record parsed by Gson, which maps the snake_case JSON keys onto these
 * properties; the three ent fields may be null, while the counts and margin are plain Ints.
 */
package com.fendatec.app.model.data.scrap

import com.google.gson.annotations.SerializedName

data class ScrapItem(
    @SerializedName("is_scrap")
    val isScrap: Int,
    @SerializedName("icard_view_count")
    val viewCnt: Int,
    @SerializedName("icard_scrap_count")
    val scrapCnt: Int,
    @SerializedName("ent_code")
    val entCode: String?,
    @SerializedName("ent_type")
    val entType: String?,
    @SerializedName("ent_name")
    val entName: String?,
    @SerializedName("navigation_btn_margin")
    val navigationBtnMargin: Int
)
