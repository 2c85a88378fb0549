/*
 * Puts a card tag's text into a small tag view. setQuotationItem stores the tag in the inherited
 * quotationItem field and marks bit 0x1, and invalidateAll marks 0x2. The rebind that
 * requestRebind schedules then runs executeBindings.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.icard.adapter.TagAdapter;

/**
 * Binds a type-1 card tag (item_card_sub_tag_type_1): the tag's text. Variable 14 is the tag.
 */
public class ItemCardSubTagType1Binding extends QuotationItemBindingBase {
    private final View rootLayout;
    public final TextView tagText;
    private long mDirtyFlags = -1L;

    public ItemCardSubTagType1Binding(DataBindingComponent bindingComponent, View root) {
        // Passing null for includes and id lookups means both views are found only by their
        // binding tags: slot 0 is the root, slot 1 the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemCardSubTagType1Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        this.tagText = (TextView) bindings[1];
        this.tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 14, BR.quotationItem, is accepted; the cast fails if the value is not a
        // TagAdapter.ICardTag.
        if (14 != variableId) return false;
        setQuotationItem((TagAdapter.ICardTag) variable);
        return true;
    }

    public void setQuotationItem(TagAdapter.ICardTag quotationItem) {
        this.quotationItem = quotationItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        // notifyPropertyChanged tells callbacks registered on this binding that variable 14
        // changed, before the rebind is queued.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit in 0x3 rewrites the text; with no tag set the text is cleared to null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tagText, quotationItem != null ? quotationItem.getTag() : null);
        }
    }
}
