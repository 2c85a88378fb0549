/*
 * Chooses between two message resources for the empty product-list row and wires its button to the
 * row object. setCartListEmpty marks bit 0x1 and invalidateAll marks 0x2. executeBindings picks
 * the message, and the click listener forwards presses to the row's onClick.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListEmpty;

/**
 * Binds the empty row of the product list (item_cart_list_empty; the mapper's
 * ItemCartListEmptyBinding2): a message, which says nothing was found when the row's flag is set,
 * and a button that asks the listener to search again. Variable 2 is the row.
 */
public class ItemCartListEmptyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final TextView tvItemCartListEmpty;
    public final Button searchButton;
    protected CartListEmpty cartListEmpty;
    private long mDirtyFlags = -1L;

    public ItemCartListEmptyBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, all found by binding tag: the root, the message text and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCartListEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvItemCartListEmpty = (TextView) bindings[1];
        this.tvItemCartListEmpty.setTag(null);
        this.searchButton = (Button) bindings[2];
        this.searchButton.setTag(null);
        setRootTag(root);
        // The listener is set once and reads the field on each click, so a click before any row is
        // set does nothing.
        this.searchButton.setOnClickListener(v -> { if (cartListEmpty != null) cartListEmpty.onClick(); });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set, replacing the initial -1, so executeBindings still runs once even
            // if no row is ever set.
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
        // Returns false for ids other than 2 so the caller can tell the variable is not in this
        // layout.
        if (2 != variableId) return false;
        setCartListEmpty((CartListEmpty) variable);
        return true;
    }

    public void setCartListEmpty(CartListEmpty cartListEmpty) {
        this.cartListEmpty = cartListEmpty;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
        if ((dirtyFlags & 0x3L) != 0) {
            // A null row counts as flag set. Example: a row with getFlag() false gives
            // cart_list_empty, while a true flag or no row gives cart_list_empty_search.
            boolean flag = cartListEmpty == null || cartListEmpty.getFlag();
            // setText with a resource id loads the string through the view's resources.
            this.tvItemCartListEmpty.setText(flag ? R.string.cart_list_empty_search : R.string.cart_list_empty);
        }
    }
}
