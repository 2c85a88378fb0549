/*
 * Keeps a cart notice row in step with its CartNoticeItem and the two ObservableFields it exposes.
 * setItem marks 0x4 and invalidateAll marks 0x8. A change in an observed field reaches
 * onFieldChange, which marks 0x1 for the button title or 0x2 for the selection and returns true so
 * the binding schedules a rebind. executeBindings re-registers both fields on each pass, then
 * updates only the views whose inputs changed.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice;

/**
 * Binds one notice of the cart (content_item_cart_notice): title, a button that opens or closes
 * the content, and the content in a scroll view shown while the notice is selected. Variable 2 is
 * the notice; its btnTitleField (field 0) and isSelectedField (field 1) are observed.
 */
public class ContentItemCartNoticeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView buttonText;
    public final ScrollView scrollView;
    public final TextView contentText;
    protected CartNotice.CartNoticeItem item;
    private long mDirtyFlags = -1L;

    public ContentItemCartNoticeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContentItemCartNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 here is the number of observed local fields, matching the two updateRegistration
        // slots below.
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.buttonText = (TextView) bindings[2];
        this.buttonText.setTag(null);
        this.scrollView = (ScrollView) bindings[3];
        this.scrollView.setTag(null);
        this.contentText = (TextView) bindings[4];
        this.contentText.setTag(null);
        setRootTag(root);
        // The click reads the current item, so a row rebound to another notice calls the new one.
        this.buttonText.setOnClickListener(v -> {
            if (item != null) item.onSelect();
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        if (2 != variableId) return false;
        setItem((CartNotice.CartNoticeItem) variable);
        return true;
    }

    public void setItem(CartNotice.CartNoticeItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Slot 0 is btnTitleField and slot 1 is isSelectedField, as registered in
            // executeBindings; any other id is treated as slot 1.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartNotice.CartNoticeItem item = this.item;
        ObservableField<String> btnTitle = item != null ? item.getBtnTitleField() : null;
        ObservableField<Boolean> selected = item != null ? item.isSelectedField() : null;
        // Registering on every pass moves the listener to the new item's fields when the item
        // changes, and drops it when the item or field is null.
        updateRegistration(0, (Observable) btnTitle);
        updateRegistration(1, (Observable) selected);
        // Bits: 0x1 is the button title, 0x2 the selection, 0x4 the item and 0x8 all. For example,
        // a button-title change alone leaves dirtyFlags at 0x1, so only the 0xD check passes and
        // just the button text is rewritten; a new item (0x4) passes all three checks.
        if ((dirtyFlags & 0xCL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, item != null ? item.getTitle() : null);
            TextViewBindingAdapter.setText(this.contentText, item != null ? item.getContent() : null);
        }
        if ((dirtyFlags & 0xDL) != 0) {
            TextViewBindingAdapter.setText(this.buttonText, btnTitle != null ? btnTitle.get() : null);
        }
        if ((dirtyFlags & 0xEL) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing field or value keeps the
            // content hidden.
            boolean open = selected != null && safeUnbox(selected.get());
            this.scrollView.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }
}
