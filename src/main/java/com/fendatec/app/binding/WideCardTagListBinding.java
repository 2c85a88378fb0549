/*
 * Binds a frame that wraps a RecyclerView. A spacing value becomes the frame's top margin, and the
 * title string is passed to setBackground on the frame. The RecyclerView is found by id and handed
 * to the base class. One dirty bit per variable, plus a full-rebind bit, decide which of the two
 * setters runs.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public class WideCardTagListBinding extends TitledRecyclerBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The RecyclerView is located by its id and placed in slot 1. Slot 0 is the root frame.
        viewsWithIds.put(R.id.rvItemWideCardTagList, 1);
    }

    // views
    private final android.widget.FrameLayout frameLayout;

    // General variables
    private long dirtyFlags = -1;

    public WideCardTagListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: the root frame at 0 and the RecyclerView at 1, matching the casts
        // in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private WideCardTagListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );

        // Set views
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);

        // Set root
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The spacing is kept in the inherited count field, which executeBindings reads back. Bit 1
     * marks it dirty.
     */
    public void setSpacing(Integer spacing) {
        this.count = spacing;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            // Bit 4 marks the title dirty.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setCardItem(ICardItem cardItem) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 9 and 4 route to the spacing and title setters, matching the property ids those
        // setters notify. Unknown ids return false.
        if (9 == variableId) {
            setSpacing((Integer) variable);
        }
        else if (8 == variableId) {
            setCardItem((ICardItem) variable);
        }
        else if (4 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Set dirty flags & reset
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter called mid-pass sets bits
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int spacing = 0;

        // Bind variables
        Integer spacing1 = this.count;
        java.lang.String title = this.title;

        // Bind logic flags
        boolean spacingCount = (dirtyFlags & 9) != 0;
        // Mask 9 is the spacing bit 1 plus the full bit 8, and mask 0xc is the title bit 4 plus
        // the full bit 8. After setTitle alone the flags are 4, so only the background is rebound.
        boolean titleIsEmpty = (dirtyFlags & 0xc) != 0;

        // Bind values
        if (spacingCount) {
            // safeUnbox turns a null spacing into 0, so the top margin is 0 until a value is set.
            spacing = ViewDataBinding.safeUnbox(spacing1);
        }

        // Bind setters
        if (spacingCount) {
            com.fendatec.app.binding2.ViewExtensionsKt.setMarginTop(this.frameLayout, spacing);
        }
        if (titleIsEmpty) {
            com.fendatec.app.binding2.ViewExtensionsKt.setBackground(this.frameLayout, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 satisfies both masks, so the first pass sets both the margin and the background.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }
}
