/*
 * Abstract base for quotation content bindings. It exposes the item's check box ImageView as
 * ivItemQuotationContentCheckBox and holds the QuotationContent variable for subclasses to bind.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationContent;

public abstract class QuotationContentBaseBinding extends ViewDataBinding{
    public final ImageView ivItemQuotationContentCheckBox;

	protected QuotationContent mQuotationContent;

	protected QuotationContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageView image) {
		super(_bindingComponent, _root,_localFieldCount);

    // The constructor's image argument becomes the public field, so callers reach the check box
    // only through ivItemQuotationContentCheckBox.
    this.ivItemQuotationContentCheckBox = image;
	}
}
