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
import com.fendatec.app.ViewIds;
import com.fendatec.app.model.data.coupon.CouponData;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.util.UrlFactory;

import d.a.a.c_2;
import d.a.a.k_2;

import f.s.d.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 쿠폰 목록
 */
public final class CouponAdapter extends RecyclerView.g_2<RecyclerView.d0> {
    /**
     * `setItems` keeps the caller's list without copying it. `clearItems` therefore empties that
     * same list.
     */
    private List<CouponData> items = new ArrayList<>();

    private OnCouponClickListener listener;

    @Override
    public int b() {
        return items.size();
    }

    @Override
    public CouponViewHolder b(final ViewGroup parent, int type) {
        j_2.b(parent, "parent");

        return new CouponViewHolder(parent);
    }

    @Override
    public void b(final RecyclerView.d0 holder, int position) {
        j_2.b(holder, "holder");

        final CouponData coupon = items.get(position);
        final View itemView = holder.a;

        final Drawable placeholderDrawable = androidx.core.content.a_2.c(itemView.getContext(), R.color.pinkish_grey);
        k_2 glideRequestManager;
        String imageUrl;
        // The image comes from `img_icard_no` when that is non-empty. Otherwise the URL is built
        // from `icard_no`.
        if (!TextUtils.isEmpty(coupon.getImg_icard_no())) {
            glideRequestManager = c_2.e(itemView.getContext());
            imageUrl = coupon.getImg_icard_no();
            if (imageUrl == null) {
                j_2.a();
                throw null;
            }
        } else {
            glideRequestManager = c_2.e(itemView.getContext());
            imageUrl = coupon.getIcard_no();
        }

        ((d.a.a.j_2) glideRequestManager.a(UrlFactory.cardImageUrl(imageUrl))
                .b(placeholderDrawable))
                .a((ImageView) itemView.findViewById(ViewIds.ivItemCouponMy));

        final TextView tvItemCouponCategory = (TextView) itemView.findViewById(ViewIds.tvItemCouponMyCategory);
        // Category, enterprise name, title and date all pass through `UrlCodec.INSTANCE.decode`
        // before display.
        tvItemCouponCategory.setText(UrlCodec.INSTANCE.decode(coupon.getCategory()));

        final TextView tvItemCouponEnterprise = (TextView) itemView.findViewById(ViewIds.tvItemCouponMyEnterprise);
        tvItemCouponEnterprise.setText(UrlCodec.INSTANCE.decode(coupon.getEnterprise_name()));

        final TextView tvItemCouponTitle = (TextView) itemView.findViewById(ViewIds.tvItemCouponMyTitle);
        tvItemCouponTitle.setText(UrlCodec.INSTANCE.decode(coupon.getIcard_title()));

        final TextView tvItemCouponDate = (TextView) itemView.findViewById(ViewIds.tvItemCouponMyDate);
        tvItemCouponDate.setText(UrlCodec.INSTANCE.decode(coupon.getValid_date()));

        // A new listener is set on every bind, so a recycled view reports the coupon it currently
        // shows. A click before `setListener` does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This always reports `icard_no`, even when the image was taken from
                    // `img_icard_no`.
                    listener.onCouponClick(coupon.getIcard_no());
                }
            }
        });
    }

    public final void setListener(final OnCouponClickListener listener) {
        j_2.b(listener, "listener");

        this.listener = listener;
    }

    public final void setItems(final List<CouponData> items) {
        j_2.b(items, "items");

        this.items = items;
        d();
    }

    public final void clearItems() {
        // This clears in place the list that was passed to `setItems`.
        items.clear();
        d();
    }

    public interface OnCouponClickListener {
        void onCouponClick(final String id);
    }

    public static final class CouponViewHolder extends RecyclerView.d0 {
        public CouponViewHolder(final ViewGroup parent) {
            super(inflateItem(parent));
        }

        private static View inflateItem(final ViewGroup parent) {
            j_2.b(parent, "parent");

            // `attachToRoot` is false, so parent supplies only layout params and RecyclerView
            // attaches the view itself.
            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_coupon_my, parent, false);
        }
    }
}
