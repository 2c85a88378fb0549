/*
 * Abstract binding base that only forwards its constructor arguments to ViewDataBinding and adds
 * no views or variables.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding{

	protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
		super(_bindingComponent, _root,_localFieldCount);

	}
}
