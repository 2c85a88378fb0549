/*
 * Holds the two row views and the CartListProduct variable shared with CartListItemBinding, which
 * assigns cartListProduct and reads it while binding and on clicks.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListProduct;

public abstract class CartListItemBindingBase extends ViewDataBinding {

    public final ImageView productImage;
    public final TextView productName;

    protected CartListProduct cartListProduct;

    /**
     * localFieldCount sizes the set of observables the binding can watch; CartListItemBinding
     * passes 1.
     */
    protected CartListItemBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout flItemCartListProductBottomDivider, ImageView productImage, TextView productName) {
        super(bindingComponent, root, localFieldCount);
        this.productImage = productImage;
        this.productName = productName;
    }
}
