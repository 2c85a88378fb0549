package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationSelector;

/** Base of the quotation box's select-all row (item_quotation_selector): the selector variable. */
public abstract class ItemQuotationSelectorBinding extends ViewDataBinding {
    protected QuotationSelector selector;

    protected ItemQuotationSelectorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
