/*
 * Binds a CartViewModel and a TitledAction presenter to the cart content layout. It keeps the
 * count text, container visibility, title text and color, the included top bar and the included
 * loading view in step with four LiveData values of the view model. Setters and LiveData change
 * callbacks only set bits in mDirtyFlags under this object's lock and then request a rebind.
 * executeBindings snapshots those bits, re-reads only the affected LiveData, writes the views and
 * finally flushes both child bindings. The select button's listener is built with this binding's
 * onItemClick as its callback.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;

public class CartContentBindingImpl extends CartContentBinding
    implements com.fendatec.app.adapter.listener.PositionClickListener.Callback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots: 0 root, 1 container, 2 count text, 3 title text, 4 select
        // button, 5 and 6 the two includes, and 7 the cart RecyclerView.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Both includes sit inside slot 0, the root: content_top_bar fills slot 5 and
        // content_progress_loading fills slot 6, matching the casts in the private constructor.
        sIncludes.setIncludes(
            0,
            new String[] {"content_top_bar", "content_progress_loading"},
            new int[] {5, 6},
            new int[] {R.layout.content_top_bar, R.layout.content_progress_loading});
        sViewsWithIds = new SparseIntArray();
        // The cart RecyclerView has an id but no binding expression, so it is only looked up and
        // exposed as cartList through slot 7.
        sViewsWithIds.put(R.id.rvFragmentCart, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Despite its name, this field holds the included loading layout's binding, whose progress
     * visibility follows the view model's loading flag.
     */
    @Nullable
    private final LoadingBinding topBarBinding;
    @NonNull
    private final TextView countText;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final Button selectButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public CartContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CartContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local observable slots are allocated: 0 to 3 for the view model's LiveData values,
        // and 4, which onFieldChange handles for the top bar.
        super(bindingComponent, root, 5
            , (com.fendatec.app.binding.ItemBaseBinding) bindings[5]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[7]
            );
        this.cartContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topBarBinding = (LoadingBinding) bindings[6];
        setContainedBinding(this.topBarBinding);

        this.countText = (TextView) bindings[2];
        this.countText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.selectButton = (Button) bindings[4];
        this.selectButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
    // Both included bindings get the same lifecycle owner, so the LiveData they observe is tied to
    // the same lifecycle as this binding's.
    this.topBarBinding.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in either child counts as pending work for the whole screen.
        if (topBar.hasPendingBindings()) {
            return true;
        }
            if (topBarBinding.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 appears in every mask that executeBindings tests, so a full refresh re-reads
            // all four LiveData values, rebinds the presenter and reattaches the listener; the
            // children are invalidated as well.
            mDirtyFlags = 0x80L;
        }
        topBar.invalidateAll();
            topBarBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 selects the view model and id 13 selects the presenter, while any other id returns
        // false.
        if (11 == variableId) {
            setCategoryViewModel((com.fendatec.app.cart.ui.CartViewModel) variable);
        }
        else if (13 == variableId) {
            setPresenter((com.fendatec.app.ui.dialog.TitledAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryViewModel(@Nullable com.fendatec.app.cart.ui.CartViewModel CategoryViewModel) {
        this.viewModel = CategoryViewModel;
        synchronized(this) {
            // 0x20 is part of masks 0xa1, 0xa2, 0xa4 and 0xa8. A new view model therefore re-reads
            // all four LiveData values and moves the observers to them, but it leaves the top bar
            // item alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.fendatec.app.ui.dialog.TitledAction Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // 0x40 appears only in mask 0xc0, so changing the presenter just calls topBar.setItem.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration slots: 0 total price text, 1 selected
        // count, 2 editable, 3 loading visible. Each handler sets the matching low bit, whatever
        // its name says.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeTopBarVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeSelected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeTopBarState((com.fendatec.app.binding.ItemBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change of the observed value as a whole, sets bit 0x1, and returning true
     * makes the base class schedule a rebind.
     */
    private boolean onChangeSelectedText(LiveData<String> SelectedText, int fieldId) {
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
    /**
     * Bit 0x2 feeds mask 0xa2, which recomputes both the count text and the container visibility.
     */
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<Integer> Count, int fieldId) {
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
    /**
     * Though it is named for a top bar, this handler serves slot 2, the editable LiveData, and its
     * bit 0x4 drives the title color.
     */
    private boolean onChangeTopBarVisible(androidx.lifecycle.MutableLiveData<Boolean> TopBarVisible, int fieldId) {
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
    /**
     * Slot 3 is the loading LiveData, and its bit 0x8 drives the included loading view.
     */
    private boolean onChangeSelected(androidx.lifecycle.MutableLiveData<Boolean> Selected, int fieldId) {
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
    private boolean onChangeTopBarState(com.fendatec.app.binding.ItemBaseBinding TopBarState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so changes that arrive while the
        // views are being written set new bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<String> selectedText = null;
        java.lang.String selectedTextGet = null;
        androidx.lifecycle.LiveData<Integer> count = null;
        boolean selectedCountZero = false;
        com.fendatec.app.cart.ui.CartViewModel viewModel = this.viewModel;
        java.lang.String cartSelectTextSelectedCount = null;
        int androidxDatabindingViewDataBindingSafeUnboxCountZeroViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<Boolean> loadingVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoadingVisibleGetValue = false;
        com.fendatec.app.ui.dialog.TitledAction presenter = this.presenter;
        androidx.lifecycle.LiveData<Boolean> editable = null;
        boolean selectedCountLiveDataGetValue = false;
        int editableLiveDataGetValueColorGrayFocused = 0;
        java.lang.Integer selectedCountInt0 = null;
        java.lang.Boolean loadingVisibleLiveDataGetValue = null;

        // 0xaf is the union of the four LiveData bits, the view model bit 0x20 and the
        // full-refresh bit 0x80, so only a presenter change skips this read phase.
        if ((dirtyFlags & 0xafL) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTotalPriceText()
                        selectedText = viewModel.getTotalPriceText();
                    }
                    // Registration runs even with a null LiveData, so the observer on a previous
                    // view model's value is dropped when the view model is replaced or cleared.
                    updateLiveDataRegistration(0, selectedText);


                if (selectedText != null) {
                    // read viewModel.getTotalPriceText().getValue()
                    selectedTextGet = selectedText.getValue();
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSelectedCount()
                        count = viewModel.getSelectedCount();
                    }
                    updateLiveDataRegistration(1, count);


                // A null view model or null count leaves selectedCountInt0 null, and safeUnbox
                // turns that into 0. For 0 or less the container is GONE; for a count of 3 it is
                // VISIBLE and select_count_format is formatted with 3.
                if (count != null) {
                    // read viewModel.getSelectedCount().getValue()
                    selectedCountInt0 = count.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSelectedCount().getValue()) <= 0
                selectedCountZero = androidx.databinding.ViewDataBinding.safeUnbox(selectedCountInt0) <= 0;
                if((dirtyFlags & 0xa2L) != 0) {
                    if(selectedCountZero) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSelectedCount().getValue()) <= 0 ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxCountZeroViewVISIBLEViewGONE = ((selectedCountZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                    // read countText.getResources().getString(R.string.select_count_format, viewModel.getSelectedCount().getValue())
                    cartSelectTextSelectedCount = countText.getResources().getString(R.string.select_count_format, selectedCountInt0);
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEditable()
                        editable = viewModel.getEditable();
                    }
                    updateLiveDataRegistration(2, editable);


                // A missing editable value unboxes to false, which picks white_four for the title
                // color, while true picks grayFocused; both colors are resolved against titleText.
                if (editable != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEditable().getValue())
                    selectedCountLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(editable.getValue());
                }
                if((dirtyFlags & 0xa4L) != 0) {
                    if(selectedCountLiveDataGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.getEditable().getValue() ? @color/grayFocused : @color/white_four
                editableLiveDataGetValueColorGrayFocused = ((selectedCountLiveDataGetValue) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText,R.color.grayFocused)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText,R.color.white_four)));
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoadingVisible()
                        loadingVisible = viewModel.getLoadingVisible();
                    }
                    updateLiveDataRegistration(3, loadingVisible);


                // A null loading value unboxes to false, which reaches the loading view as
                // Boolean.FALSE.
                if (loadingVisible != null) {
                    // read viewModel.getLoadingVisible().getValue()
                    loadingVisibleLiveDataGetValue = loadingVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoadingVisible().getValue())
                androidxDatabindingViewDataBindingSafeUnboxLoadingVisibleGetValue = (androidx.databinding.ViewDataBinding.safeUnbox(loadingVisibleLiveDataGetValue));
            }
        }
        // The write phase tests the same masks as the read phase, so each view is touched only
        // when a value it depends on was marked dirty.
        if ((dirtyFlags & 0xa2L) != 0) {

            this.cartContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxCountZeroViewVISIBLEViewGONE);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, cartSelectTextSelectedCount);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The presenter, which may be null, is handed to the included top bar as its item.
            this.topBar.setItem(presenter);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            this.titleText.setTextColor(editableLiveDataGetValueColorGrayFocused);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            this.topBarBinding.setProgressVisible(Boolean.valueOf(androidxDatabindingViewDataBindingSafeUnboxLoadingVisibleGetValue));
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The title shows the view model's total price text, and its color comes from the
            // editable flag computed above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, selectedTextGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The listener object never changes, so it is attached only on a full refresh.
            this.selectButton.setOnClickListener(clickListener);
        }
        // The children run their own pending bindings last, after this pass has pushed the
        // presenter and the loading flag into them.
        ViewDataBinding.executeBindingsOn(this.topBar);
            ViewDataBinding.executeBindingsOn(this.topBarBinding);
    }
    // callbacks
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // viewModel.getClickItemListener() != null
        boolean viewModelGetClickItemListenerJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.fendatec.app.cart.ui.CartViewModel viewModel = this.viewModel;
        // viewModel.getClickItemListener()
        com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener viewModelGetClickItemListener = null;



        // The position and view arguments are ignored: goNext is called only when both the view
        // model and its item listener are non-null, and otherwise nothing happens.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelGetClickItemListener = viewModel.getClickItemListener();

            viewModelGetClickItemListenerJavaLangObjectNull = (viewModelGetClickItemListener) != (null);
            if (viewModelGetClickItemListenerJavaLangObjectNull) {




                viewModelGetClickItemListener.goNext();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.totalPriceText
        flag 1 (0x2L): viewModel.selectedCount
        flag 2 (0x4L): viewModel.editable
        flag 3 (0x8L): viewModel.loadingVisible
        flag 4 (0x10L): topBar
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): presenter
        flag 7 (0x80L): invalidateAll
        flag 8 (0x100L): viewModel.selectedCount.getValue() <= 0 -> View.GONE
        flag 9 (0x200L): viewModel.selectedCount.getValue() > 0 -> View.VISIBLE
        flag 10 (0x400L): viewModel.editable.getValue() is false -> @color/white_four
        flag 11 (0x800L): viewModel.editable.getValue() is true -> @color/grayFocused
    flag mapping end*/
}
