/*
 * Binds one CartNotice to a RelativeLayout root that contains a LinearLayout. setNotice, or
 * setVariable with id 2, stores the notice, sets a dirty bit under this object's lock and requests
 * a rebind. executeBindings then reads the notice's item list and passes it, together with the
 * LinearLayout, to CartLayoutsKt.addNotices.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice;

public class CartNoticeItemBindingImpl extends CartNoticeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout noticeList;

    public CartNoticeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: 0 for the root layout and 1 for the notice LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CartNoticeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noticeList = (LinearLayout) bindings[1];
        this.noticeList.setTag(null);
        setRootTag(root);
        // The initial full refresh makes the first pass call addNotices even if setNotice is never
        // called, and in that case the list passed is null.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 falls inside the 0x3 mask, so a full refresh alone reruns addNotices.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted, and any other id returns false.
        if (2 == variableId) {
            setNotice((CartNotice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotice(@Nullable CartNotice Notice) {
        this.notice = Notice;
        synchronized(this) {
            // OR-ing under the lock keeps any full-refresh bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a notice set during this
            // pass triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice notice = this.notice;
        java.util.List<com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice.CartNoticeItem> noticeNotices = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null notice leaves noticeNotices null, and that null is passed on unchanged.
            if(notice != null) {
                // read notice.notices
                noticeNotices = notice.getNotices();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every pass with a dirty notice calls addNotices again on the same LinearLayout
            // instance.
            com.fendatec.app.binding2.CartLayoutsKt.addNotices(this.noticeList, noticeNotices);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): notice
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
