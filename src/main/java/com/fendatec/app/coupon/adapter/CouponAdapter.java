/*
 * Shows a list of coupons in a RecyclerView. setItems swaps in a list and redraws.
 * onBindViewHolder fills one inflated row with a card image loaded through Glide and four text
 * fields passed through UrlCodec.decode. A tap on a row hands that coupon's icard_no to the
 * listener from setListener. The list and the listener are the only state, and both are read at
 * bind or click time, so a listener set after binding still receives taps.
 */
package com.fendatec.app.coupon.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.model.data.coupon.CouponData;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.util.UrlFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 쿠폰 목록
 */
public final class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. After setItems it is the
     * caller's own list object, not a copy.
     */
    private List<CouponData> items = new ArrayList<>();

    /**
     * Null until setListener is called; taps before then are dropped by the null check in the
     * click handler.
     */
    private OnCouponClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // Every view type gets the same holder; the type argument is not used.
        return new CouponViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        final CouponData coupon = items.get(position);
        final View itemView = holder.itemView;

        // Shown by Glide while the card image loads; it is built from a color resource.
        final Drawable placeholderDrawable = androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), R.color.pinkish_grey);
        RequestManager glideRequestManager;
        String imageUrl;
        // The image id comes from img_icard_no and falls back to icard_no when that is null or
        // empty. For example, img_icard_no null and icard_no "A1" loads
        // UrlFactory.cardImageUrl("A1").
        if (!TextUtils.isEmpty(coupon.getImg_icard_no())) {
            glideRequestManager = Glide.with(itemView.getContext());
            imageUrl = coupon.getImg_icard_no();
            if (imageUrl == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            glideRequestManager = Glide.with(itemView.getContext());
            imageUrl = coupon.getIcard_no();
        }

        ((com.bumptech.glide.RequestBuilder) glideRequestManager.load(UrlFactory.cardImageUrl(imageUrl))
                .placeholder(placeholderDrawable))
                .into((ImageView) itemView.findViewById(R.id.ivItemCouponMy));

        final TextView tvItemCouponCategory = (TextView) itemView.findViewById(R.id.tvItemCouponMyCategory);
        tvItemCouponCategory.setText(UrlCodec.INSTANCE.decode(coupon.getCategory()));

        final TextView tvItemCouponEnterprise = (TextView) itemView.findViewById(R.id.tvItemCouponMyEnterprise);
        tvItemCouponEnterprise.setText(UrlCodec.INSTANCE.decode(coupon.getEnterprise_name()));

        final TextView tvItemCouponTitle = (TextView) itemView.findViewById(R.id.tvItemCouponMyTitle);
        tvItemCouponTitle.setText(UrlCodec.INSTANCE.decode(coupon.getIcard_title()));

        final TextView tvItemCouponDate = (TextView) itemView.findViewById(R.id.tvItemCouponMyDate);
        tvItemCouponDate.setText(UrlCodec.INSTANCE.decode(coupon.getValid_date()));

        // The handler captures the coupon bound to this view, so a tap reports the row's current
        // coupon. It always sends icard_no, even when the image came from img_icard_no.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick(coupon.getIcard_no());
                }
            }
        });
    }

    public final void setListener(final OnCouponClickListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        this.listener = listener;
    }

    /**
     * Keeps the given list by reference and redraws every row. Later changes the caller makes to
     * that list are not announced to the RecyclerView until another notify call.
     */
    public final void setItems(final List<CouponData> items) {
        Intrinsics.checkParameterIsNotNull(items, "items");

        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place, which is the same list last passed to setItems, then
     * redraws.
     */
    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface OnCouponClickListener {
        void onCouponClick(final String id);
    }

    public static final class CouponViewHolder extends RecyclerView.ViewHolder {
        public CouponViewHolder(final ViewGroup parent) {
            super(inflateItem(parent));
        }

        /**
         * Inflates with attachToRoot false, so the RecyclerView adds the row itself while the
         * parent's layout params are still applied.
         */
        private static View inflateItem(final ViewGroup parent) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");

            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_coupon_my, parent, false);
        }
    }
}
