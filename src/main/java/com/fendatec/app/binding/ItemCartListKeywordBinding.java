/*
 * Builds the keyword row's title from the CartListKeyword's title and count, and sends a tap on
 * the close text to the row's listener. setKeyword marks bit 0x1 and invalidateAll marks 0x2.
 * executeBindings rebuilds the title when either bit is set.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListKeyword;

/**
 * Binds the search-keyword row of the product list (item_cart_list_keyword; the mapper's
 * ItemCartListKeywordBinding2): the keyword with its result count, and a close text that clears
 * the search. Variable 2 is the row.
 */
public class ItemCartListKeywordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both text views have no binding tag, so mapBindings places them by id in slots 1 and 2, and
     * they are not tag-cleared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvItemCartListKeywordTitle, 1);
        sViewsWithIds.put(R.id.tvItemCartListKeywordClose, 2);
    }
    private final LinearLayout rootLayout;
    public final TextView tvItemCartListKeywordTitle;
    public final TextView tvItemCartListKeywordClose;
    protected CartListKeyword keyword;
    private long mDirtyFlags = -1L;

    public ItemCartListKeywordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCartListKeywordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvItemCartListKeywordTitle = (TextView) bindings[1];
        this.tvItemCartListKeywordClose = (TextView) bindings[2];
        setRootTag(root);
        // With no keyword set the tap is ignored; otherwise it calls initSearchKeyword on whatever
        // listener the row returns at that moment.
        this.tvItemCartListKeywordClose.setOnClickListener(v -> { if (keyword != null) keyword.getListener().initSearchKeyword(); });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only id 2 is handled; the value is cast to CartListKeyword.
        if (2 != variableId) return false;
        setKeyword((CartListKeyword) variable);
        return true;
    }

    public void setKeyword(CartListKeyword keyword) {
        this.keyword = keyword;
        // Setting a keyword only marks it dirty; the text changes on the next scheduled
        // executeBindings, not here.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The keyword is quoted and followed by all_count_format filled with the count as a
            // string. Example: title chair and count 12 give 'chair' followed by a space and the
            // formatted text for "12". A null keyword clears the title.
            this.tvItemCartListKeywordTitle.setText(keyword == null ? null
                    : "'" + keyword.getTitle() + "' " + tvItemCartListKeywordTitle.getResources().getString(R.string.all_count_format, String.valueOf(keyword.getCount())));
        }
    }
}
