/*
 * Abstract binding whose root view is a RecyclerView, exposed as countList, with a nullable
 * Integer count stored by the generated subclass.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CountBinding extends ViewDataBinding {
    public final RecyclerView countList;

    protected Integer count;

    protected CountBinding(Object obj, View view, int i, RecyclerView recyclerView) {
        super(obj, view, i);
        this.countList = recyclerView;
    }

}
