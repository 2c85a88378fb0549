/*
 * Two-way binds a spinner to a CartListSpinnerHeader and wires a button to it. Going out,
 * executeBindings reads the header's observable selection id, its array and its selection, then
 * hands them to the spinner helpers. Coming back, the inverse listener copies the spinner's
 * position into the header's selection id field. That field is registered in slot 0, so a change
 * to it raises bit 0x1 and pushes the value back to the spinner, while setSpinnerHeader raises bit
 * 0x2 and also reloads the array.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.binding2.SpinnerKt;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListSpinnerHeader;

public class SpinnerHeaderBindingImpl extends SpinnerHeaderBinding implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.Spinner spinner;
    private final android.view.View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener spinnerandroidSelectedItemPositionAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the spinner's selected position changes; if the header or its selection id
        // field is null, the new position is dropped.
        @Override
        public void onChange() {
            // Writes the spinner selection back into spinnerHeader.getSelectionIdField()
            int selection = SpinnerKt.getSelection(spinner);
            // spinnerHeader
            CartListSpinnerHeader spinnerHeader = mSpinnerHeader;
            // spinnerHeader != null
            boolean spinnerHeaderJavaLangObjectNull = false;
            // spinnerHeader.getSelectionIdField()
            androidx.databinding.ObservableField<Integer> spinnerHeaderSelectionIdField = null;
            // spinnerHeader.getSelectionIdField() != null
            boolean spinnerHeaderSelectionIdFieldJavaLangObjectNull = false;



            spinnerHeaderJavaLangObjectNull = (spinnerHeader) != (null);
            if (spinnerHeaderJavaLangObjectNull) {


                spinnerHeaderSelectionIdField = spinnerHeader.getSelectionIdField();

                spinnerHeaderSelectionIdFieldJavaLangObjectNull = (spinnerHeaderSelectionIdField) != (null);
                if (spinnerHeaderSelectionIdFieldJavaLangObjectNull) {


                    // Setting the field notifies its observers, this binding among them through
                    // slot 0, so a rebind can follow.
                    spinnerHeaderSelectionIdField.set(selection);
                }
            }
        }
    };

    public SpinnerHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SpinnerHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the header's selection id field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            );
        // spinnerButton comes from slot 2 through the base class; clearing its tag removes the
        // marker used to find it.
        this.spinnerButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spinner = (android.widget.Spinner) bindings[1];
        this.spinner.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new PositionClickListener(this, 1);
        // The full invalidation runs before any header is set, so it binds the button listener, a
        // null array and a zero selection.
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
                // Bit 0x4 falls inside masks 0x7 and 0x6 and is the only bit that attaches the
                // click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * fieldId 0 means the selection id value changed; bit 0x1 triggers only the selection-listener
     * block, not the array reload.
     */
    private boolean onSpinnerHeaderSelectionIdField(androidx.databinding.ObservableField<Integer> SpinnerHeaderSelectionIdField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSpinnerHeaderSelectionIdField((androidx.databinding.ObservableField<Integer>) object, fieldId);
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
        java.lang.String[] spinnerHeaderSpinnerArray = null;
        int spinnerHeaderSelection = 0;
        androidx.databinding.ObservableField<Integer> spinnerHeaderSelectionIdField = null;
        com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListSpinnerHeader spinnerHeader = mSpinnerHeader;
        int spinnerHeaderSelectionIdFieldGet = 0;

        // Mask 0x7 covers the field, the header and a full invalidation; the field is re-read and
        // re-registered whenever any of them changes.
        if ((dirtyFlags & 0x7L) != 0) {


                if (spinnerHeader != null) {
                    // read spinnerHeader.getSelectionIdField()
                    spinnerHeaderSelectionIdField = spinnerHeader.getSelectionIdField();
                }
            // Re-registering points slot 0 at the current header's field; a null header or field
            // registers null, and the value then unboxes to 0.
            updateRegistration(0, spinnerHeaderSelectionIdField);


            // read spinnerHeader.getSelectionIdField().get()
            spinnerHeaderSelectionIdFieldGet = ViewDataBinding.safeUnbox(spinnerHeaderSelectionIdField != null ? spinnerHeaderSelectionIdField.get() : null);

            // The array and selection are read only when the header itself changes or on a full
            // invalidation, never for a field-only change.
            if((dirtyFlags & 0x6L) != 0) {

                if (spinnerHeader != null) {
                    // read spinnerHeader.getSpinnerArray()
                    spinnerHeaderSpinnerArray = spinnerHeader.getSpinnerArray();
                    // read spinnerHeader.getSelection()
                    spinnerHeaderSelection = spinnerHeader.getSelection();
                }
            }
        }
        // mCallback5 reads mSpinnerHeader at click time, so it stays correct after the header is
        // replaced.
        if ((dirtyFlags & 0x4L) != 0) {

            this.spinnerButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes the current selection id together with the inverse listener, so spinner
            // changes flow back through onChange.
            SpinnerKt.setSelectionListener(this.spinner, spinnerHeaderSelectionIdFieldGet, spinnerandroidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null header the array is null and the selection is 0.
            SpinnerKt.setArray(this.spinner, spinnerHeaderSpinnerArray, spinnerHeaderSelection);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // spinnerHeader
        CartListSpinnerHeader spinnerHeader = mSpinnerHeader;
        // spinnerHeader != null
        boolean spinnerHeaderJavaLangObjectNull1 = false;

        // Reads the header once into a local; a null header makes the click do nothing, and
        // otherwise the click runs searchProduct.
        spinnerHeaderJavaLangObjectNull1 = (spinnerHeader) != (null);
        if (spinnerHeaderJavaLangObjectNull1) {


            spinnerHeader.searchProduct();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): spinnerHeader.selectionIdField
        flag 1 (0x2L): spinnerHeader
        flag 2 (0x4L): null
    flag mapping end*/

    public void setSpinnerHeader(CartListSpinnerHeader SpinnerHeader) {
        // Raises bit 0x2, notifies property id 2 and requests a rebind that re-registers the field
        // and reloads the array and selection.
        this.mSpinnerHeader = SpinnerHeader;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
            // Only variable id 2 is accepted; other ids return false.
            if (2 == variableId) {
                setSpinnerHeader((CartListSpinnerHeader) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

}
