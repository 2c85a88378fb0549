/*
 * Binds the quotation detail screen: three action buttons, a progress bar, an included layout and
 * a recycler view. The progress bar follows the loading LiveData taken from the CartViewModel,
 * which is observed in local slot 1 so each new value triggers a rebind. The buttons share one
 * PositionClickListener callback with ids 1 to 3, and onItemClick forwards each to the model's
 * click listener when the click happens. The TitledAction view model goes to the included bottom
 * bar, which is invalidated, checked and executed together with this binding.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.cart.ui.CartViewModel;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener;
import com.fendatec.app.ui.dialog.TitledAction;

public class QuotationDetailBinding extends CartFragmentBinding implements PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Seven slots: the root at 0, the progress bar at 1, the buttons at 2 to 4, and the
        // content_top_bar include at 5, directly under the root.
        sIncludes.setIncludes(0, new String[] {"content_top_bar"}, new int[] {5}, new int[] {R.layout.content_top_bar});
        sViewsWithIds = new SparseIntArray();
        // The recycler view has no binding expression, so it is found by its id and placed in slot
        // 6.
        sViewsWithIds.put(R.id.rvActivityQuotationDetail, 6);
    }

    // views
    private final ConstraintLayout rootLayout;
    private final ProgressBar progressBar;
    // click listeners, dispatched to onItemClick by their id
    private final View.OnClickListener saveToQuotationClickListener;
    private final View.OnClickListener chatClickListener;
    private final View.OnClickListener saveToCartClickListener;

    public QuotationDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private QuotationDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives slot 0 to the included layout's change notices and slot 1
        // to the loading LiveData.
        super(bindingComponent, root, 2
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (com.fendatec.app.binding.ItemBaseBinding) bindings[5]
            , (RecyclerView) bindings[6]
            );
        this.btnSave.setTag(null);
        this.btnCancel.setTag(null);
        this.btnDelete.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Ids 1, 2 and 3 lead to chatting, saveSelectedProductToCart and
        // saveSelectedProductToQuotation in onItemClick.
        saveToQuotationClickListener = new PositionClickListener(this, 3);
        chatClickListener = new PositionClickListener(this, 1);
        saveToCartClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-rebind bit; 0x1 is the included layout, 0x2 the loading
                // value, 0x4 the category model and 0x8 the view model.
                mDirtyFlags = 0x10L;
        }
        // A full rebind also refreshes the included bottom bar.
        cartBottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The bottom bar's own pending work also counts as pending for this binding.
        if (cartBottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The bottom bar gets the same lifecycle owner, so both bindings observe under one
        // lifecycle.
        cartBottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((com.fendatec.app.binding.ItemBaseBinding) object, fieldId);
            case 1 :
                // Slot 1 reports loading LiveData changes, and bit 0x2 makes the next pass work
                // out the progress bar visibility again.
                return onChangeLoadingState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(com.fendatec.app.binding.ItemBaseBinding TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(androidx.lifecycle.MutableLiveData<Boolean> LoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCategoryModel(CartViewModel CategoryModel) {
        // Stores the model, sets bit 0x4 and notifies property 11; the next pass reads its loading
        // LiveData and registers it.
        this.categoryModel = CategoryModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(TitledAction ViewModel) {
        // Stores the view model, sets bit 0x8 and notifies property 13; it is only handed on to
        // the bottom bar.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 11 and 13 are the only variables accepted; any other id returns false.
        if (11 == variableId) {
            setCategoryModel((CartViewModel) variable);
        }
        else if (13 == variableId) {
            setViewModel((TitledAction) variable);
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
        CartViewModel categoryModel = this.categoryModel;
        TitledAction viewModel = this.viewModel;
        int androidxDatabindingViewDataBindingSafeUnboxBooleanLoadingStateGetValueCount10ViewGONEVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> loadingState = null;
        java.lang.Boolean loadingStateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxBooleanLoadingStateGetValue = false;

        // 0x16 covers a new loading value, a new category model or a full rebind, the three ways
        // the loading state can change.
        if ((dirtyFlags & 0x16L) != 0) {



                if (categoryModel != null) {
                    // read categoryModel.getLoadingVisible()
                    loadingState = categoryModel.getLoadingVisible();
                }
                // Registering on every pass swaps the observed LiveData when the model changes;
                // with a null model, null is registered and slot 1 stops observing.
                updateLiveDataRegistration(1, loadingState);


                if (loadingState != null) {
                    // read categoryModel.getLoadingVisible().getValue()
                    loadingStateGetValue = loadingState.getValue();
                }


                androidxDatabindingViewDataBindingSafeUnboxBooleanLoadingStateGetValue = ViewDataBinding.safeUnbox(loadingStateGetValue);
            if((dirtyFlags & 0x16L) != 0) {
                // Example: a LiveData holding null or false unboxes to false, so the bar is GONE,
                // while true makes it VISIBLE.
                if(androidxDatabindingViewDataBindingSafeUnboxBooleanLoadingStateGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // the progress bar is shown only while loading
                androidxDatabindingViewDataBindingSafeUnboxBooleanLoadingStateGetValueCount10ViewGONEVISIBLE = androidxDatabindingViewDataBindingSafeUnboxBooleanLoadingStateGetValue ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only on the full rebind: btnSave leads to chatting, btnCancel to
        // saving to cart and btnDelete to saving to quotation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnSave.setOnClickListener(chatClickListener);
            this.btnCancel.setOnClickListener(saveToCartClickListener);
            this.btnDelete.setOnClickListener(saveToQuotationClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // 0x18 covers a new view model or a full rebind; the bottom bar receives the
            // TitledAction as it is, even when it is null.
            this.cartBottomBar.setItem(viewModel);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBooleanLoadingStateGetValueCount10ViewGONEVISIBLE);
        }
        // The bottom bar runs on every pass, so its own pending changes are applied here too.
        ViewDataBinding.executeBindingsOn(cartBottomBar);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Each case reads the model and its listener when the click happens and does nothing if
        // either is null.
        switch(position) {
            case 1: {
                CartViewModel categoryModel = this.categoryModel;
                // categoryModel != null
                boolean categoryModelJavaLangObjectNull = false;
                CartClickItemListener listener = null;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                categoryModelJavaLangObjectNull = (categoryModel) != (null);
                if (categoryModelJavaLangObjectNull) {
                    listener = categoryModel.getClickItemListener();

                    listenerJavaLangObjectNull = (listener) != (null);
                    if (listenerJavaLangObjectNull) {



                        // Only the chatting call receives the clicked view; the two save calls
                        // take no arguments.
                        listener.chatting(view);
                    }
                }
                break;
            }
            case 2: {
                CartViewModel categoryModel = this.categoryModel;
                // categoryModel != null
                boolean categoryModelJavaLangObjectNull = false;
                CartClickItemListener listener = null;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                categoryModelJavaLangObjectNull = (categoryModel) != (null);
                if (categoryModelJavaLangObjectNull) {
                    listener = categoryModel.getClickItemListener();

                    listenerJavaLangObjectNull = (listener) != (null);
                    if (listenerJavaLangObjectNull) {



                        listener.saveSelectedProductToCart();
                    }
                }
                break;
            }
            case 3: {
                CartViewModel categoryModel = this.categoryModel;
                // categoryModel != null
                boolean categoryModelJavaLangObjectNull = false;
                CartClickItemListener listener = null;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                categoryModelJavaLangObjectNull = (categoryModel) != (null);
                if (categoryModelJavaLangObjectNull) {
                    listener = categoryModel.getClickItemListener();

                    listenerJavaLangObjectNull = (listener) != (null);
                    if (listenerJavaLangObjectNull) {



                        listener.saveSelectedProductToQuotation();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
