/*
 * A Glide bitmap transformation that scales a source image into an outWidth by outHeight bitmap
 * and can clip it to a rounded-rectangle, half-rounded or oval mask. transform first derives the
 * drawn size from the crop mode. It always draws from the top-left corner, so any overflow past
 * the right or bottom edge is cut off. The mask is painted first, and the image is then drawn with
 * SRC_IN so it shows only where the mask has pixels.
 */
package com.fendatec.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fendatec.app.R;

import java.security.MessageDigest;

public class RoundedCornerTransform extends BitmapTransformation {
    private Context context;

    public enum CornerType {
        NONE, ALL, TOP, BOTTOM, CIRCLE
    }

    public enum CropMode {
        NONE, WIDTH_RATE, MESSAGE_PROFILE
    }

    /**
     * Neither constructor sets this, so it stays 0 and the ALL, TOP and BOTTOM masks have square
     * corners.
     */
    private int cornerRadius = 0;
    private CornerType cornerType = CornerType.NONE;
    private CropMode cropMode = CropMode.NONE;

    public RoundedCornerTransform(Context context, CornerType cornerType, CropMode cropMode) {
        this.context = context;
        this.cornerType = cornerType;
        this.cropMode = cropMode;
    }

    /**
     * Leaves cornerType at NONE, so images are scaled and cropped but not masked.
     */
    public RoundedCornerTransform(Context context, CropMode cropMode) {
        this.context = context;
        this.cropMode = cropMode;
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = null;
        float scaledWidth = 0f;
        float scaledHeight = 0f;
        if (cropMode == CropMode.WIDTH_RATE) {
            // Fits to width and keeps the aspect ratio: a 400×300 source in 200×200 is drawn at
            // 200×150, leaving the bottom 50 rows unpainted.
            scaledWidth = (float) outWidth;
            float widthRate = (float) outWidth / (float) toTransform.getWidth();
            scaledHeight = (float) toTransform.getHeight() * widthRate;
        } else if (cropMode == CropMode.MESSAGE_PROFILE && (toTransform.getWidth() / 2) >= toTransform.getHeight()) {
            // very wide images are fitted to the width and centered vertically on a filled background
            result = bitmapPool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            canvas.drawColor(ContextCompat.getColor(context, R.color.white_four));
            // A 600×200 source qualifies because 300 ≥ 200 by integer division. Into 300×300 the
            // rate is 0.5, so the image is 100 tall, top is 100, and it fills rows 100 to 200 over
            // the background.
            float rateTemp = (float) outWidth / (float) toTransform.getWidth();

            int top = (int) ((float) outHeight - (float) toTransform.getHeight() * rateTemp) / 2;
            Rect srcRect = null;
            RectF dstRect = new RectF(0f, (float) top, (float) outWidth, (float) outHeight - (float) top);
            canvas.drawBitmap(toTransform, srcRect, dstRect, null);
            // The padded frame replaces the source and is later drawn at exactly the output size,
            // so the mask covers the padding too.
            toTransform = result;
            scaledWidth = (float) outWidth;
            scaledHeight = (float) outHeight;
        } else {
            // Otherwise the image covers the whole output. Landscape or square sources are scaled
            // to outHeight, and if that leaves them narrower than outWidth they are scaled to
            // outWidth instead; portrait sources mirror this. For example, 400×300 into 200×200
            // gives 266.7×200, and the right 66.7 columns fall outside.
            float tmpWidth = 0f;
            float tmpHeight = 0f;
            if (toTransform.getWidth() >= toTransform.getHeight()) {
                float heightRate = (float) outHeight / (float) toTransform.getHeight();
                tmpWidth = heightRate * (float) toTransform.getWidth();
                scaledWidth = tmpWidth;
                scaledHeight = (float) outHeight;
                if (tmpWidth < (float) outWidth) {
                    float widthRate = (float) outWidth / (float) toTransform.getWidth();
                    scaledHeight = (float) toTransform.getHeight() * widthRate;
                    scaledWidth = (float) outWidth;
                }
            } else {
                float widthRate = (float) outWidth / (float) toTransform.getWidth();
                tmpHeight = widthRate * (float) toTransform.getHeight();
                scaledWidth = (float) outWidth;
                scaledHeight = tmpHeight;
                if (tmpHeight < (float) outHeight) {
                    float heightRate = (float) outHeight / (float) toTransform.getHeight();
                    scaledWidth = heightRate * (float) toTransform.getWidth();
                    scaledHeight = (float) outHeight;
                }
            }
        }

        // A fresh output bitmap; in the MESSAGE_PROFILE case the earlier one now serves only as
        // the source.
        result = bitmapPool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect rect;
        RectF outRect;

        // The mask color only decides where pixels exist, because under SRC_IN the image replaces
        // them.
        paint.setColor(ContextCompat.getColor(context, R.color.white_five));
        switch (cornerType) {
            case NONE:
                break;
            case ALL:
                outRect = new RectF(0f, 0f, (float) outWidth, (float) outHeight);
                canvas.drawRoundRect(outRect, cornerRadius, cornerRadius, paint);
                //mask in the image
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;

            case TOP:
                rect = new Rect(0, 0, outWidth, outHeight);
                outRect = new RectF(rect);
                canvas.drawRoundRect(outRect, cornerRadius, cornerRadius, paint);
                // Filling the lower half squares off the bottom corners, so only the top ones stay
                // rounded.
                rect = new Rect(0, outHeight / 2, outWidth, outHeight);
                canvas.drawRect(rect, paint);
                //mask in the image
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;

            case BOTTOM:
                rect = new Rect(0, 0, outWidth, outHeight);
                outRect = new RectF(rect);
                canvas.drawRoundRect(outRect, cornerRadius, cornerRadius, paint);
                // Filling the upper half leaves only the bottom corners rounded.
                rect = new Rect(0, 0, outWidth, outHeight / 2);
                canvas.drawRect(rect, paint);
                //mask in the image
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;

            case CIRCLE:
                outRect = new RectF(0f, 0f, outWidth, outHeight);
                // A full sweep with useCenter fills the ellipse inscribed in the output, which is
                // a circle only when outWidth equals outHeight.
                canvas.drawArc(outRect, 0f, 360f, true, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;

            default:
                break;
        }

        outRect = new RectF(0f, 0f, scaledWidth, scaledHeight);

        // For NONE the paint has no transfer mode, so the image is drawn unmasked.
        canvas.drawBitmap(toTransform, null, outRect, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

}
