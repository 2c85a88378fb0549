/*
 * Shows a CartCoupon's title in one coupon row. setCoupon marks bit 0x1 and invalidateAll marks
 * 0x2. executeBindings, run after requestRebind, copies and clears the flags under the lock before
 * reading the coupon and setting the text and its colour.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;

/**
 * Binds one coupon line of a cart product (content_item_cart_coupon): the coupon title, grey when
 * the coupon's flag is off. Variable 2 is the coupon.
 */
public class ContentItemCartCouponBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final TextView couponTitle;
    protected CartCoupon coupon;
    private long mDirtyFlags = -1L;

    public ContentItemCartCouponBinding(DataBindingComponent bindingComponent, View root) {
        // No view here is looked up by id; mapBindings finds the root (slot 0) and the title (slot
        // 1) by the tags the layout gives bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ContentItemCartCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.couponTitle = (TextView) bindings[1];
        // Clearing the tag left by the layout frees the view's tag for other use once the binding
        // has been mapped.
        this.couponTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 != variableId) return false;
        setCoupon((CartCoupon) variable);
        return true;
    }

    public void setCoupon(CartCoupon coupon) {
        this.coupon = coupon;
        // The lock keeps a flag set from another thread from being lost between executeBindings
        // reading the flags and zeroing them.
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartCoupon coupon = this.coupon;
        if ((dirtyFlags & 0x3L) != 0) {
            String title = coupon != null ? coupon.getCouponTitle() : null;
            boolean flag = coupon != null && coupon.getFlag();
            TextViewBindingAdapter.setText(this.couponTitle, title);
            // The flag picks the colour resource: true gives warm_grey, and false (also for a null
            // coupon) gives very_light_pink_thirteen; getColorFromResource resolves it through the
            // view's context.
            this.couponTitle.setTextColor(getColorFromResource(this.couponTitle, flag ? R.color.warm_grey : R.color.very_light_pink_thirteen));
        }
    }
}
