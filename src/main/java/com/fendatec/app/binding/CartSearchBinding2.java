/*
 * Binds the cart search screen to a CartSearchViewModel, plus a TitledAction shown in an included
 * top bar. Four LiveData values from the view model are observed through registration slots 0 to
 * 3: no-result visibility, cart tags, search tags and input text. A change to any of them sets one
 * dirty bit, and the next pass re-reads only the values whose bits are set. The search EditText is
 * two-way: its watcher writes edits into the input text LiveData, and the returning keyword
 * decides whether the clear or back button shows. Clear-button and search-bar clicks reach the
 * view model through onItemClick.
 */
package com.fendatec.app.binding;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartSearchTag;
import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartTag;

import java.util.List;

public class CartSearchBinding2 extends CartSearchBinding implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {
    
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // The top bar include sits at slot 8 under the root, and the constructor maps nine slots,
        // 0 to 8.
        includes.setIncludes(0, new String[]{"content_top_bar"}, new int[]{8}, new int[]{R.layout.content_top_bar});
        viewsWithIds = null;
    }

    // views
    private final ItemBaseBinding contentTopBar;
    private final android.widget.RelativeLayout searchBar;
    private final android.widget.LinearLayout container;
    private final android.widget.EditText searchEdit;
    private final android.widget.ImageButton clearButton;
    private final android.widget.ImageButton backButton;
    private final android.widget.TextView noResultText;
    // listeners
    private final View.OnClickListener clearClickListener;
    private final View.OnClickListener searchClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener searchTextWatcher = new androidx.databinding.InverseBindingListener() {
        // Reads the current text and stores it in the view model's input text. Nothing is written
        // if the view model or its LiveData is null, for example before setViewModel is called.
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.getInputText()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
            // localize variables for thread safety
            // viewModel
            com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch.CartSearchViewModel viewModel = CartSearchBinding2.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getInputText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputText = null;
            // viewModel.getInputText() != null
            boolean viewModelInputTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInputText = viewModel.getInputText();

                viewModelInputTextJavaLangObjectNull = (viewModelInputText) != (null);
                if (viewModelInputTextJavaLangObjectNull) {




                    // This LiveData is registered in slot 3. Setting it marks the keyword dirty,
                    // so the text and button visibility are recomputed on the next pass.
                    viewModelInputText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // General variables
    private long dirtyFlags = -1;

    public CartSearchBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private CartSearchBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots back the four LiveData registrations. Slots 5 and 7 hold the two
        // RecyclerViews handed to the base class.
        super(bindingComponent, root, 4
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        );
        // bind contentTopBar
        this.contentTopBar = (ItemBaseBinding) bindings[8];
        // The top bar is registered as contained so it follows this binding's rebinds. Its
        // lifecycle owner is forwarded separately in setLifecycleOwner.
        setContainedBinding(this.contentTopBar);

        // Set views
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.searchEdit = (android.widget.EditText) bindings[1];
        this.searchEdit.setTag(null);
        this.clearButton = (android.widget.ImageButton) bindings[2];
        this.clearButton.setTag(null);
        this.backButton = (android.widget.ImageButton) bindings[3];
        this.backButton.setTag(null);
        this.searchBar = (android.widget.RelativeLayout) bindings[4];
        this.searchBar.setTag(null);
        this.noResultText = (android.widget.TextView) bindings[6];
        this.noResultText.setTag(null);
        this.cartList.setTag(null);
        this.recentList.setTag(null);
        // Listeners
        setRootTag(root);
        // Ids 1 and 2 match the cases in onItemClick: 1 clears the input, and 2 reports a search
        // bar click.
        this.clearClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 1);
        this.searchClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 2);
        // Sets the full-rebind bit so listeners and all values are bound on the first pass.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is also passed to the top bar. LiveData bindings only deliver updates while a
        // lifecycle owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        contentTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch.CartSearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 marks a new view model. Every LiveData mask below includes it, so all four
            // values are re-read and re-registered on the new instance.
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setSearchState(com.fendatec.app.ui.dialog.TitledAction cartItem) {
        this.searchState = cartItem;
        synchronized(this) {
            // Bit 0x20 reaches only the top bar, through the 0x60 mask. The view model values are
            // not recomputed.
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 11 is the view model and id 13 is the search state, the same ids these setters
        // notify. Other ids return false.
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch.CartSearchViewModel) variable);
        }
        else if (13 == variableId) {
            setSearchState((com.fendatec.app.ui.dialog.TitledAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is no-result visibility, 1 is cart tags, 2 is search tags and 3 is input text.
        // Each handler reacts only to field 0, setting bit 0x1, 0x2, 0x4 or 0x8 respectively.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibility((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeCartTags((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeSearchTags((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeKeyword((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCartTags(androidx.lifecycle.MutableLiveData<List<CartTag>> viewModelCartTags, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchTags(androidx.lifecycle.MutableLiveData<List<CartSearchTag>> viewModelSearchTags, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Set dirty flags & reset
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set by observers during this
        // pass trigger another pass and are not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Both variables are read once into locals, so the pass uses one view model and one state
        // throughout.
        com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch.CartSearchViewModel viewModel = this.viewModel;
        com.fendatec.app.ui.dialog.TitledAction cartItem = this.searchState;
        java.lang.String keyword;
        int backButtonVisibility;
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> viewModelOnSearchTag;
        List<CartSearchTag> searchTags;
        List<CartTag> cartTags;
        int noResultTextVisibility;
        int clearButtonVisibility;

        // 0x5f is every bit that needs view model values: the LiveData bits 0x1 to 0x8, the view
        // model bit 0x10 and the full bit 0x40. A pass with only 0x20 set skips this block. Its
        // defaults are never applied, because every setter mask below except 0x60 excludes 0x20
        // alone.
        if ((dirtyFlags & 0x5f) != 0) {
            // 0x51 is the visibility bit 0x1, the view model bit 0x10 and the full bit 0x40.
            long dirtyFlagsVar = dirtyFlags & 0x51;
            if (dirtyFlagsVar != 0) {
                LiveData<java.lang.Boolean> visibilityValue = null;
                if (viewModel != null) {
                    // read viewModel.noResultVisible
                    visibilityValue = viewModel.getNoResultVisible();
                }
                // Re-registering slot 0 moves the observer to the current LiveData, or drops it
                // when that is null, so a replaced view model stops feeding this slot.
                updateLiveDataRegistration(0, visibilityValue);

                // read viewModel.noResultVisible.getValue()
                boolean visibilityValue1 = ViewDataBinding.safeUnbox(visibilityValue != null ? visibilityValue.getValue() : null);
                // safeUnbox maps a null view model, null LiveData or null value to false, so the
                // no-result text stays GONE until the value is true.
                if (dirtyFlagsVar != 0) {
                    dirtyFlags |= visibilityValue1 ? 0x100L : 0x80L;
                }

                // read viewModel.noResultVisible.getValue() ? View.VISIBLE : View.GONE
                noResultTextVisibility = visibilityValue1 ? View.VISIBLE : View.GONE;
            }
            else {
                // This default applies when 0x51 is clear. The visibility setter uses the same
                // mask, so this value is never applied.
                noResultTextVisibility = 0;
            }
            // The cart tags (0x52) and search tags (0x54) follow the same pattern: re-register the
            // LiveData, then take its value, or null.
            if ((dirtyFlags & 0x52) != 0) {
                LiveData<List<CartTag>> viewModelCartTagsValue = null;
                if (viewModel != null) {
                    // read viewModel.cartTags
                    viewModelCartTagsValue = viewModel.getCartTags();
                }
                updateLiveDataRegistration(1, viewModelCartTagsValue);

                if (viewModelCartTagsValue != null) {
                    // read viewModel.cartTags.getValue()
                    cartTags = viewModelCartTagsValue.getValue();
                }
                else {
                    cartTags = null;
                }
            }
            else {
                cartTags = null;
            }
            if ((dirtyFlags & 0x54) != 0) {
                LiveData<List<CartSearchTag>> viewModelSearchTagsValue = null;
                if (viewModel != null) {
                    // read viewModel.searchTags
                    viewModelSearchTagsValue = viewModel.getSearchTags();
                }
                updateLiveDataRegistration(2, viewModelSearchTagsValue);

                if (viewModelSearchTagsValue != null) {
                    // read viewModel.searchTags.getValue()
                    searchTags = viewModelSearchTagsValue.getValue();
                }
                else {
                    searchTags = null;
                }
            }
            else {
                searchTags = null;
            }
            // 0x58 covers the input text bit 0x8 plus the view model bit and the full bit.
            long dirtyFlagsVar1308 = dirtyFlags & 0x58;
            if (dirtyFlagsVar1308 != 0) {
                LiveData<java.lang.String> viewModelKeywordValue = null;
                if (viewModel != null) {
                    // read viewModel.inputText
                    viewModelKeywordValue = viewModel.getInputText();
                }
                // Slot 3 observes the same LiveData the text watcher writes to, so each edit comes
                // back here as a keyword change.
                updateLiveDataRegistration(3, viewModelKeywordValue);

                if (viewModelKeywordValue != null) {
                    // read viewModel.inputText.getValue()
                    keyword = viewModelKeywordValue.getValue();
                }
                else {
                    keyword = null;
                }
                // read TextUtils.isEmpty(viewModel.inputText.getValue())
                boolean viewModelKeywordIsEmpty = TextUtils.isEmpty(keyword);
                // An empty or null keyword, as before any typing, shows the back button and hides
                // the clear button. Any text, for example "a", does the reverse.
                if (dirtyFlagsVar1308 != 0) {
                    if (viewModelKeywordIsEmpty) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }

                // read TextUtils.isEmpty(viewModel.inputText.getValue()) ? View.VISIBLE : View.GONE
                backButtonVisibility = viewModelKeywordIsEmpty ? View.VISIBLE : View.GONE;
                // read TextUtils.isEmpty(viewModel.inputText.getValue()) ? View.GONE : View.VISIBLE
                clearButtonVisibility = viewModelKeywordIsEmpty ? View.GONE : View.VISIBLE;
            }
            else {
                keyword = null;
                backButtonVisibility = 0;
                clearButtonVisibility = 0;
            }
            // The enter-key action comes from a plain getter with no registration slot, so it is
            // only re-read for a new view model or on a full rebind.
            if ((dirtyFlags & 0x50) != 0 && viewModel != null) {
                // read viewModel.onSearchTag
                viewModelOnSearchTag = viewModel.getOnSearchTag();
            }
            else {
                viewModelOnSearchTag = null;
            }
        }
        else {
            viewModelOnSearchTag = null;
            cartTags = null;
            keyword = null;
            searchTags = null;
            clearButtonVisibility = 0;
            noResultTextVisibility = 0;
            backButtonVisibility = 0;
        }

        // 0x60 is the search state bit 0x20 plus the full bit 0x40. A new view model alone does
        // not reset the top bar item.
        if ((dirtyFlags & 0x60) != 0) {
            contentTopBar.setItem(cartItem);
        }
        if ((dirtyFlags & 0x50) != 0) {
            com.fendatec.app.binding2.EditTextKt.setOnEnterAction(this.searchEdit, viewModelOnSearchTag);
        }
        // The keyword the watcher just wrote comes back here. TextViewBindingAdapter.setText
        // leaves the view unchanged when the text already matches, which ends the two-way loop.
        if ((dirtyFlags & 0x58) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, keyword);
            this.clearButton.setVisibility(clearButtonVisibility);
            this.backButton.setVisibility(backButtonVisibility);
        }
        // The watcher and click listeners are attached only on a full rebind (0x40). They read the
        // view model when they fire, so they need no reattaching when it changes.
        if ((dirtyFlags & 0x40) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, searchTextWatcher);
            this.clearButton.setOnClickListener(clearClickListener);
            this.searchBar.setOnClickListener(searchClickListener);
        }
        if ((dirtyFlags & 0x51) != 0) {
            this.noResultText.setVisibility(noResultTextVisibility);
        }
        // Each list is passed exactly as read, so it may be null when there is no view model or no
        // value.
        if ((dirtyFlags & 0x52) != 0) {
            com.fendatec.app.binding2.RecyclerViewKt.replaceAll(this.cartList, cartTags);
        }
        if ((dirtyFlags & 0x54) != 0) {
            com.fendatec.app.binding2.RecyclerViewKt.replaceAll(this.recentList, searchTags);
        }
        // Runs after setItem so the top bar binds the new action in this same pass.
        ViewDataBinding.executeBindingsOn(contentTopBar);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any own bit is set or the top bar has pending bindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (contentTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 64 is 0x40, the bit every mask above includes, so all values, listeners and the top
            // bar item are bound on the next pass. The top bar is also invalidated.
            this.dirtyFlags = 64;
        }
        contentTopBar.invalidateAll();
        requestRebind();
    }

    // Listeners
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Cases 1 and 2 match the ids given to the two PositionClickListeners in the constructor.
        // The view model is read when the click happens, and a click with no view model does
        // nothing.
        switch(callbackArg_0) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch.CartSearchViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clearInputText();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch.CartSearchViewModel viewModel1 = this.viewModel;
                // viewModel != null
                boolean viewModel1JavaLangObjectNull = false;



                viewModel1JavaLangObjectNull = (viewModel1) != (null);
                if (viewModel1JavaLangObjectNull) {


                    viewModel1.onSearchBarClick();
                }
                break;
            }
        }
    }
}
