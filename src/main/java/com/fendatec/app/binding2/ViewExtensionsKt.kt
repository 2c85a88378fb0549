/*
 * Extension functions for views: the layout helpers change the view's layout params in place and
 * assign them back so the change takes effect, and setBackground applies a color string.
 */
@file:JvmName("ViewExtensionsKt")

package com.fendatec.app.binding2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.fendatec.app.util.Logger

fun View.setLayoutWidth(width: Int) {
    val layoutParams = this.layoutParams
    layoutParams.width = width
    this.layoutParams = layoutParams
}

fun View.setLayoutSize(width: Int, height: Int) {
    val layoutParams = this.layoutParams
    layoutParams.width = width
    layoutParams.height = height
    this.layoutParams = layoutParams
}

/**
 * Null or empty input does nothing, and a string that Color.parseColor rejects is only logged, so
 * the old background stays.
 */
fun View.setBackground(color: String?) {
    if ( !color.isNullOrEmpty() ) {
        try {
            setBackgroundColor(Color.parseColor(color))
        } catch ( ex: Exception ) {
            Logger.error(ex.message)
        }
    }
}

fun View.setMarginTop(top: Int) {
    // The parent must supply MarginLayoutParams, or this cast throws.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(params.leftMargin, top, params.rightMargin, params.bottomMargin)
    layoutParams = params
}
