/*
 * Draws square bitmap avatars as a filled circle with the first character of a name centred on it.
 * Both methods build the same image with the white_50 text colour. createAvatar takes the circle
 * colour from the warm_blue resource, and createAvatarWithColor takes it from the caller's colour
 * value. Each call allocates a new size-by-size ARGB_8888 bitmap.
 */
package com.fendatec.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.fendatec.app.R

object AvatarGenerator {

    fun createAvatar(
        context: Context,
        size: Int,
        textSize: Int,
        name: String?
    ): Bitmap {
        val color = ContextCompat.getColor(context, R.color.warm_blue)
        val textColor = ContextCompat.getColor(context, R.color.white_50)

        val dest = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dest)

        val paint = Paint()
        paint.color = color
        val rectF = RectF()
        rectF.set(0f, 0f, size.toFloat(), size.toFloat())
        // A full 360-degree arc with useCenter true, spanning the bitmap's bounds, fills a circle
        // touching all four edges; the corners stay transparent because a new bitmap starts
        // cleared.
        canvas.drawArc(rectF, 0f, 360f, true, paint)

        val textPaint = Paint()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize.toFloat()
        textPaint.isAntiAlias = true
        textPaint.color = textColor

        // A null or empty name leaves the circle without text; otherwise only the first char of
        // the name is drawn.
        val text = if (name.isNullOrEmpty()) "" else name.substring(0, 1)

        val width = canvas.width
        val height = canvas.height

        // The baseline is shifted so the glyphs sit centred vertically, because ascent is
        // negative. For example, height 100, ascent -30 and descent 8 give 50 - (-11) = 61, which
        // is truncated to an integer.
        canvas.drawText(
            text,
            (width / 2).toFloat(),
            ((height / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)).toInt()
                .toFloat(),
            textPaint
        )
        return dest
    }

    fun createAvatarWithColor(
        context: Context,
        size: Int,
        textSize: Int,
        name: String?,
        colorValue: Int
    ): Bitmap {
        val color = colorValue
        val textColor = ContextCompat.getColor(context, R.color.white_50)

        val dest = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dest)

        val paint = Paint()
        paint.color = color
        val rectF = RectF()
        rectF.set(0f, 0f, size.toFloat(), size.toFloat())
        canvas.drawArc(rectF, 0f, 360f, true, paint)

        val textPaint = Paint()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize.toFloat()
        textPaint.isAntiAlias = true
        textPaint.color = textColor

        val text = if (name.isNullOrEmpty()) "" else name.substring(0, 1)

        val width = canvas.width
        val height = canvas.height

        canvas.drawText(
            text,
            (width / 2).toFloat(),
            ((height / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)).toInt()
                .toFloat(),
            textPaint
        )
        return dest
    }
}
