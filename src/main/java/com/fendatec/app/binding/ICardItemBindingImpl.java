/*
 * Fills an i-card tile from an ICardItem: a title TextView plus an included image-card binding
 * that receives the image size and a URL built from the card number. setItem, invalidateAll and
 * changes reported for the included binding set bits in dirtyFlags; executeBindings clears them
 * and, when the item or a full invalidation is pending, pushes all values to the title and the
 * child binding. It then runs the child's own pending bindings, and pending checks and
 * invalidation span both bindings.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.R;
import com.fendatec.app.binding2.ViewExtensionsKt;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.util.UrlFactory;

public class ICardItemBindingImpl extends ICardItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout frameLayout;
    /**
     * Bit 0x1: included binding changed; 0x2: item set; 0x4: full invalidation.
     */
    private long dirtyFlags;
    private final TextView title;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includes;
        // content_item_card_image is included inside the root at view index 2, so mapBindings
        // returns its binding in objArr[2] rather than a plain view.
        includes.setIncludes(0, new String[]{"content_item_card_image"}, new int[]{2}, new int[]{R.layout.content_item_card_image});
        sViewsWithIds = null;
    }

    public ICardItemBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private ICardItemBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        super(component, view, 1, (ImageCardBaseBinding) objArr[2]);
        this.dirtyFlags = -1;
        this.frameLayout = (FrameLayout) objArr[0];
        this.frameLayout.setTag((null));
        this.title = (TextView) objArr[1];
        this.title.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeCardImage(ImageCardBaseBinding cardImage, int fieldId) {
        if ( (fieldId == 0) ) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setItem(ICardItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setItem((ICardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCardImage((ImageCardBaseBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String bindingModelCardImgUrl;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int modelImgHeight = 0;
        int bindingModelImgWidth = 0;
        String bindingModelTitleText = null;
        String modelIcardNo = null;
        ICardItem model = this.item;
        bindingModelCardImgUrl = null;
        // Mask 6 means the item was set or everything was invalidated; bit 0x1 alone skips this
        // block, so a change inside the child only reruns the child below.
        long subItemSize = dirtyFlags & 6;
        int modelSubItemSize = 0;
        if (subItemSize != 0) {
            if (model != null) {
                bindingModelImgWidth = model.getImgWidth();
                modelIcardNo = model.getIcardNo();
                modelSubItemSize = model.getSubItemSize();
                modelImgHeight = model.getImgHeight();
                bindingModelTitleText = model.getIcardTitle();
            }
            // Called even with no item, in which case cardImageUrl receives a null card number.
            bindingModelCardImgUrl = UrlFactory.cardImageUrl(modelIcardNo);
        }
        if (subItemSize != 0) {
            this.cardImage.setImageHeight(Integer.valueOf(modelImgHeight));
            this.cardImage.setImageUrl(bindingModelCardImgUrl);
            this.cardImage.setImageWidth(Integer.valueOf(bindingModelImgWidth));
            TextViewBindingAdapter.setText(this.title, bindingModelTitleText);
            // The title gets the same value for width and height, so a sub-item size of 120 yields
            // a 120 by 120 box in whatever unit setLayoutSize applies.
            ViewExtensionsKt.setLayoutSize(this.title, modelSubItemSize, modelSubItemSize);
        }
        // Runs on every pass, whatever bits were set, so the child's own pending changes are
        // applied together with this tile.
        ViewDataBinding.executeBindingsOn(this.cardImage);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ( (dirtyFlags != 0) ) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a rebind is reported even when this
        // binding's own bits are clear.
        if ( (cardImage.hasPendingBindings()) ) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        this.cardImage.invalidateAll();
        requestRebind();
    }

}
