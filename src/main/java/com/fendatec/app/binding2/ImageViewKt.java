/*
 * Binding helpers for ImageViews. They load URLs through Glide, with rounded corners, or a fixed
 * decode size and crossfade, or plain loading. They also mirror selected and enabled state onto
 * the view.
 */
package com.fendatec.app.binding2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.fendatec.app.util.RoundedCornerTransform;

public final class ImageViewKt {
    public static final void setImageDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public static final void setCardEventIconUrl(ImageView imageView, String url) {
        // A null or empty URL hides the view (8 is View.GONE) and clears its image with resource
        // 0, so a reused view shows nothing stale.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(8);
            imageView.setImageResource(0);
            return;
        }
        // Visibility is restored (0 is View.VISIBLE) because an earlier empty URL may have hidden
        // this view.
        imageView.setVisibility(0);
        Glide.with(imageView.getContext()).load(url)
                .transform(new RoundedCornerTransform(imageView.getContext(), RoundedCornerTransform.CropMode.WIDTH_RATE))
                .into(imageView);
    }

    public static final void setCardImageUrl(ImageView imageView, String url, int width, int height) {
        // An empty URL leaves whatever image the view already shows untouched.
        if (!TextUtils.isEmpty(url)) {
            // The image is decoded at width by height pixels rather than the view's measured size.
            RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).load(url).override(width, height);
            // New images fade in over 300 milliseconds.
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade(300));
            requestBuilder.into(imageView);
        }
    }

    public static final void setSelectedState(ImageView imageView, boolean selected) {
        imageView.setSelected(selected);
    }

    public static final void setImageUrl(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    public static final void setEnableState(ImageView imageView, boolean enabled) {
        imageView.setEnabled(enabled);
        // Clickability follows the enabled flag, so a disabled icon also stops receiving taps.
        imageView.setClickable(enabled);
    }

    /**
     * Behaves the same as the card event icon: hidden and cleared on an empty URL, otherwise shown
     * with rounded corners.
     */
    public static final void setSubCardImageUrl(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(8);
            imageView.setImageResource(0);
            return;
        }
        imageView.setVisibility(0);
        Glide.with(imageView.getContext()).load(url)
                .transform(new RoundedCornerTransform(imageView.getContext(), RoundedCornerTransform.CropMode.WIDTH_RATE))
                .into(imageView);
    }
}
