/*
 * Abstract base for image card bindings. It exposes the root ConstraintLayout and holds the URL,
 * height and width variables behind abstract setters. ContentItemCardBinding can then fill any
 * subclass through this type alone.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBaseBinding extends ViewDataBinding{
	protected String mImageUrl;
	/**
	 * Boxed, so the size can be null; ImageCardBinding unboxes null to 0.
	 */
	protected Integer mImageHeight;
	protected Integer mImageWidth;
    public final ConstraintLayout constraintRoot;

	protected ImageCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ConstraintLayout constraintRoot) {
		super(_bindingComponent, _root,_localFieldCount);

    this.constraintRoot = constraintRoot;
	}

    public abstract void setImageUrl(String ImageUrl);
    public abstract void setImageHeight(Integer ImageHeight);
    public abstract void setImageWidth(Integer ImageWidth);

}
