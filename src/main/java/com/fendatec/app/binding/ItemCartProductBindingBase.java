/*
 * Holds the views of a cart product row as public final fields, so callers can reach them through
 * the binding. It also holds a CartProduct slot for a subclass to read when it binds. The
 * constructor receives every view already found in the inflated row and passes the binding
 * component, root and observed-field count up to ViewDataBinding. CartAdapter looks four of these
 * views up again by id (the modify and count layouts and the two other-quotation texts) and shows
 * or hides them by mode.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct;

/**
 * Base of the cart product row binding (item_cart_product): the views the adapter reaches by id
 * or the binding reaches by name, and the product variable.
 */
public abstract class ItemCartProductBindingBase extends ViewDataBinding {
    public final FrameLayout flItemCartProductBottomDivider;
    public final ImageView productImage;
    public final LinearLayout noticeLayout;
    public final LinearLayout llItemCartProductCount;
    /**
     * Visible in CART and MY_QUOTATION and gone in OTHER_QUOTATION; CartAdapter sets this by id
     * after each bind, not through this field.
     */
    public final LinearLayout llItemCartProductModify;
    public final TextView categoryText;
    /**
     * Visible only in OTHER_QUOTATION, the reverse of the modify and count layouts.
     */
    public final TextView tvItemCartProductForOtherQuotationCoupon;
    public final TextView tvItemCartProductForOtherQuotationOption;
    public final TextView saveToQuotationText;
    public final TextView saveToCartText;
    /**
     * Stays null until a subclass assigns it.
     */
    protected CartProduct cartProduct;

    protected ItemCartProductBindingBase(Object bindingComponent, View root, int localFieldCount,
            FrameLayout flItemCartProductBottomDivider, ImageView productImage, LinearLayout noticeLayout,
            LinearLayout llItemCartProductCount, LinearLayout llItemCartProductModify, TextView categoryText,
            TextView tvItemCartProductForOtherQuotationCoupon, TextView tvItemCartProductForOtherQuotationOption,
            TextView saveToQuotationText, TextView saveToCartText) {
        // localFieldCount is how many observable fields the subclass watches; ViewDataBinding
        // sizes its listener slots by it.
        super(bindingComponent, root, localFieldCount);
        this.flItemCartProductBottomDivider = flItemCartProductBottomDivider;
        this.productImage = productImage;
        this.noticeLayout = noticeLayout;
        this.llItemCartProductCount = llItemCartProductCount;
        this.llItemCartProductModify = llItemCartProductModify;
        this.categoryText = categoryText;
        this.tvItemCartProductForOtherQuotationCoupon = tvItemCartProductForOtherQuotationCoupon;
        this.tvItemCartProductForOtherQuotationOption = tvItemCartProductForOtherQuotationOption;
        this.saveToQuotationText = saveToQuotationText;
        this.saveToCartText = saveToCartText;
    }
}
