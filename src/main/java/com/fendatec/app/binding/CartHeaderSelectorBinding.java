/*
 * Binds a cart header with four clickable parts to a CartHeaderSelector. The parts are a select
 * icon, a delete button and two save buttons. Each click goes through a PositionClickListener
 * tagged with an id, and onItemClick reads the current selector at click time. The select icon's
 * state follows an observable Boolean on the selector. executeBindings registers that field in
 * local slot 0, so a later set() on it comes back through onFieldChange, marks bit 0x1 and drives
 * another pass.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.binding2.ImageViewKt;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderSelector;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener;

public class CartHeaderSelectorBinding extends CartHeaderSelectorBaseBinding implements PositionClickListener.Callback {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout containerLayout;
    private final Button deleteButton;
    private final ImageView selectIcon;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 means the observed selectField changed, 0x2 means the selector was replaced, and
     * 0x4 means full invalidation; 0x7 is any of them.
     */
    private long mDirtyFlags = -1;

    public CartHeaderSelectorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CartHeaderSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the observable selectField; slot 4 holds the
        // save-to-cart button and slot 3 the save-to-quotation button.
        super(bindingComponent, root, 1
            , (Button) bindings[4], (Button) bindings[3]);
        this.saveToCartButton.setTag(null);
        this.saveToQuotationButton.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.selectIcon = (ImageView) bindings[1];
        this.selectIcon.setTag(null);
        this.deleteButton = (Button) bindings[2];
        this.deleteButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback4 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the selectField registered in executeBindings; changes from
                // other slots are not handled.
                return onChangeSelectField((ObservableField<Boolean>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeSelectField(ObservableField<Boolean> SelectField, int fieldId) {
        // Only fieldId 0 marks the binding dirty and returns true; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartHeaderSelector selector = mSelector;
        ObservableField<Boolean> selectSelectField = null;
        Boolean selectFieldJavaLangObjectNull = null;
        boolean selectSelectFieldAndroidxDatabindingViewDataBindingSafeUnboxSelectFieldJavaLangObjectNull = false;


        if ((dirtyFlags & 0x7L) != 0) {
                if (selector != null) {
                    // read selector.selectField
                    selectSelectField = selector.isSelectField();
                }
                // The registration is re-pointed at the current selector's field on every
                // qualifying pass, so after a selector swap the old field's changes no longer
                // reach this binding.
                this.updateRegistration(0, selectSelectField);


                if (selectSelectField != null) {
                    // read selector.selectField.get()
                    selectFieldJavaLangObjectNull = selectSelectField.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(selector.selectField.get())
                selectSelectFieldAndroidxDatabindingViewDataBindingSafeUnboxSelectFieldJavaLangObjectNull = ViewDataBinding.safeUnbox(selectFieldJavaLangObjectNull);
        }
        // Listeners are attached only on full invalidation, which happens once from the
        // constructor; the callbacks read mSelector when clicked, so they need no rebinding when
        // the selector changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.saveToCartButton.setOnClickListener(mCallback3);
            this.saveToQuotationButton.setOnClickListener(mCallback4);
            this.selectIcon.setOnClickListener(mCallback1);
            this.deleteButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewKt.setSelectedState(this.selectIcon, selectSelectFieldAndroidxDatabindingViewDataBindingSafeUnboxSelectFieldJavaLangObjectNull);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 also falls inside 0x7, so a full invalidation attaches the listeners and
                // refreshes the selected state in the same pass.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only variable id 2 sets the selector; any other id returns false and changes nothing.
        if (2 == variableId) {
            setSelector((CartHeaderSelector) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelector(CartHeaderSelector Selector) {
        this.mSelector = Selector;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the new selector's field and re-register it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Each case loads mSelector again, so a click uses whatever selector is current, not the
        // one bound last.
        switch (position) {
            case 1: {
                // selector
                CartHeaderSelector selector = mSelector;
                // selector != null
                boolean selectorJavaLangObjectNull = false;



                selectorJavaLangObjectNull = (selector) != (null);
                if (selectorJavaLangObjectNull) {


                    // changeSelect is expected to update the observable field, which the slot 0
                    // registration turns into a redraw of the icon.
                    selector.changeSelect();
                }
                break;
            }
            case 2: {
                // selector
                CartHeaderSelector selector = mSelector;
                // selector != null
                boolean selectorJavaLangObjectNull = false;
                // selector.listener != null
                boolean selectorListenerJavaLangObjectNull = false;
                // selector.listener
                CartClickItemListener selectorListener = null;



                selectorJavaLangObjectNull = (selector) != (null);
                // Delete, and the two save cases below, need both a selector and its listener; if
                // either is null the click is dropped.
                if (selectorJavaLangObjectNull) {


                    selectorListener = selector.getListener();
                    selectorListenerJavaLangObjectNull = (selectorListener) != (null);
                    if (selectorListenerJavaLangObjectNull) {


                        selectorListener.deleteSelectedProduct();
                    }
                }
                break;
            }
            case 3: {
                // selector
                CartHeaderSelector selector = mSelector;
                // selector != null
                boolean selectorJavaLangObjectNull = false;
                // selector.listener != null
                boolean selectorListenerJavaLangObjectNull = false;
                // selector.listener
                CartClickItemListener selectorListener = null;



                selectorJavaLangObjectNull = (selector) != (null);
                if (selectorJavaLangObjectNull) {


                    selectorListener = selector.getListener();
                    selectorListenerJavaLangObjectNull = (selectorListener) != (null);
                    if (selectorListenerJavaLangObjectNull) {


                        selectorListener.saveSelectedProductToQuotation();
                    }
                }
                break;
            }
            case 4: {
                // selector
                CartHeaderSelector selector = mSelector;
                // selector != null
                boolean selectorJavaLangObjectNull = false;
                // selector.listener != null
                boolean selectorListenerJavaLangObjectNull = false;
                // selector.listener
                CartClickItemListener selectorListener = null;



                selectorJavaLangObjectNull = (selector) != (null);
                if (selectorJavaLangObjectNull) {


                    selectorListener = selector.getListener();
                    selectorListenerJavaLangObjectNull = (selectorListener) != (null);
                    if (selectorListenerJavaLangObjectNull) {


                        selectorListener.saveSelectedProductToCart();
                    }
                }
                break;
            }
        }
    }
}
