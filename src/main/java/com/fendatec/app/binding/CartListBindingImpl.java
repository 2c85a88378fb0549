/*
 * Binds a CartListViewModel and a TitledAction to the cart list layout. The search keyword becomes
 * the header button text, the loading flag sets the progress bar visibility, and the category list
 * is pushed into a RecyclerView, while the TitledAction goes to the included top bar. Setters and
 * LiveData callbacks only set bits in mDirtyFlags under this object's lock. executeBindings then
 * snapshots those bits, re-reads the affected LiveData and writes the matching views before
 * flushing the included binding.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory;

import java.util.List;

public class CartListBindingImpl extends CartListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 root, 1 progress bar, 2 and 5 RecyclerViews, 3 header button, and
        // 4 the content_top_bar include placed inside the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0,
            new String[] {"content_top_bar"},
            new int[] {4},
            new int[] {R.layout.content_top_bar});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView with this id has no binding expression and is only looked up into slot
        // 5.
        sViewsWithIds.put(R.id.rvActivityCartList, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;

    public CartListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CartListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots are allocated: 0 to 2 for the view model's LiveData values,
        // and 3, which onFieldChange handles for the top bar binding.
        super(bindingComponent, root, 4
            , (Button) bindings[3]
            , (ItemBaseBinding) bindings[4]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[2]
            );
        this.headerButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.spinnerList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included top bar shares this binding's lifecycle owner, so the LiveData it observes
        // follows the same lifecycle.
        this.itemBinding.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 lies inside every mask tested in executeBindings (0x57, 0x51, 0x52, 0x54 and
            // 0x60), so a full refresh re-reads all three LiveData values and resets the top bar
            // item.
            mDirtyFlags = 0x40L;
        }
        itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 selects the view model and id 13 selects the coupon item, while any other id
        // returns false.
        if (11 == variableId) {
            setCartListViewModel((com.fendatec.app.cleanarchitecture.presentation.ui.cartlist.CartListViewModel) variable);
        }
        else if (13 == variableId) {
            setCouponItem((com.fendatec.app.ui.dialog.TitledAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCartListViewModel(@Nullable com.fendatec.app.cleanarchitecture.presentation.ui.cartlist.CartListViewModel CartListViewModel) {
        // The view model is stored in cartCouponViewModel. Bit 0x10 sits in masks 0x51, 0x52 and
        // 0x54, so all three LiveData values are re-read and re-registered against the new
        // instance.
        this.cartCouponViewModel = CartListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setCouponItem(@Nullable com.fendatec.app.ui.dialog.TitledAction Presenter) {
        // Bit 0x20 appears only in mask 0x60, so a new coupon item just updates the top bar.
        this.couponItem = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 match the registrations of the search keyword, loading and categories. The
        // handler names do not match what they observe; for example, slot 1, handled by
        // onChangeEmptyFlag, is the loading LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeEmptyFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeCategories((androidx.lifecycle.MutableLiveData<java.util.List<com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory>>) object, fieldId);
            case 3 :
                return onChangeTopBar((com.fendatec.app.binding.ItemBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change of the whole value, sets the bit, and returning true lets the base
     * class schedule a rebind.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEmptyFlag(androidx.lifecycle.MutableLiveData<Boolean> EmptyFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCategories(androidx.lifecycle.MutableLiveData<java.util.List<com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory>> Categories, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTopBar(com.fendatec.app.binding.ItemBaseBinding TopBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock, so a LiveData change during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> title = null;
        java.lang.String titleGet = null;
        LiveData<Boolean> emptyFlag = null;
        LiveData<List<CartListCategory>> categories = null;
        List<CartListCategory> categoriesGet = null;
        com.fendatec.app.cleanarchitecture.presentation.ui.cartlist.CartListViewModel cartListViewModel = this.cartCouponViewModel;
        com.fendatec.app.ui.dialog.TitledAction couponItem = this.couponItem;
        boolean emptyFlagLiveDataGetValue = false;
        int emptyFlagViewVISIBLEViewGONE = 0;

        // 0x57 covers the three LiveData bits, the view model bit and the full-refresh bit, so
        // only a coupon item change skips this read phase.
        if ((dirtyFlags & 0x57L) != 0) {

            if ((dirtyFlags & 0x51L) != 0) {

                if (cartListViewModel != null) {
                    // read cartListViewModel.getSearchKeyword()
                    title = cartListViewModel.getSearchKeyword();
                }
                // Registering even a null LiveData drops the observer held on the previous view
                // model's value.
                updateLiveDataRegistration(0, title);


                if (title != null) {
                    // read cartListViewModel.getSearchKeyword().getValue()
                    titleGet = title.getValue();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                if (cartListViewModel != null) {
                    // read cartListViewModel.getLoading()
                    emptyFlag = cartListViewModel.getLoading();
                }
                updateLiveDataRegistration(1, emptyFlag);


                // A null view model or null loading value unboxes to false, which makes the
                // progress bar GONE; true makes it VISIBLE.
                if (emptyFlag != null) {
                    // read cartListViewModel.getLoading().getValue()
                    emptyFlagLiveDataGetValue = ViewDataBinding.safeUnbox(emptyFlag.getValue());
                }
                if((dirtyFlags & 0x52L) != 0) {
                    if(emptyFlagLiveDataGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read cartListViewModel.getLoading().getValue() ? View.VISIBLE : View.GONE
                emptyFlagViewVISIBLEViewGONE = ((emptyFlagLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x54L) != 0) {

                if (cartListViewModel != null) {
                    // read cartListViewModel.getCategories()
                    categories = cartListViewModel.getCategories();
                }
                updateLiveDataRegistration(2, categories);


                // With no view model or no value, categoriesGet stays null and replaceAll receives
                // null.
                if (categories != null) {
                    // read cartListViewModel.getCategories().getValue()
                    categoriesGet = categories.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerButton, titleGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The coupon item, which may be null, becomes the included top bar's item.
            this.itemBinding.setItem(couponItem);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            this.progressBar.setVisibility(emptyFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            com.fendatec.app.binding2.RecyclerViewKt.replaceAll(this.spinnerList, categoriesGet);
        }
        // The top bar runs its pending bindings after this pass has given it the current item.
        ViewDataBinding.executeBindingsOn(this.itemBinding);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): cartListViewModel.searchKeyword
        flag 1 (0x2L): cartListViewModel.loading
        flag 2 (0x4L): cartListViewModel.categories
        flag 3 (0x8L): itemBinding
        flag 4 (0x10L): cartListViewModel
        flag 5 (0x20L): presenter
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): cartListViewModel.loading.getValue() is false -> View.GONE
        flag 8 (0x100L): cartListViewModel.loading.getValue() is true -> View.VISIBLE
    flag mapping end*/
}
