/*
 * Shows a cart quotation header from one CartHeaderQuotationTitle variable: an editable title, a
 * date, a price formatted through a string resource, and an icon that appears only in modify mode.
 * setQuotationTitle and invalidateAll mark dirty bits and request a rebind. executeBindings later
 * takes a snapshot of those bits under the lock, reads every field of the current title, and
 * pushes all five values to the views. The title's listener and its isModify flag also decide how
 * the EditText handles actions and key input.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.R;
import com.fendatec.app.binding2.EditTextKt;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderQuotationTitle;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener;

public class CartHeaderQuotationTitleBinding2 extends CartHeaderQuotationTitleBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    private final TextView dateText;
    private final ImageView modifyIcon;
    private final TextView priceText;
    private final EditText titleEdit;
    /**
     * Stored bits: 0x1 means the title variable was replaced and 0x2 means full invalidation; -1
     * before the constructor's invalidateAll counts as pending.
     */
    private long mDirtyFlags = -1;
    
    
    public CartHeaderQuotationTitleBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots: 0 root layout, 1 title edit, 2 modify icon, 3 date text, 4
        // price text, in the order the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CartHeaderQuotationTitleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleEdit = (EditText) bindings[1];
        this.titleEdit.setTag(null);
        this.modifyIcon = (ImageView) bindings[2];
        this.modifyIcon.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside one lock, so a setter that runs during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String quotationTitleTitle = null;
        String quotationTitleStrPrice = null;
        boolean quotationTitleIsModify = false;
        String priceTextResourcesGetStringWonFormat_0 = null;
        CartClickItemListener quotationTitleListener = null;
        int modifyIconVisibilityGetterQuotationTitleIsModifyViewVISIBLEViewGONE = 0;
        String quotationTitleDate = null;

        CartHeaderQuotationTitle quotationTitle = mQuotationTitle;

        // Mask 0x3 covers both stored bits, so a new title and a full invalidation take the same
        // path.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null title every local keeps its default: null texts, a null listener and
                // isModify false, so the icon is GONE and key input is turned off.
                if (quotationTitle != null) {
                    // read quotationTitle.title
                    quotationTitleTitle = quotationTitle.getTitle();
                    // read quotationTitle.strPrice
                    quotationTitleStrPrice = quotationTitle.getStrPrice();
                    // read quotationTitle.isModify
                    quotationTitleIsModify = quotationTitle.isModify();
                    // read quotationTitle.listener
                    quotationTitleListener = quotationTitle.getListener();
                    // read quotationTitle.date
                    quotationTitleDate = quotationTitle.getDate();
                }
            // The 0x8 and 0x4 bits record only in the local copy which isModify branch was taken;
            // the view updates below are gated by 0x3 alone.
            if((dirtyFlags & 0x3L) != 0) {
                if(quotationTitleIsModify) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read quotationTitle.isModify ? View.VISIBLE : View.GONE
                modifyIconVisibilityGetterQuotationTitleIsModifyViewVISIBLEViewGONE = ((quotationTitleIsModify) ? (View.VISIBLE) : (View.GONE));

                // read @string/won_format
                priceTextResourcesGetStringWonFormat_0 = this.priceText.getResources().getString(R.string.won_format, quotationTitleStrPrice);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The action listener and key-input state come from the same snapshot as the text, so
            // an edit title and its editability always change together.
            EditTextKt.setActionListener(this.titleEdit, quotationTitleListener);
            EditTextKt.setKeyListenerEnabled(this.titleEdit, quotationTitleIsModify);
            TextViewBindingAdapter.setText(this.titleEdit, quotationTitleTitle);
            this.modifyIcon.setVisibility(modifyIconVisibilityGetterQuotationTitleIsModifyViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.dateText, quotationTitleDate);
            // Example: strPrice "12,000" is passed as the single format argument of won_format,
            // and the resulting string becomes the price text.
            TextViewBindingAdapter.setText(this.priceText, priceTextResourcesGetStringWonFormat_0);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough to pass the 0x3 checks, so a full invalidation rebinds
                // every view from the current title.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; for any other id nothing changes and false is returned,
        // and a wrong object type for id 2 fails at the cast.
        if (2 == variableId) {
            setQuotationTitle((CartHeaderQuotationTitle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The views do not change here; the title is stored, bit 0x1 is marked and a rebind is
     * requested, so the new values appear on the next executeBindings.
     */
    public void setQuotationTitle(CartHeaderQuotationTitle QuotationTitle) {
        this.mQuotationTitle = QuotationTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
}
