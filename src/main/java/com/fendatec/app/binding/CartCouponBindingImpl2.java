/*
 * Binds one CartCoupon to a row layout. setCoupon stores the model and marks it dirty, and
 * executeBindings later copies the coupon title into the title view and colors it by the coupon
 * flag. Setters and the binding pass share the mDirtyFlags bit set, which is read and cleared
 * under the object lock. A PositionClickListener created with source id 1 calls back into
 * onItemClick, which deletes the coupon only when one is bound.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendatec.app.R;

public class CartCouponBindingImpl2 extends CartCouponBinding2 implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;


    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    @Nullable
    private final android.view.View.OnClickListener couponClickListener;

    /**
     * Bit 0x1 means the coupon changed and bit 0x2 means a full refresh. Starting with all bits
     * set keeps the binding pending until the constructor's invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;

    public CartCouponBindingImpl2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CartCouponBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.couponIcon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.couponTitle.setTag(null);
        setRootTag(root);
        // listeners
        couponClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs the bit, because 0x2 alone already satisfies every
            // check in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the coupon. Any other id returns false, so the caller learns this
        // layout has no such variable.
        if (2 == variableId) {
            setCoupon((com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCoupon(@Nullable com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon Coupon) {
        this.coupon = Coupon;
        synchronized (this) {
            // Only bit 0x1 is set, so the next pass refreshes the title text and color but does
            // not reattach the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String couponCouponTitle = null;
        int couponFlagTitleRIdColor = 0;
        boolean couponFlag = false;

        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so a setter that runs during the
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon coupon = this.coupon;

        if ((dirtyFlags & 0x3L) != 0) {
                if (coupon != null) {
                    // read coupon.flag
                    couponFlag = coupon.getFlag();
                    // read coupon.couponTitle
                    couponCouponTitle = coupon.getCouponTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= couponFlag ? 0x8L : 0x4L;
            }

                // Example: flag true gives the black color. A null coupon leaves flag false, so
                // the null title is drawn in very_light_pink_thirteen.
                couponFlagTitleRIdColor = getColorFromResource(this.couponTitle, couponFlag ? R.color.black : R.color.very_light_pink_thirteen);
        }
        // The listener never changes for the life of the binding, so it is attached only on a full
        // refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.couponIcon.setOnClickListener(couponClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponTitle, couponCouponTitle);
            this.couponTitle.setTextColor(couponFlagTitleRIdColor);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon coupon = this.coupon;
        boolean couponJavaLangObjectNull = false;


        couponJavaLangObjectNull = (coupon) != (null);
        // A tap while no coupon is bound does nothing.
        if (couponJavaLangObjectNull) {


            coupon.deleteCoupon();
        }
    }
}
