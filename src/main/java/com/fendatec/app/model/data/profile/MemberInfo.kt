/*
 * Carries member account details that Gson decodes, keyed by the snake_case names in each
 * @SerializedName, with push settings nested as a PushInfo.
 */
package com.fendatec.app.model.data.profile

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. A key missing from
 * the JSON keeps its default, such as an empty string, a fresh PushInfo() or locationService 1.
 */
data class MemberInfo(
    @SerializedName("name") val name: String = "",
    @SerializedName("marry_date") val marryDate: String = "",
    @SerializedName("hp") val hp: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("sex") val sex: String = "",
    @SerializedName("address") val address: String = "",
    @SerializedName("address2") val address2: String = "",
    @SerializedName("user_no") val user_no: String = "",
    @SerializedName("image_m") val image_m: String = "",
    @SerializedName("image_s") val image_s: String = "",
    @SerializedName("push_info") val pushInfo: PushInfo = PushInfo(),
    @SerializedName("is_new_password") val is_new_password: Boolean = false,
    @SerializedName("location_service") val locationService: Int = 1,
)
