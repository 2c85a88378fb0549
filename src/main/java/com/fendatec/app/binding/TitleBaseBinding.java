/*
 * Abstract base for a binding with title and subtitle strings. It stores both fields and leaves
 * the setTitle and setSubtitle implementations to subclasses.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBaseBinding extends ViewDataBinding {

    protected TitleBaseBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    // variables
    protected String title;
    protected String subtitle;

    public abstract void setTitle(String title);
    public abstract void setSubtitle(String subtitle);
}
