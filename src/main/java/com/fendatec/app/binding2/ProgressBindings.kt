package com.fendatec.app.binding2

import android.app.Activity
import android.util.DisplayMetrics
import android.widget.ProgressBar
import androidx.databinding.BindingAdapter
import com.fendatec.app.R
import org.jetbrains.anko.dip

@BindingAdapter("setPictureMax")
fun ProgressBar.setPictureMax(images: List<String>?) {

    // Without an Activity context, or with null images, max is left unchanged.
    if (context is Activity) {
        // measure window width
        val metrics = DisplayMetrics()
        val windowManager = (context as Activity).windowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val width = metrics.widthPixels

        val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.cart_horizontal_margin)
        val padding = context.dip(6)

        if (images != null) {
            // product image size
            val size = (width - (horizontalMargin + padding) * 2) / 3

            // Max is how far the image row overshoots the window minus margins, using the same
            // sizing as addProducts. With width 1080, margin 48, padding 18 and 5 images it is 1652
            // + 96 - 1080 = 668. Three images give 0, and fewer give a negative value.
            max = ((size + padding) * images.size) - padding + horizontalMargin * 2 - width
        }
    }
}
