/*
 * Binds a CartListSelectorHeader to a row with a selector icon, a count label and a clickable
 * layout. Setters and observable changes only set bits in dirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the lock and updates just the views
 * whose bits are set. The header's select field is observed in slot 0, so toggling it redraws only
 * the icon. The click listener is built with this class as its callback, and onItemClick asks the
 * model to flip its selection.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.R;
import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.binding2.ImageViewKt;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListSelectorHeader;

public class CartListSelectorHeaderBindingImpl extends CartListSelectorHeaderBinding implements PositionClickListener.Callback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener clickListener;
    private final ConstraintLayout constraintLayout;
    /**
     * Bit 0x1: select field changed; 0x2: header set; 0x4: full invalidation, the only bit that
     * also installs the click listener.
     */
    private long dirtyFlags;
    private final TextView countText;
    private final LinearLayout selectorLayout;

    public CartListSelectorHeaderBindingImpl(DataBindingComponent component, View view) {
        // The private constructor reads the four mapped views as index 0 root ConstraintLayout, 1
        // selector LinearLayout, 2 icon, 3 count text.
        this( component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private CartListSelectorHeaderBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        super( component, view, 1, (ImageView) objArr[2]);
        this.dirtyFlags = -1;
        this.selectorIcon.setTag(null);
        this.constraintLayout = (ConstraintLayout) objArr[0];
        this.constraintLayout.setTag(null);
        this.selectorLayout = (LinearLayout) objArr[1];
        this.selectorLayout.setTag(null);
        this.countText = (TextView) objArr[3];
        this.countText.setTag(null);
        setRootTag(view);
        this.clickListener = new PositionClickListener(this, 1);
        // invalidateAll replaces the initial -1 with bit 0x4, so the first pass computes every
        // view.
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks bit 0x1; any other id returns false, so no rebind follows.
     */
    private boolean onChangeSelectField(ObservableField<Boolean> selectField, int fieldId) {
        if ( (fieldId == 0) ) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // With no header bound the click does nothing; otherwise changeSelect runs on the model,
        // and if that updates the observed field, onChangeSelectField schedules the icon redraw.
        CartListSelectorHeader model = this.header;
        boolean modelExists = (model != null);
        if (modelExists) {
            model.changeSelect();
        }
    }

    public void setHeader(CartListSelectorHeader header) {
        this.header = header;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setHeader((CartListSelectorHeader) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelectField((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CartListSelectorHeader model = this.header;
        boolean isSelected = false;

        ObservableField<Boolean> isSelectedField = null;
        String countText = null;
        // Mask 7 (any bit) recomputes the selected state; mask 6 (header set or invalidation) also
        // rebuilds the label. Example: a field change sets only 0x1, so 0x1 & 6 is 0 and the label
        // keeps its text.
        long dirtyFlagObj = dirtyFlags & 7;
        if (dirtyFlagObj != 0) {
            if (model != null) {
                isSelectedField = model.isSelectField();
            }
            // Registering on each pass moves the observer to the current header's field; a null
            // header leaves slot 0 with no field.
            updateRegistration(0, isSelectedField);
            Boolean isSelectedValue = isSelectedField == null ? null : isSelectedField.get();
            // Unboxing turns a null value into false, so a missing field shows the unselected
            // state.
            boolean isSelectedObj = ViewDataBinding.safeUnbox(isSelectedValue);
            if ((dirtyFlags & 6) != 0) {
                if (model != null) {
                    countText = model.getStrCount();
                }
                // The format runs even without a model, in which case a null count is passed as
                // the argument.
                countText = this.countText.getResources().getString(R.string.all_count_format, countText);
            }
            isSelected = isSelectedObj;
        }
        if (dirtyFlagObj != 0) {
            ImageViewKt.setSelectedState(this.selectorIcon, isSelected);
        }
        // Setting a new header sets only 0x2, so the listener attached during invalidation stays
        // in place.
        if ((dirtyFlags & 4) != 0) {
            this.selectorLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.countText, countText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ( (dirtyFlags != 0) ) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, replaces pending bits, but 4 matches every mask in
            // executeBindings so no view is skipped.
            dirtyFlags = 4;
        }
        requestRebind();
    }
}
