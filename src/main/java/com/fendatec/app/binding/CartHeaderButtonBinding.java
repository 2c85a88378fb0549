/*
 * Binds a header row of two buttons that forward clicks to the listener carried by the current
 * header item. Both buttons share one PositionClickListener callback, told apart by the ids 1 and
 * 2 given at construction. onItemClick reads the item and its listener only when a click happens.
 * So setting a new item needs no view update, and only a full rebind attaches the listeners.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderButton;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener;

public class CartHeaderButtonBinding extends CartHeaderBinding implements PositionClickListener.Callback {

    /**
     * No includes and no views looked up by id alone; mapBindings fills three slots: the root
     * layout and the two buttons.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final Button myQuotationButton;
    private final Button cartListButton;
    // click listeners, dispatched to onItemClick by their id
    private final View.OnClickListener myQuotationClickListener;
    private final View.OnClickListener cartListClickListener;

    public CartHeaderButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CartHeaderButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is registered, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myQuotationButton = (Button) bindings[1];
        this.myQuotationButton.setTag(null);
        this.cartListButton = (Button) bindings[2];
        this.cartListButton.setTag(null);
        setRootTag(root);
        // Id 1 leads to goToMyQuotation and id 2 to goToCartList in onItemClick, so these ids must
        // match that switch.
        myQuotationClickListener = new PositionClickListener(this, 1);
        cartListClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit and bit 0x1 marks a new item.
                mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the item, sets bit 0x1 and notifies property 2; executeBindings does nothing for this
     * bit alone because clicks read the item directly.
     */
    public void setItem(CartHeaderButton Item) {
        this.cartHeaderButton = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable accepted; any other id is reported as not set.
        if (2 == variableId) {
            setItem((CartHeaderButton) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind, which the constructor's invalidateAll
        // causes for the first pass, and they stay attached afterwards.
        if ((dirtyFlags & 0x2L) != 0) {

            this.myQuotationButton.setOnClickListener(myQuotationClickListener);
            this.cartListButton.setOnClickListener(cartListClickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Each case does nothing when the item or its listener is null, so clicks before setItem
        // are dropped without error.
        switch(position) {
            case 1: {
                CartHeaderButton cartHeaderButton = this.cartHeaderButton;
                // cartHeaderButton != null
                boolean cartHeaderButtonJavaLangObjectNull = false;
                CartClickItemListener listener = null;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                cartHeaderButtonJavaLangObjectNull = (cartHeaderButton) != (null);
                if (cartHeaderButtonJavaLangObjectNull) {


                    // The listener is fetched again on every click, so replacing it on the item
                    // takes effect without a rebind.
                    listener = cartHeaderButton.getListener();

                    listenerJavaLangObjectNull = (listener) != (null);
                    if (listenerJavaLangObjectNull) {




                        listener.goToMyQuotation();
                    }
                }
                break;
            }
            case 2: {
                CartHeaderButton cartHeaderButton = this.cartHeaderButton;
                // cartHeaderButton != null
                boolean cartHeaderButtonJavaLangObjectNull = false;
                CartClickItemListener listener = null;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                cartHeaderButtonJavaLangObjectNull = (cartHeaderButton) != (null);
                if (cartHeaderButtonJavaLangObjectNull) {


                    listener = cartHeaderButton.getListener();

                    listenerJavaLangObjectNull = (listener) != (null);
                    if (listenerJavaLangObjectNull) {




                        listener.goToCartList();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
