/*
 * Abstract base for the cart header selector binding. It exposes the save-to-cart and
 * save-to-quotation buttons as public fields and holds the CartHeaderSelector that the concrete
 * binding reads both while binding and when a button is clicked.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderSelector;

public abstract class CartHeaderSelectorBaseBinding extends ViewDataBinding{
    public final Button saveToCartButton;
    public final Button saveToQuotationButton;

	/**
	 * Written by the subclass setter and read again at click time, so a null selector makes
	 * bindings show unselected and makes clicks do nothing.
	 */
	protected CartHeaderSelector mSelector;

	protected CartHeaderSelectorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,Button saveToCartButton,Button saveToQuotationButton) {
		super(_bindingComponent, _root,_localFieldCount);

    this.saveToCartButton = saveToCartButton;
    this.saveToQuotationButton = saveToQuotationButton;
	}
}
