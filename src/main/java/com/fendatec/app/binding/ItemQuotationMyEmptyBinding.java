/*
 * Binds a row whose layout has no data-driven views. The row variable is accepted but not stored,
 * and each bind only clears the pending flag, so the layout keeps what it had when inflated.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the empty row of my quotations (item_quotation_my_empty). Its QuotationMyEmpty (variable 2) carries no data, so the row shows the layout's own text.
 */
public class ItemQuotationMyEmptyBinding extends EmptyBaseBinding {
    /**
     * Any non-zero value means a bind is pending; invalidateAll sets the single bit 0x1 and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemQuotationMyEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mapBindings(bindingComponent, root, 1, null, null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Reports variable 2 as known, so the caller's set succeeds, but the value is dropped and
        // nothing in the layout reads it.
        return 2 == variableId;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
