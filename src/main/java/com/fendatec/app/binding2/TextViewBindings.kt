/*
 * Data-binding adapters that set a TextView's text, colour, typeface, width limit and enabled
 * state from bound values. Each adapter acts only on the view it is bound to and shares no state
 * with the others. Colour strings go through Color.parseColor, and a parse failure is logged and
 * caught so that binding goes on.
 */
package com.fendatec.app.binding2

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter
import com.fendatec.app.R
import com.fendatec.app.cart.ui.CartMode
import org.joda.time.DateTime

@BindingAdapter("setCountText")
fun TextView.setCountText(count: Int) {
    // Integer division truncates: 1500 shows "1K", 999999 shows "999K" and 2500000 shows "2M".
    // Counts below 1000, negatives included, show as plain numbers.
    text = if (count < 1000) {
        count.toString()
    } else if (count < 1000000) {
        "${count / 1000}K"
    } else {
        "${count / 1000000}M"
    }
}

@BindingAdapter(value = ["setCartOrQuotationNotice", "setNoticeCartTime"])
fun TextView.setCartOrQuotationNotice(flag: CartMode, information: String) {
    // In CART mode the information argument is ignored and today's date is formatted into
    // cart_notice_format; other modes show information as given.
    text = if (flag == CartMode.CART) {
        val date = DateTime().toString("yyyy년 MM월 dd일")

        String.format(context.resources.getString(R.string.cart_notice_format), date)
    } else {
        if (TextUtils.isEmpty(information)) {
            ""
        } else {
            information
        }
    }
}

@BindingAdapter("setBackgroundTint")
fun TextView.setBackgroundTint(color: String?) {
    if (!color.isNullOrEmpty()) {
        try {
            // The tint goes on the view's current background drawable; an unparsable string leaves
            // it untinted.
            DrawableCompat.setTint(background, Color.parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

@BindingAdapter(value = ["cardId", "setDefaultTextColor"])
fun TextView.setCardTextColor(color: String?, defaultTextColor: Int) {
    // A non-empty string wins over defaultTextColor. If the string cannot be parsed, the error is
    // caught and logged and the previous colour stays; defaultTextColor is not used.
    if (!color.isNullOrEmpty()) {
        try {
            setTextColor(Color.parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {
        setTextColor(defaultTextColor)
    }
}

@BindingAdapter("setTextSelected")
fun TextView.selectBlackToWarmPink(isSelected: Boolean) {
    val typeface: Typeface

    // Selected text is bold warm pink, and unselected text is regular black.
    if (isSelected) {
        setTextColor(ContextCompat.getColor(context, R.color.warmPink))
        typeface = Typeface.DEFAULT_BOLD
    } else {
        setTextColor(ContextCompat.getColor(context, R.color.black))
        typeface = Typeface.DEFAULT
    }
    setTypeface(typeface)
}

@BindingAdapter("setCartSearchMaxWidth")
fun TextView.setCartSearchMaxWidth(tag: String?) {
    if (context is Activity) {
        // measure window width
        val metrics = DisplayMetrics()
        val windowManager = (context as Activity).windowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val width = metrics.widthPixels

        // On a 1080 px wide display this caps the tag at 360 px; a non-Activity context gets a
        // fixed 360 px.
        maxWidth = width / 3
    } else {
        maxWidth = 360
    }

    text = tag
}

@BindingAdapter("setEnable")
fun TextView.setEnable(enabled: Boolean) {
    isEnabled = enabled
    // Clickable is set along with enabled, so a disabled view also stops taking taps.
    isClickable = enabled
}

@BindingAdapter("setHtmlText")
fun TextView.setHtmlText(html: String) {
    // FROM_HTML_MODE_COMPACT is used from API 24 on; older versions use the single-argument call.
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(html)
    }
}
