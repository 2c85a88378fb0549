/*
 * Abstract binding base that holds an image URL, height and width, with abstract setters that
 * concrete bindings implement. CardItemBinding3 sets all three through this type for its event
 * icon.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBindingBase extends ViewDataBinding {
    protected String imageUrl;
    protected Integer imageHeight;
    protected Integer imageWidth;
    protected ImageBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setImageUrl(java.lang.String ImageUrl) ;
    public abstract void setImageHeight(java.lang.Integer ImageHeight) ;
    public abstract void setImageWidth(java.lang.Integer ImageWidth) ;
}
