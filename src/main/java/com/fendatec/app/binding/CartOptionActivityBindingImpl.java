/*
 * Binds a CartOptionViewModel to a screen with a title text, a frame whose visibility follows a
 * boolean, a RecyclerView of options and three clickable views. The view model's three LiveData
 * values are observed as local fields 0 to 2. When one of them changes, onFieldChange sets that
 * field's dirty bit, and executeBindings later reads only the values whose bit, or the view-model
 * or full-refresh bit, is set. It then pushes those values into the views. Clicks reach
 * onItemClick through PositionClickListener source ids and call the view model's notifyChange or
 * saveOptions.
 */
package com.fendatec.app.binding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartoption.CartOptionViewModel;

import java.util.List;

public class CartOptionActivityBindingImpl extends CartOptionBinding implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @SuppressLint("UseSparseArrays")
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();


    static {
        // Views at binding indices 7 and 8 are found by their ids rather than by tag. Index 8 is
        // passed to the base class as the spinner.
        sViewsWithIds.put(R.id.rlActivityCartOption, 7);
        sViewsWithIds.put(R.id.spActivityCartOption, 8);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @NonNull
    private final android.widget.RelativeLayout optionsLayout;

    @NonNull
    private final TextView titleText;

    @NonNull
    private final android.widget.Button leftButton;

    @NonNull
    private final android.widget.Button rightButton;

    @NonNull
    private final android.widget.FrameLayout frameLayout;

    @Nullable
    private final android.view.View.OnClickListener submitClickListener;

    @Nullable
    private final android.view.View.OnClickListener dismissClickListener;

    @Nullable
    private final android.view.View.OnClickListener retryClickListener;

    /**
     * Bit 0x1 means formattedTotalPrice changed, 0x2 closeEvent changed, 0x4 selectedOptions
     * changed, 0x8 the view model was replaced, and 0x10 a full refresh. The mask 0x1f covers all
     * five.
     */
    private long mDirtyFlags = -1L;

    public CartOptionActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots, one for each bound view index from 0 to 8.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CartOptionActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three LiveData slots registered in executeBindings and
        // routed in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.RelativeLayout) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.Spinner) bindings[8]
        );
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
        optionsLayout = (android.widget.RelativeLayout) bindings[1];
        optionsLayout.setTag(null);
        titleText = (TextView) bindings[3];
        titleText.setTag(null);
        leftButton = (android.widget.Button) bindings[4];
        leftButton.setTag(null);
        rightButton = (android.widget.Button) bindings[5];
        rightButton.setTag(null);
        frameLayout = (android.widget.FrameLayout) bindings[6];
        frameLayout.setTag(null);
        cartList.setTag(null);
        setRootTag(root);
        // listeners
        submitClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 3);
        dismissClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 1);
        retryClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 alone falls inside every mask that executeBindings tests, so it forces all
            // values and listeners to be rebound.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 11 is the view model, the same id that setViewModel passes to
        // notifyPropertyChanged.
        if (11 == variableId) {
            setViewModel((CartOptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CartOptionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 makes all three LiveData be fetched again from the new view model and
            // re-registered, but it does not reattach the click listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and fieldId 0 means the
        // LiveData value itself changed. Only that case sets a bit and returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelOptions((androidx.lifecycle.MutableLiveData<List<CartOption>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelFormattedTotalPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<Boolean> ViewModelCloseEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOptions(androidx.lifecycle.MutableLiveData<List<CartOption>> ViewModelSelectedOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFormattedTotalPriceGet = null;
        java.lang.Boolean viewModelCloseEventValue = null;
        boolean viewModelCloseEventValueUnboxed = false;
        int viewModelCloseEventVisibility = 0;
        java.util.List<com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption> viewModelSelectedOptionsValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCloseEvent = null;
        CartOptionViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.util.List<com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption>> viewModelSelectedOptions = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedTotalPrice = null;

        // Example: if only closeEvent emits, dirtyFlags is 0x2. Only the 0x1a branch runs, so only
        // the frame's visibility is updated and the title text and list are left alone.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.formattedTotalPrice
                    viewModelFormattedTotalPrice = viewModel.getFormattedTotalPrice();
                }
                // Registering slot 0 on every pass keeps the observer on whichever LiveData the
                // current view model returns. A new view model therefore moves the observation to
                // its own LiveData.
                updateLiveDataRegistration(0, viewModelFormattedTotalPrice);

                if (viewModelFormattedTotalPrice != null) {
                    // read viewModel.formattedTotalPrice.getValue()
                    viewModelFormattedTotalPriceGet = viewModelFormattedTotalPrice.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.closeEvent
                    viewModelCloseEvent = viewModel.getCloseEvent();
                }
                // With no view model, slot 1 is registered with null and the frame becomes GONE,
                // because the unboxed value is false.
                updateLiveDataRegistration(1, viewModelCloseEvent);

                if (viewModelCloseEvent != null) {
                    // read viewModel.closeEvent.getValue()
                    viewModelCloseEventValue = viewModelCloseEvent.getValue();
                }

                // unbox viewModel.closeEvent.getValue(), null counts as false
                viewModelCloseEventValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCloseEventValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelCloseEventValueUnboxed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read viewModel.closeEvent.getValue() ? View.VISIBLE : View.GONE
                viewModelCloseEventVisibility = viewModelCloseEventValueUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedOptions
                    viewModelSelectedOptions = viewModel.getSelectedOptions();
                }
                // The list value may be null here, and it is passed on to updateOptions as it is.
                updateLiveDataRegistration(2, viewModelSelectedOptions);

                if (viewModelSelectedOptions != null) {
                    // read viewModel.selectedOptions.getValue()
                    viewModelSelectedOptionsValue = viewModelSelectedOptions.getValue();
                }
            }
        }
        // The listeners do not depend on the view model, so they are attached only on a full
        // refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.optionsLayout.setOnClickListener(dismissClickListener);
            this.leftButton.setOnClickListener(retryClickListener);
            this.rightButton.setOnClickListener(submitClickListener);
        }

        // The title uses mask 0x19, so a change to closeEvent or selectedOptions alone leaves the
        // text untouched.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelFormattedTotalPriceGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.frameLayout.setVisibility(viewModelCloseEventVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // updateOptions receives the RecyclerView and the latest options list whenever
            // selectedOptions, the view model or a full refresh is dirty.
            com.fendatec.app.binding2.RecyclerViewKt.updateOptions(this.cartList, viewModelSelectedOptionsValue);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        CartOptionViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // Sources 1 and 2 both call notifyChange, and source 3 calls saveOptions. With no view
        // model bound, every click is ignored.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.notifyChange();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.notifyChange();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.saveOptions();
                }
                break;
            }
        }
    }
}
