/*
 * Holds three integer push settings that Gson fills from the push_msg, push_etc and push_sms keys,
 * each defaulting to 1.
 */
package com.fendatec.app.model.data.profile

import com.google.gson.annotations.SerializedName

data class PushInfo(
    @SerializedName("push_msg")
    val pushMsg: Int = 1,
    @SerializedName("push_etc")
    val pushEtc: Int = 1,
    @SerializedName("push_sms")
    val pushSms: Int = 1,
)
