/*
 * Shows or hides a progress container from a Boolean flag. setProgressVisible and invalidateAll
 * set bits in dirtyFlags and request a rebind; executeBindings clears the bits under the lock and
 * sets the container to VISIBLE when the flag is true and GONE otherwise.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;

public class LoadingBindingImpl extends LoadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1: flag set; bit 2: full invalidation.
     */
    private long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;

        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Listing the progress bar's id makes mapBindings place it at index 1 next to the root
        // container at index 0, though no binding expression targets it.
        sparseIntArray.put(R.id.pbContentProgress, 1);
    }

    public LoadingBindingImpl(DataBindingComponent dataBindingComponent, View root) {
         this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LoadingBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] objArr) {
         super(dataBindingComponent, root, 0, (LinearLayout) objArr[0], (ProgressBar) objArr[1]);
         dirtyFlags = -1;

        progressContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 12 is the progress flag; other ids are rejected with false.
        if (12 == variableId) {
            setProgressVisible((Boolean) variable);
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
        Boolean visibleFlag = this.visibleFlag;
        int progressContainerVisibleInt = 0;
        long flagObj = dirtyFlags & 3;
        if (flagObj != 0) {
            // A null flag unboxes to false, so before any flag is set the first pass after
            // invalidateAll hides the container.
            boolean visible = ViewDataBinding.safeUnbox(visibleFlag);
            if (flagObj != 0) {
                if (visible) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Example: setProgressVisible(true) sets bit 1, dirtyFlags & 3 is 1, and the container
            // becomes VISIBLE; setProgressVisible(false) or null makes it GONE.
            progressContainerVisibleInt = visible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            this.progressContainer.setVisibility(progressContainerVisibleInt);
        }
    }

    @Override
    public void setProgressVisible(Boolean progressVisible) {
        this.visibleFlag = progressVisible;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces pending bits, but 2 still passes the & 3 test so the visibility
            // is reapplied.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
