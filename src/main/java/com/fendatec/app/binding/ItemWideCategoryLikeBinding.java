/*
 * Shows a title and a subtitle in two TextViews of a card, using the title and subtitle fields it
 * inherits from TitleBaseBinding. Each setter stores its text, sets its own dirty bit and requests
 * a rebind. executeBindings then takes and clears the bits under a lock and writes only the texts
 * whose bit, or the full-rebind bit, is set.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the wide "category like" card (item_wide_category_like): a title (variable 4) over a
 * subtitle (variable 3).
 */
public class ItemWideCategoryLikeBinding extends TitleBaseBinding {
    private final View rootLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    /**
     * Bit 0x1 is the title, 0x2 the subtitle and 0x4 a full rebind; the constructor's
     * invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemWideCategoryLikeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemWideCategoryLikeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Any other id returns false, telling the caller the variable is not part of this layout.
        if (4 == variableId) setTitle((String) variable);
        else if (3 == variableId) setSubtitle((String) variable);
        else return false;
        return true;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
        // Mask 0x5 is title or full rebind. After setSubtitle alone the flags are 0x2, and 0x2 &
        // 0x5 is 0, so the title text is left untouched.
        if ((dirtyFlags & 0x5L) != 0) TextViewBindingAdapter.setText(this.titleText, this.title);
        if ((dirtyFlags & 0x6L) != 0) TextViewBindingAdapter.setText(this.subtitleText, this.subtitle);
    }
}
