/*
 * Binds one quotation selector row: the icon shows the selector's observable select field, tapping
 * the row calls changeSelect and tapping the button calls deleteSelectedItem. setSelector, a
 * change in the select field and invalidateAll each OR a bit into mDirtyFlags and request a
 * rebind. executeBindings clears the bits, registers the observable again and updates the icon.
 * The click listeners are attached only on the full rebind that the constructor's invalidateAll
 * starts.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationSelector;

public class QuotationSelectorBinding extends ItemQuotationSelectorBinding implements PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private final LinearLayout itemLayout;
    private final ImageView iconImage;
    private final Button actionButton;
    private final android.view.View.OnClickListener deleteClickListener;
    private final android.view.View.OnClickListener changeClickListener;
    /**
     * Bit 1 means the select field changed, bit 2 a new selector, and bit 4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public QuotationSelectorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private QuotationSelectorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the select observable that executeBindings registers.
        super(bindingComponent, root, 1);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.actionButton = (Button) bindings[3];
        this.actionButton.setTag(null);
        setRootTag(root);

        // Click id 2 deletes and id 1 toggles selection; onItemClick switches on these ids.
        deleteClickListener = new PositionClickListener(this, 2);
        changeClickListener = new PositionClickListener(this, 1);

        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeSelectField((androidx.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectField(androidx.databinding.ObservableField<Boolean> SelectField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int clickId, View view) {
        // The selector is read at tap time, and with none set a tap does nothing.
        switch(clickId) {
            case 2 :
                QuotationSelector quotationSelector = this.selector;
                if ((quotationSelector != null)) {
                    quotationSelector.deleteSelectedItem();
                }
                break;
            case 1 :
                QuotationSelector quotationSelector2 = this.selector;
                if ((quotationSelector2 != null)) {
                    quotationSelector2.changeSelect();
                }
                break;
        }
    }

    public void setSelector(QuotationSelector Selector) {
        this.selector = Selector;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Variable id 2 matches the one that setVariable forwards here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        switch(variableId) {
            case 2 :
                setSelector((com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationSelector) variable);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean selectField = false;
        QuotationSelector quotationSelector = this.selector;
        androidx.databinding.ObservableField<Boolean> selectFieldObservable = null;

        // Mask 7 matches any bit, so a selector change, a field change and a full rebind all
        // re-read the field; with no selector, null is registered and the icon gets false.
        if ((dirtyFlags & 7L) != 0) {

            if(quotationSelector != null){
                selectFieldObservable = quotationSelector.isSelectField();
            }

            // Registering local field 0 makes changes in this field come back through
            // onFieldChange as bit 1.
            this.updateRegistration(0, selectFieldObservable);

            selectField = ViewDataBinding.safeUnbox(selectFieldObservable != null ? selectFieldObservable.get() : null);
        }
        // Only bit 4 attaches the listeners; because they look up the selector on each tap, a new
        // selector needs no reattachment.
        if ((dirtyFlags & 4L) != 0) {

            this.itemLayout.setOnClickListener(this.changeClickListener);
            this.actionButton.setOnClickListener(this.deleteClickListener);
        }
        if ((dirtyFlags & 7L) != 0) {

            // setSelectedState receives the unboxed value, which is false when the field or its
            // value is null.
            com.fendatec.app.binding2.ImageViewKt.setSelectedState(this.iconImage,selectField);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

}
