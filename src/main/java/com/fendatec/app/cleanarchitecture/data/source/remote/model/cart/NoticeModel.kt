@file:JvmName("NoticeModelKt")

package com.fendatec.app.cleanarchitecture.data.source.remote.model.cart

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice
import com.google.gson.annotations.SerializedName

/**
 * A missing title or content becomes an empty string.
 */
data class NoticeModel(
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
)

/** Kotlin form of NoticeModelKt.java, so Kotlin callers can use these as extensions. */
fun NoticeModel.mapToPresentation() = CartNotice.CartNoticeItem(title, content)

fun List<NoticeModel>.mapToPresentation() = map { it.mapToPresentation() }
