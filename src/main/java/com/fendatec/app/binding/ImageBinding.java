/*
 * Binds a single image view from three variables: an image URL, a width and a height. Each setter
 * marks its own dirty bit. executeBindings applies the URL only when the URL changed and the size
 * only when the width or height changed, and a full rebind applies both. Null sizes are unboxed to
 * 0 before the view is sized.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.binding2.ImageViewKt;
import com.fendatec.app.binding2.ViewExtensionsKt;

public class ImageBinding extends ImageBindingBase {
    /**
     * No includes; the single slot is the image view at the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ImageView imageView;

    public ImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.imageView = (ImageView) bindings[0];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-rebind bit; 0x1 is the height, 0x2 the URL and 0x4 the
                // width.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setImageHeight(java.lang.Integer ImageHeight) {
        // Each setter stores its value and marks only its own bit, so a later pass touches only
        // the view calls that depend on it.
        this.imageHeight = ImageHeight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setImageUrl(java.lang.String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setImageWidth(java.lang.Integer ImageWidth) {
        this.imageWidth = ImageWidth;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Property ids 7, 6 and 1 select height, URL and width, the same ids the setters notify; a
        // value of the wrong type fails with a ClassCastException at the cast.
        if (7 == variableId) {
            setImageHeight((java.lang.Integer) variable);
        }
        else if (6 == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setImageWidth((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer imageHeight = this.imageHeight;
        java.lang.String imageUrl = this.imageUrl;
        java.lang.Integer imageWidth = this.imageWidth;
        int androidxDatabindingViewDataBindingSafeUnboxImageHeight = 0;
        int androidxDatabindingViewDataBindingSafeUnboxImageWidth = 0;

        // 0xd covers height, width or a full rebind. For example, setImageWidth alone sets 0x4, so
        // this block and the size call run while the URL call is skipped.
        if ((dirtyFlags & 0xdL) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(imageHeight)
            androidxDatabindingViewDataBindingSafeUnboxImageHeight = ViewDataBinding.safeUnbox(imageHeight);

            // read androidx.databinding.ViewDataBinding.safeUnbox(imageWidth)
            androidxDatabindingViewDataBindingSafeUnboxImageWidth = ViewDataBinding.safeUnbox(imageWidth);
        }
        // 0xa covers a URL change or a full rebind; the URL is passed on as it is, null included.
        if ((dirtyFlags & 0xaL) != 0) {

            ImageViewKt.setCardEventIconUrl(this.imageView, imageUrl);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Both sizes are applied together even if only one changed; a null Integer becomes 0
            // through safeUnbox.
            ViewExtensionsKt.setLayoutSize(this.imageView, androidxDatabindingViewDataBindingSafeUnboxImageWidth, androidxDatabindingViewDataBindingSafeUnboxImageHeight);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
