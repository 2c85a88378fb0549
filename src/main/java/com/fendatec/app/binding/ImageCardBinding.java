/*
 * Loads a card image at a given size and sizes its ConstraintLayout root to match. Three setters
 * store the URL, height and width, and each sets its own dirty bit. executeBindings unboxes the
 * sizes and uses those bits to choose whether to resize the layout, reload the image, or both.
 * invalidateAll sets a bit that covers both actions.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.binding2.ImageViewKt;
import com.fendatec.app.binding2.ViewExtensionsKt;

public class ImageCardBinding extends ImageCardBaseBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ImageView imageView;
    /**
     * Bits: 0x1 is height, 0x2 is url, 0x4 is width and 0x8 is full invalidation; 0xf covers any
     * change.
     */
    private long mDirtyFlags = -1;

    public ImageCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ImageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]);
        this.constraintRoot.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String imageUrl = mImageUrl;
        Integer imageHeight = mImageHeight;
        Integer imageWidth = mImageWidth;
        int androidxDatabindingViewDataBindingSafeUnboxImageHeightInt_imageHeight = 0;
        int androidxDatabindingViewDataBindingSafeUnboxImageWidthInt_imageWidth1 = 0;

        if ((dirtyFlags & 0xfL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(ImageCardBase.imageHeight)
                androidxDatabindingViewDataBindingSafeUnboxImageHeightInt_imageHeight = ViewDataBinding.safeUnbox(imageHeight);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ImageCardBase.imageWidth)
                androidxDatabindingViewDataBindingSafeUnboxImageWidthInt_imageWidth1 = ViewDataBinding.safeUnbox(imageWidth);
        }
        // Mask 0xd leaves out the url bit; for example, only setImageUrl gives flags 0x2, and 0x2
        // & 0xd is 0, so the layout is not resized.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewExtensionsKt.setLayoutSize(this.constraintRoot, androidxDatabindingViewDataBindingSafeUnboxImageWidthInt_imageWidth1, androidxDatabindingViewDataBindingSafeUnboxImageHeightInt_imageHeight);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Any change, a url-only one included, reloads the image with the current unboxed
            // width and height.
            ImageViewKt.setCardImageUrl(this.imageView, imageUrl, androidxDatabindingViewDataBindingSafeUnboxImageWidthInt_imageWidth1, androidxDatabindingViewDataBindingSafeUnboxImageHeightInt_imageHeight);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both 0xd and 0xf, so a full invalidation both resizes and
                // reloads.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids: 7 is height, 10 is url and 1 is width; any other id returns false, and a value of
        // the wrong type fails at the cast.
        if (7 == variableId) {
            setImageHeight((Integer) variable);
        }
        else if (10 == variableId) {
            setImageUrl((String) variable);
        }
        else if (1 == variableId) {
            setImageWidth((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setImageHeight(Integer ImageHeight) {
        this.mImageHeight = ImageHeight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setImageWidth(Integer ImageWidth) {
        this.mImageWidth = ImageWidth;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
