/*
 * Abstract base for bindings that show one TitledAction, which a subclass's setItem stores in
 * mItem.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.ui.dialog.TitledAction;

public abstract class ItemBaseBinding extends ViewDataBinding {

    protected TitledAction mItem;

    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setItem(TitledAction Item);

}
