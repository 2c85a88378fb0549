/*
 * Applies the bound Integer count as the top margin of a single RecyclerView. setCount and
 * invalidateAll set bits in dirtyFlags and request a rebind; executeBindings takes and clears the
 * bits under the lock and, if either is set, passes the unboxed count to setMarginTop. No
 * observable fields are registered, so only these two calls cause updates.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.binding2.ViewExtensionsKt;

public class CountBindingImpl extends CountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1: count set by setCount; bit 2: full invalidation.
     */
    private long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;

        SparseIntArray sparseIntArray = null;
        sViewsWithIds = sparseIntArray;
    }

    public CountBindingImpl(DataBindingComponent component, View view) {
        // The layout has one bound view, the root RecyclerView at index 0, with no includes or
        // extra ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    private CountBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        super(component, view, 0, (RecyclerView) objArr[0]);
        this.dirtyFlags = -1;
        this.countList.setTag((null));
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 9 is the count; any other id returns false so the caller knows it was not
        // taken.
        if (9 == variableId) {
            setCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int countInt = 0;
        Integer count = this.count;
        long objCount = dirtyFlags & 3;
        if (objCount != 0) {
            // A null count unboxes to 0, so clearing the variable resets the margin to 0;
            // setCount(16) passes 16 through unchanged.
            countInt = ViewDataBinding.safeUnbox(count);
        }
        if ( (objCount != 0) ) {
            ViewExtensionsKt.setMarginTop(this.countList, countInt);
        }
    }

    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ( (this.dirtyFlags != 0) ) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

}
