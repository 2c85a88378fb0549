/*
 * Binds a layout whose only tracked view is a CardView and which takes no variables. A binding
 * pass therefore only clears the dirty state. The public constructor maps the root view into one
 * slot and runs invalidateAll. That sets a single dirty bit, so hasPendingBindings reports true
 * until the framework calls executeBindings.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardBinding2 extends CardBaseBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final CardView cardView;
    private long mDirtyFlags = -1;
    
    public CardBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for one slot, so bindings[0] is the root CardView that the private
        // constructor keeps.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is pushed to views here; clearing the flags is all that ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class uses, and it stands for a full invalidation.
                mDirtyFlags = 0x1L;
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
            // Returns true for every variableId and stores nothing, so no variable can change what
            // the layout shows.
            return true;
    }   
}
