/*
 * Declares the view-binding base for a titled list. It exposes one RecyclerView and holds a
 * bindable title string and an Integer count, and only the title's setter is left abstract for a
 * subclass.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TitledRecyclerBinding extends ViewDataBinding {

    @Bindable
    protected String title;

    @Bindable
    protected Integer count;

    public final RecyclerView list;

    protected TitledRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    public abstract void setTitle(@Nullable String title);
}
