/*
 * Shows a TitledAction as a row: its title goes to a text view, and its cancelable flag decides
 * whether a clickable action layout is shown; clicking that layout runs the action. setItem raises
 * bit 0x1 and invalidateAll sets bit 0x2, both inside mask 0x3, while the click listener is
 * attached only on the 0x2 pass.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.ui.dialog.TitledAction;

public class TextItemBindingImpl extends ItemBaseBinding implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.RelativeLayout actionLayout;
    private final android.widget.TextView titleText;
    private final android.view.View.OnClickListener mCallback10;

    public TextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields: changes inside a TitledAction are not watched, so the row
        // updates only when setItem is called again.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionLayout = (android.widget.RelativeLayout) bindings[1];
        this.actionLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new PositionClickListener(this, 1);
        // The first pass binds the listener and, with no item yet, hides the action layout and
        // clears the title.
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
                // Bit 0x2 is the only bit that attaches the click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemCancelable = false;
        java.lang.String itemTitle = null;
        TitledAction item = mItem;
        int actionLayoutVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves cancelable false and the title null.
                if (item != null) {
                    // read item.isCancelable()
                    itemCancelable = item.isCancelable();
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                }


                // cancelable true gives 0 (View.VISIBLE) and false gives 8 (View.GONE); bits 0x8
                // and 0x4 only mark the chosen arm in the local copy.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemCancelable) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read item.isCancelable() ? View.VISIBLE : View.GONE
                actionLayoutVisibility = ((itemCancelable) ? (0) : (8));
            }
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionLayout.setOnClickListener(mCallback10);
        }
        // The visibility and title are refreshed on every item change or full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {

            this.actionLayout.setVisibility(actionLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        TitledAction item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // mItem is read once into a local; a null item makes the click do nothing, and otherwise
        // the item's run method is called.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item.run();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.isCancelable() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.isCancelable() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public void setItem(TitledAction Item) {
        // Stores the item, raises bit 0x1, notifies property id 13 and requests a rebind.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
            // Only variable id 13 is accepted; other ids return false.
            if (13 == variableId) {
                setItem((TitledAction) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

}
