/*
 * Turns a TitledAction into the withdrawal screen's top-bar title and back-button state through
 * the data-binding cycle. setToolbarAction or setVariable stores the action and marks bit 0x1, and
 * invalidateAll marks bit 0x2. requestRebind then schedules executeBindings, which takes and
 * clears the flags under the lock and writes the views. The click listener reads the field at
 * click time, so it is set once and needs no rebinding.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.R;
import com.fendatec.app.ui.dialog.TitledAction;

/**
 * Binds the withdrawal screen (activity_member_out): its top bar (content_top_bar_back) from the
 * toolbarAction variable (13): the title, and the back button, shown when the action is cancelable,
 * runs the action. The password field, button and progress are reached by id by MemberOutActivity.
 */
public class ActivityMemberOutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two top-bar views carry no binding tag of their own, so mapBindings finds them by id and
     * puts them in slots 1 and 2; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTopBarBackTitle, 1);
        sViewsWithIds.put(R.id.btnTopBarBack, 2);
    }
    private final LinearLayout rootLayout;
    public final TextView tvTopBarBackTitle;
    public final View btnTopBarBack;
    protected TitledAction toolbarAction;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2, and
     * hasPendingBindings stays true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityMemberOutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMemberOutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTopBarBackTitle = (TextView) bindings[1];
        this.btnTopBarBack = (View) bindings[2];
        setRootTag(root);
        this.btnTopBarBack.setOnClickListener(v -> { if (toolbarAction != null) toolbarAction.run(); });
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (13 != variableId) return false;
        setToolbarAction((TitledAction) variable);
        return true;
    }

    public void setToolbarAction(TitledAction toolbarAction) {
        this.toolbarAction = toolbarAction;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
        // Mask 0x3 covers both a new action and a full invalidation; a null action leaves the
        // title empty and hides the back button.
        if ((dirtyFlags & 0x3L) != 0) {
            TitledAction action = this.toolbarAction;
            TextViewBindingAdapter.setText(this.tvTopBarBackTitle, action != null ? action.getTitle() : null);
            this.btnTopBarBack.setVisibility(action != null && action.isCancelable() ? View.VISIBLE : View.GONE);
        }
    }
}
