/*
 * Shows one ICardTag as a thumbnail and a name. setQuotationItem stores the tag, sets bit 1 and
 * requests a rebind, while invalidateAll sets bit 2. executeBindings clears the bits and, if
 * either is set, loads the image URL into the thumbnail and the tag text into the name. Nothing in
 * the tag is observed, so edits to it appear only after it is set again or the binding is
 * invalidated.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.icard.adapter.TagAdapter;

public class QuotationItemBinding extends QuotationItemBindingBase    {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final ImageView thumbImage;
    private final TextView nameText;
    /**
     * Bit 1 means a new tag and bit 2 a full rebind; the constructor's invalidateAll sets 2 in
     * place of this start value.
     */
    private long mDirtyFlags = -1L;

    public QuotationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private QuotationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are registered, so onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbImage = (ImageView) bindings[1];
        this.thumbImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);

        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setQuotationItem(TagAdapter.ICardTag QuotationItem) {
        this.quotationItem = QuotationItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Variable id 14, the same id that setVariable routes here.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        switch (variableId) {
            case 14:
                setQuotationItem((TagAdapter.ICardTag) variable);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String tag = null;
        String imageUrl = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TagAdapter.ICardTag quotationItem = this.quotationItem;

        if ((dirtyFlags & 3L) != 0) {

            // Without a tag both values stay null and are still passed on, so both setters below
            // receive null.
            if(quotationItem != null){
                tag = quotationItem.getTag();
                imageUrl = quotationItem.getImageUrl();
            }

        }
        if ((dirtyFlags & 3L) != 0) {

            com.fendatec.app.binding2.ImageViewKt.setImageUrl(this.thumbImage,imageUrl);
            TextViewBindingAdapter.setText(this.nameText, tag);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

}
