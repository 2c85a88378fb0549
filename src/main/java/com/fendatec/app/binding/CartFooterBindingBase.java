package com.fendatec.app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartFooter;

/**
 * Base of the cart footer binding: the three button rows (cart, my quotation, other's quotation),
 * of which the adapter shows one, and the footer variable.
 */
public abstract class CartFooterBindingBase extends ViewDataBinding {
    public final LinearLayout llItemCartFooterCart;
    public final LinearLayout llItemCartFooterMyEstimate;
    public final LinearLayout llItemCartFooterOtherEstimate;
    protected CartFooter footer;

    protected CartFooterBindingBase(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llItemCartFooterCart, LinearLayout llItemCartFooterMyEstimate, LinearLayout llItemCartFooterOtherEstimate) {
        super(bindingComponent, root, localFieldCount);
        this.llItemCartFooterCart = llItemCartFooterCart;
        this.llItemCartFooterMyEstimate = llItemCartFooterMyEstimate;
        this.llItemCartFooterOtherEstimate = llItemCartFooterOtherEstimate;
    }
}
