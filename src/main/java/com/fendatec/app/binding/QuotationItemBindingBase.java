/*
 * Base class that holds the ICardTag variable, which QuotationItemBinding assigns in
 * setQuotationItem and reads while binding.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.icard.adapter.TagAdapter;

public abstract class QuotationItemBindingBase extends ViewDataBinding {

    protected TagAdapter.ICardTag quotationItem;

    protected QuotationItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
