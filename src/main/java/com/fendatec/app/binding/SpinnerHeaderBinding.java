/*
 * Abstract binding for a spinner header row that exposes its button and holds the
 * CartListSpinnerHeader whose selection and spinner contents a subclass binds.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListSpinnerHeader;

public abstract class SpinnerHeaderBinding extends ViewDataBinding {
    public final android.widget.Button spinnerButton;
    protected CartListSpinnerHeader mSpinnerHeader;

    protected SpinnerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button spinnerButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinnerButton = spinnerButton;
    }

}
