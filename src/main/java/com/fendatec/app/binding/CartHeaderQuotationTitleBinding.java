/*
 * Abstract binding base that holds the quotation title model for the cart header, which a concrete
 * binding sets and binds.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderQuotationTitle;

public abstract class CartHeaderQuotationTitleBinding extends ViewDataBinding {
    protected CartHeaderQuotationTitle mQuotationTitle;
    protected CartHeaderQuotationTitleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
