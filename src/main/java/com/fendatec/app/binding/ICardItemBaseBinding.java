/*
 * Base type holding the ICardItem that a subclass binding reads when filling its card views; it
 * adds nothing else.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public abstract class ICardItemBaseBinding extends ViewDataBinding {
    protected ICardItem icardItem;

    protected ICardItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
