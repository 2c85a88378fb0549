/*
 * Shows one cart option as a title and a price line. setCartOption stores the option, ORs bit 1
 * into mDirtyFlags and requests a rebind, while invalidateAll sets bit 2. executeBindings takes
 * and clears the bits and, when either is set, rewrites both texts, their colours and the price
 * visibility. Nothing here is observed, so later changes inside a CartOption show only after it is
 * set again or the binding is invalidated.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption;

public class CartOptionBinding2 extends CartOptionBindingBase    {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView priceText;
    /**
     * Bit 1 means a new option was set and bit 2 a full rebind; the constructor's invalidateAll
     * replaces this start value with 2.
     */
    private long mDirtyFlags = -1L;

    public CartOptionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots, all filled from tagged views: the root layout, the title and the price.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CartOptionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        setRootTag(root);

        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setCartOption(CartOption CartOption) {
        this.cartOption = CartOption;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Variable id 2 is the one that setVariable accepts and routes here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        switch (variableId) {
            case 2:
                setCartOption((com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption) variable);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String strOptionPrice = null;
        boolean flag = false;
        int price = 0;
        String optionTitle = null;
        int colorWarmGrey = 0;
        int colorVeryLightPinkThirteen = 0;
        boolean priceIsZeroHide = false;
        int ViewGONE = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CartOption cartOption = this.cartOption;

        // Mask 3 matches either bit, so a new option and a full rebind take the same path; with no
        // option, title and price text are null, flag is false and price is 0.
        if ((dirtyFlags & 3L) != 0) {

            if(cartOption != null){
                strOptionPrice = cartOption.getStrOptionPrice();
                flag = cartOption.getFlag();
                price = cartOption.getPrice();
                optionTitle = cartOption.getOptionTitle();
            }


            if((dirtyFlags & 3L) != 0) {
                if(flag) {
                    dirtyFlags |= 8L;
                }
                else {
                    dirtyFlags |= 4L;
                }
            }
            if((dirtyFlags & 3L) != 0) {
                if(flag) {
                    dirtyFlags |= 32L;
                }
                else {
                    dirtyFlags |= 16L;
                }
            }
            // Both texts get warm_grey when flag is true and very_light_pink_thirteen otherwise,
            // with each colour read from that view's own resources.
            if(flag) {
                colorWarmGrey = ViewDataBinding.getColorFromResource(this.priceText, R.color.warm_grey);
            }
            else {
                colorWarmGrey = ViewDataBinding.getColorFromResource(this.priceText, R.color.very_light_pink_thirteen);
            }
            if(flag) {
                colorVeryLightPinkThirteen = ViewDataBinding.getColorFromResource(this.titleText, R.color.warm_grey);
            }
            else {
                colorVeryLightPinkThirteen = ViewDataBinding.getColorFromResource(this.titleText, R.color.very_light_pink_thirteen);
            }
            // A price of 0 or below hides the price line: price 0 gives 8 (View.GONE), while price
            // 1500 gives 0 (View.VISIBLE).
            priceIsZeroHide = price > 0;
            if((dirtyFlags & 3L) != 0) {
                if(priceIsZeroHide) {
                    dirtyFlags |= 128L;
                }
                else {
                    dirtyFlags |= 64L;
                }
            }

            if(priceIsZeroHide) {
                ViewGONE = 0;
            }
            else {
                ViewGONE = 8;
            }
        }
        // All five view updates run together, so the colours and visibility always match the texts
        // just set.
        if ((dirtyFlags & 3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, optionTitle);
            this.titleText.setTextColor(colorVeryLightPinkThirteen);
            TextViewBindingAdapter.setText(this.priceText, strOptionPrice);
            this.priceText.setTextColor(colorWarmGrey);
            this.priceText.setVisibility(ViewGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

}
