/*
 * Shows one search tag in a clickable row. setSearchTag stores a CartSearchTag and marks it dirty,
 * and executeBindings copies the tag string into the text view. A single PositionClickListener on
 * the root layout calls onItemClick. There the tag's Function1 listener is invoked with the tag
 * string read at click time.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartSearchTag;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CartSearchTagBinding2 extends CartSearchTagBinding implements PositionClickListener.Callback {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    private final TextView tagText;
    private final View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 means the search tag was replaced and 0x2 means full invalidation; the text is
     * refreshed for either.
     */
    private long mDirtyFlags = -1;
    
    public CartSearchTagBinding2(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: 0 is the root RelativeLayout that takes the click, and 1 is the
        // tag text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CartSearchTagBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagText = (TextView) bindings[1];
        this.tagText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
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
        String searchTagTag = null;

        CartSearchTag searchTag = mSearchTag;

        // With a null search tag the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (searchTag != null) {
                    // read searchTag.tag
                    searchTagTag = searchTag.getTag();
                }
        }
        // The click listener is attached only on full invalidation, because onItemClick reads
        // mSearchTag itself and does not depend on bound values.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tagText, searchTagTag);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 2 is accepted; other ids return false.
        if (2 == variableId) {
            setSearchTag((CartSearchTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchTag(CartSearchTag SearchTag) {
        this.mSearchTag = SearchTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Marks bit 0x1 so the next pass shows the new tag's text; the click handler sees the new
        // tag at once because it reads the field directly.
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // searchTag
        CartSearchTag searchTag = mSearchTag;
        // searchTag != null
        boolean searchTagJavaLangObjectNull = false;
        // searchTag.listener != null
        boolean searchTagListenerJavaLangObjectNull = false;
        // searchTag.listener
        Function1<String, Unit> searchTagListener = null;



        // A click before any tag is set, or on a tag with no listener, does nothing.
        searchTagJavaLangObjectNull = (searchTag) != (null);
        if (searchTagJavaLangObjectNull) {


            searchTagListener = searchTag.getListener();
            searchTagListenerJavaLangObjectNull = (searchTagListener) != (null);
            if (searchTagListenerJavaLangObjectNull) {


                // The tag is read again here, not taken from the text view, and the Unit result of
                // the call is discarded.
                searchTagListener.invoke(searchTag.getTag());
            }
        }
    }
}
