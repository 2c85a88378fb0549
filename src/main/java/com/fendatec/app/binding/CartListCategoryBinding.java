/*
 * Binds one cart category row to a CartListCategory model: a RelativeLayout root, a title TextView
 * and a count TextView. Setters and observable changes only OR bits into dirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits and updates only the views each
 * set bit affects. A click on the root goes through PositionClickListener to onItemClick, which
 * toggles the model's selection. The model's selection ObservableField is registered as local
 * field 0, so a change to it marks bit 0x1 and recolours the row without rewriting its texts.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory;

public class CartListCategoryBinding extends CartListCategoryBaseBinding implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView titleText;
    private final android.widget.TextView countText;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    public CartListCategoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's 3 bound views into an array; indices 0 to 2 are the
        // root, title and count views, which the private constructor casts in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CartListCategoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields and matches the single registration slot
        // (0) used in executeBindings.
        super(bindingComponent, root, 1
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.countText = (android.widget.TextView) bindings[2];
        this.countText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 1);
        // Replaces the all-ones starting dirtyFlags with 0x4 and schedules the first
        // executeBindings. Because 0x4 falls inside the 0x4, 0x6 and 0x7 masks, that first pass
        // attaches the listener and also fills the texts and colours.
        invalidateAll();
    }

    /**
     * Reached through onFieldChange when the registered selection field changes. fieldId 0 means
     * the whole value changed, so bit 0x1 is set and true asks for a rebind; any other fieldId
     * returns false.
     */
    private boolean onChangeSelectField(androidx.databinding.ObservableField<Boolean> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The model is read once into a local, so a concurrent setCartListCategory cannot swap it
     * between the null check and the call; a null model makes the click do nothing.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // cartListCategory
        com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory cartListCategory = this.cartListCategory;
        // cartListCategory != null
        boolean cartListCategoryJavaLangObjectNull_1 = (cartListCategory) != (null);

        if (cartListCategoryJavaLangObjectNull_1) {
            // cartListCategory.changeSelect()
            cartListCategory.changeSelect();
        }
    }

    /**
     * Bit 0x2 is read through the 0x6 mask (texts and count visibility) and the 0x7 mask
     * (colours), and it also moves the selection-field registration to the new model. Variable id
     * 2 is the id setVariable dispatches on.
     */
    public void setCartListCategory(CartListCategory CartListCategory) {
        this.cartListCategory = CartListCategory;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only id 2 is accepted and cast to CartListCategory, so a value of another type throws
     * ClassCastException; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setCartListCategory((CartListCategory) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectField((androidx.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being set marks fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // cartListCategory.getStrCount()
        java.lang.String cartListCategoryStrCount = null;
        // cartListCategory.getTitle()
        java.lang.String cartListCategoryTitle = null;
        // cartListCategory.getCount() > 0 ? View.VISIBLE : View.GONE
        int cartListCategoryCountViewVISIBLE = 0;
        // cartListCategory
        com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory cartListCategory = this.cartListCategory;
        // cartListCategory.getCount()
        int cartListCategoryCount = 0;
        // cartListCategory.getSelectField().get() ? @drawable/drawable_circle_greyish_brown : @drawable/drawable_circle_black
        android.graphics.drawable.Drawable countTextJavaLangObjectRawDrawableCircleGreyishBrownGetCountTextAndroidDrawable = null;
        // cartListCategory.getSelectField().get() ? @color/black : @color/pale_grey_two
        int rootLayoutJavaLangObjectRawPaleGreyTwoInt0 = 0;
        // cartListCategory.getSelectField()
        androidx.databinding.ObservableField<Boolean> cartListCategorySelectField = null;
        // cartListCategory.getSelectField().get()
        java.lang.Boolean cartListCategorySelectFieldB_1 = null;
        boolean cartListCategorySelectFieldB = false;
        boolean cartListCategoryCountInt1 = false;
        // cartListCategory.getSelectField().get() ? @color/white_four : @color/black
        int cartListCategorySelectFieldBWhiteFourAndroidColorBlackInt0 = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            // Title, count and count string depend only on the model reference, so they are read
            // for 0x2 or 0x4 but not on a selection-only pass (0x1).
            if ((dirtyFlags & 0x6L) != 0) {
                if(cartListCategory != null) {
                    // read cartListCategory.getTitle()
                    cartListCategoryTitle = cartListCategory.getTitle();
                    // read cartListCategory.getCount()
                    cartListCategoryCount = cartListCategory.getCount();
                    // read cartListCategory.getStrCount()
                    cartListCategoryStrCount = cartListCategory.getStrCount();
                }


                // read cartListCategory.getCount() > 0
                cartListCategoryCountInt1 = (cartListCategoryCount) > (0);
                // Example: getCount() of 0, or a null model, gives false and the count view
                // becomes GONE; a count of 3 gives VISIBLE.
                if((dirtyFlags & 0x6L) != 0) {
                    if(cartListCategoryCountInt1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read cartListCategory.getCount() > 0 ? View.VISIBLE : View.GONE
                cartListCategoryCountViewVISIBLE = ((cartListCategoryCountInt1) ? (View.VISIBLE) : (View.GONE));
            }

                    if (cartListCategory != null) {
                        // read cartListCategory.getSelectField()
                        cartListCategorySelectField = cartListCategory.getSelectField();
                    }
                // Registers the current selection field at slot 0, or unregisters when it is null,
                // so the selection of a replaced model no longer triggers rebinds.
                updateRegistration(0, cartListCategorySelectField);


                // A null model, field or value leaves the Boolean null; safeUnbox turns that into
                // false, so the unselected colours are used.
                if (cartListCategorySelectField != null) {
                    // read cartListCategory.getSelectField().get()
                    cartListCategorySelectFieldB_1 = cartListCategorySelectField.get();
                }


                // read cartListCategory.getSelectField().get() ?: false
                cartListCategorySelectFieldB = androidx.databinding.ViewDataBinding.safeUnbox(cartListCategorySelectFieldB_1);
            if((dirtyFlags & 0x7L) != 0) {
                if(cartListCategorySelectFieldB) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read cartListCategory.getSelectField().get() ? @color/white_four : @color/black
                cartListCategorySelectFieldBWhiteFourAndroidColorBlackInt0 = ((cartListCategorySelectFieldB) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText, R.color.white_four)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText, R.color.black)));
                // read cartListCategory.getSelectField().get() ? @drawable/drawable_circle_greyish_brown : @drawable/drawable_circle_black
                countTextJavaLangObjectRawDrawableCircleGreyishBrownGetCountTextAndroidDrawable = ((cartListCategorySelectFieldB) ? (androidx.databinding.ViewDataBinding.getDrawableFromResource(this.countText, R.drawable.drawable_circle_greyish_brown)) : (androidx.databinding.ViewDataBinding.getDrawableFromResource(this.countText, R.drawable.drawable_circle_black)));
                // read cartListCategory.getSelectField().get() ? @color/black : @color/pale_grey_two
                rootLayoutJavaLangObjectRawPaleGreyTwoInt0 = ((cartListCategorySelectFieldB) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.rootLayout, R.color.black)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.rootLayout, R.color.pale_grey_two)));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Selected rows get a black background, white_four title text and a greyish brown
            // count circle. Unselected rows get a pale_grey_two background, black text and a black
            // circle.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(rootLayoutJavaLangObjectRawPaleGreyTwoInt0));
            this.titleText.setTextColor(cartListCategorySelectFieldBWhiteFourAndroidColorBlackInt0);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.countText, countTextJavaLangObjectRawDrawableCircleGreyishBrownGetCountTextAndroidDrawable);
        }
        // The click listener never changes, so it is attached only on a full invalidate (0x4),
        // including the one run from the constructor.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(this.clickListener);
        }
        // Texts and count visibility are skipped when only the selection changed (0x1), since none
        // of them depends on it.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cartListCategoryTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, cartListCategoryStrCount);
            this.countText.setVisibility(cartListCategoryCountViewVISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings still has
            // work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because bit 0x4 alone already reaches every
                // update group in executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
