/*
 * Binds a row position and a TemplateOptionItem to a LinearLayout with two text views. setPosition
 * and setItem each set their own bit in mDirtyFlags under this object's lock and request a rebind.
 * executeBindings then applies only what changed: the position feeds the root layout's top margin,
 * and the item supplies the tag name text, its color and the description text. The tab bar, its
 * parent and the RecyclerView are only looked up by id.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.TemplateOption;
import com.fendatec.app.customView.WideCardSlideTabBar;

public class WideCardTemplateBindingImpl extends WideCardTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three ids without binding expressions are mapped to slots 3, 4 and 5, which the
        // constructor casts to the tab parent, the tab bar and the RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlItemWideCardSlideTapParent, 3);
        sViewsWithIds.put(R.id.llItemWideCardSlideTap, 4);
        sViewsWithIds.put(R.id.rvItemWideCardSlide, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tagNameText;
    @NonNull
    private final TextView tagDescriptionText;

    public WideCardTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WideCardTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are used, so zero local field slots are allocated and onFieldChange
        // never marks anything dirty.
        super(bindingComponent, root, 0
            , (WideCardSlideTabBar) bindings[4]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagNameText = (TextView) bindings[1];
        this.tagNameText.setTag(null);
        this.tagDescriptionText = (TextView) bindings[2];
        this.tagDescriptionText.setTag(null);
        setRootTag(root);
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
            // 0x4 is part of both masks 0x5 and 0x6, so a full refresh rewrites both the margin
            // and the item texts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 selects the position and id 15 selects the item, while any other id returns false
        // and leaves both fields untouched.
        if (9 == variableId) {
            setPosition((Integer) variable);
        }
        else if (15 == variableId) {
            setItem((TemplateOption.TemplateOptionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable TemplateOption.TemplateOptionItem Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x2 reaches only mask 0x6, so changing the item leaves the margin alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so a setter called during this
            // pass schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String tagNameTextViewTextColor = null;
        java.lang.Integer position = this.position;
        java.lang.String itemTagName = null;
        com.fendatec.app.cleanarchitecture.presentation.model.icard.TemplateOption.TemplateOptionItem item = this.item;
        int pParamsWidth = 0;
        java.lang.String itemTagDescription = null;

        // A null position unboxes to 0, and a position of 2 reaches setMarginTop as 2; the local
        // is named pParamsWidth but holds the margin value.
        if ((dirtyFlags & 0x5L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(position)
                pParamsWidth = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null item leaves the name, description and color all null, so both texts are
                // cleared.
                if (item != null) {
                    // read item.getTagColor()
                    tagNameTextViewTextColor = item.getTagColor();
                    // read item.getTagName()
                    itemTagName = item.getTagName();
                    // read item.getTagDescription()
                    itemTagDescription = item.getTagDescription();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.fendatec.app.binding2.ViewExtensionsKt.setMarginTop(this.rootLayout, pParamsWidth);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagNameText, itemTagName);
            // setCardTextColor receives the item's tag color string together with the
            // warm_pink_three resource color, resolved against tagNameText.
            com.fendatec.app.binding2.TextViewBindingsKt.setCardTextColor(this.tagNameText, tagNameTextViewTextColor, androidx.databinding.ViewDataBinding.getColorFromResource(this.tagNameText,R.color.warm_pink_three));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagDescriptionText, itemTagDescription);
        }
    }

    /**
     * setPosition is declared only here and not in the base type, so callers that hold the base
     * type set the position through setVariable with id 9.
     */
    public void setPosition(@Nullable Integer Position) {
        this.position = Position;
        synchronized(this) {
            // Bit 0x1 reaches only mask 0x5, so a new position leaves the texts alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): item
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
