/*
 * Holds the profile dashboard payload that Gson builds from JSON. Each property binds to the
 * snake_case key in its @SerializedName, so a Kotlin name can differ from its key, as my_icash
 * fills myCash.
 */
package com.fendatec.app.model.data.profile

import com.google.gson.annotations.SerializedName

/**
 * Some parameters have no default, so Kotlin gives this class no no-argument constructor. A
 * missing key still leaves a counter or flag at 0 or false, and a string at null, which the
 * nullable String types allow.
 */
data class DashBoardItem(
    @SerializedName("is_login") val isLogin: Boolean = false,
    @SerializedName("product") val product: Int = 0,
    @SerializedName("new_message") val newMessage: Int = 0,
    @SerializedName("schedule_new") val newSchedule: Int = 0,
    @SerializedName("scrap") val scrap: Int = 0,
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("image_m") val imageM: String?,
    @SerializedName("image_s") val imageS: String?,
    @SerializedName("marry_date") val marryDate: String?,
    @SerializedName("pvk") val pvk: String?,
    @SerializedName("coupon_cnt") val couponCnt: Int = 0,
    @SerializedName("srs_cnt") val srsCnt: Int = 0,
    @SerializedName("guide_paper_path") val guidePaperPath: String?,
    @SerializedName("mygood_path") val mygoodPath: String?,
    @SerializedName("cart_cnt") val cartCnt: Int,
    @SerializedName("cart_url") val cartUrl: String?,
    @SerializedName("my_review") val myReview: String?,
    @SerializedName("my_review_url") val myReviewUrl: String?,
    @SerializedName("my_icash") val myCash: String?,
    @SerializedName("my_cash_url") val myCashUrl: String?,
    @SerializedName("my_coupon_url") val myCouponUrl: String?,
    @SerializedName("location_service") val locationService: Int,
)
