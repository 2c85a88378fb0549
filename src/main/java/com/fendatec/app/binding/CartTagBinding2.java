/*
 * Binds a search tag chip: the tag text and two click targets, the whole row for searching and a
 * delete area for removing. Clicks go through PositionClickListener ids 1 (search) and 2 (delete)
 * to onItemClick, which reads the current tag and its Kotlin function listeners when the click
 * happens. executeBindings passes the tag text to the text view on an item change or a full
 * rebind, and attaches listeners only on a full rebind.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.binding2.TextViewBindingsKt;
import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartTag;

public class CartTagBinding2 extends CartTagBinding implements PositionClickListener.Callback {

    /**
     * No includes and no views looked up by id alone; the three slots are the root layout, the tag
     * text and the delete layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView tagText;
    private final RelativeLayout deleteLayout;
    // click listeners, dispatched to onItemClick by their id
    private final View.OnClickListener deleteClickListener;
    private final View.OnClickListener searchClickListener;

    public CartTagBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CartTagBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed and onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagText = (TextView) bindings[1];
        this.tagText.setTag(null);
        this.deleteLayout = (RelativeLayout) bindings[2];
        this.deleteLayout.setTag(null);
        setRootTag(root);
        // Id 2 is delete and id 1 is search, matching the cases in onItemClick.
        deleteClickListener = new PositionClickListener(this, 2);
        searchClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit and bit 0x1 marks a new tag.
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
     * Stores the tag, sets bit 0x1 and notifies property 2, the only id setVariable accepts.
     */
    public void setItem(CartTag Item) {
        this.cartTag = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setItem((CartTag) variable);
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
        CartTag cartTag = this.cartTag;
        java.lang.String cartTagGetTag = null;

        // 0x3 covers a new tag or a full rebind; a null tag leaves the text null, and that null is
        // still passed to the text view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (cartTag != null) {
                    // read cartTag.getTag()
                    cartTagGetTag = cartTag.getTag();
                }
        }
        // The click listeners are attached only on the full rebind, because the click handlers
        // read the current tag themselves.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(searchClickListener);
            this.deleteLayout.setOnClickListener(deleteClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The tag string goes to setCartSearchMaxWidth with the text view, so the same step
            // both fills and limits the shown text.
            TextViewBindingsKt.setCartSearchMaxWidth(this.tagText, cartTagGetTag);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        switch(position) {
            case 1: {
                CartTag cartTag = this.cartTag;
                // rboolean ends up true only when the tag exists and has a search listener;
                // otherwise the click is ignored.
                boolean rboolean = false;
                kotlin.jvm.functions.Function1 listener = null;



                if (cartTag != null) {
                    rboolean = true;
                }

                if (rboolean) {
                    listener = cartTag.getSearchListener();
                    rboolean = listener != null;


                }

                if (rboolean) {
                    // The search listener receives the tag's text.
                    listener.invoke(cartTag.getTag());
                }
                break;
            }
            case 2: {
                CartTag cartTag = this.cartTag;
                boolean rboolean = false;
                kotlin.jvm.functions.Function1 listener = null;



                if (cartTag != null) {
                    rboolean = true;
                }

                if (rboolean) {
                    // Same null checks as the search case, but with the delete listener.
                    listener = cartTag.getDeleteListener();
                    rboolean = listener != null;


                }

                if (rboolean) {
                    // The delete listener receives the tag's id, not its text.
                    listener.invoke(cartTag.getId());
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
