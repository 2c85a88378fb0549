/*
 * Binds one CartOption to a row with a title, a price, a count and delete, decrease and increase
 * controls. The option's price and count ObservableFields are observed as local fields 0 and 1, so
 * a change to either sets its dirty bit and refreshes only the matching text. Replacing the
 * option, or a full refresh, rereads everything. The option flag drives the state of both buttons
 * and the title and price colors. Clicks reach onItemClick through PositionClickListener source
 * ids and call deleteOption, downCount or upCount on the bound option.
 */
package com.fendatec.app.binding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendatec.app.R;

public class CartOptionItemBindingImpl extends CartOptionItemBinding implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @SuppressLint("UseSparseArrays")
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();


    static {
        // Index 7, the layout passed to the base class, is found by its id rather than by tag.
        sViewsWithIds.put(R.id.llItemCartOption, 7);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @NonNull
    private final android.widget.ImageButton decreaseButton;

    @NonNull
    private final TextView countText;

    @NonNull
    private final android.widget.ImageButton increaseButton;

    @NonNull
    private final TextView priceText;

    @Nullable
    private final android.view.View.OnClickListener increaseClickListener;

    @Nullable
    private final android.view.View.OnClickListener deleteClickListener;

    @Nullable
    private final android.view.View.OnClickListener decreaseClickListener;

    /**
     * Bit 0x1 means the price field changed, 0x2 the count field changed, 0x4 the option was
     * replaced, and 0x8 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public CartOptionItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CartOptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the price and count observable slots.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[7]
                , (TextView) bindings[1]
        );
        this.optionIcon.setTag(null);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
        decreaseButton = (android.widget.ImageButton) bindings[3];
        decreaseButton.setTag(null);
        countText = (TextView) bindings[4];
        countText.setTag(null);
        increaseButton = (android.widget.ImageButton) bindings[5];
        increaseButton.setTag(null);
        priceText = (TextView) bindings[6];
        priceText.setTag(null);
        optionTitle.setTag(null);
        setRootTag(root);
        // listeners
        increaseClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 3);
        deleteClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 1);
        decreaseClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 falls inside every mask in executeBindings, so all texts, colors, button
            // states and listeners are reapplied.
            mDirtyFlags = 0x8L;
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
        // Variable id 2 is the cart option, the same id that setCartOption passes to
        // notifyPropertyChanged.
        if (2 == variableId) {
            setCartOption((com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCartOption(@Nullable com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption CartOption) {
        this.cartOption = CartOption;
        synchronized (this) {
            // Bit 0x4 rereads the flag, title, price and count from the new option and
            // re-registers both observable fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the price field and slot 1 the count field, as registered with
        // updateRegistration. Only fieldId 0, a change to the whole value, sets a bit and returns
        // true.
        switch (localFieldId) {
            case 0 :
                return onChangeCartOptionStrOptionPriceField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCartOptionCountField((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCartOptionStrOptionPriceField(androidx.databinding.ObservableField<java.lang.String> CartOptionStrOptionPriceField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCartOptionCountField(androidx.databinding.ObservableField<java.lang.Integer> CartOptionCountField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean cartOptionFlag = false;
        int cartOptionFlagOptionPriceRIdColor = 0;
        java.lang.String cartOptionStrOptionPriceFieldGet = null;
        java.lang.String cartOptionCountFieldGetJavaLangStringValueOf = null;
        int cartOptionFlagTitleRIdColor = 0;
        java.lang.String cartOptionTitle = null;
        androidx.databinding.ObservableField<java.lang.String> cartOptionStrOptionPriceField = null;
        androidx.databinding.ObservableField<java.lang.Integer> cartOptionCountField = null;
        java.lang.Integer cartOptionCountFieldGet = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and cleared under the lock, so a field change that arrives
            // during the pass sets a new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption cartOption = this.cartOption;

        // Mask 0xc covers the flag and title, 0xd the price and 0xe the count. Example: the count
        // field goes from 2 to 3, so dirtyFlags is 0x2, only the count branch runs, and countText
        // shows "3".
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {

                // A null option leaves the flag false and the title null. setEnableState then gets
                // false and both texts get very_light_pink_thirteen.
                if (cartOption != null) {
                    // read cartOption.flag
                    cartOptionFlag = cartOption.getFlag();
                    // read cartOption.title
                    cartOptionTitle = cartOption.getTitle();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(cartOptionFlag) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read cartOption.flag ? @color/black : @color/very_light_pink_thirteen
                cartOptionFlagTitleRIdColor = cartOptionFlag ? getColorFromResource(this.optionTitle, R.color.black) : getColorFromResource(this.optionTitle, R.color.very_light_pink_thirteen);
                // read cartOption.flag ? @color/black : @color/very_light_pink_thirteen
                cartOptionFlagOptionPriceRIdColor = cartOptionFlag ? getColorFromResource(priceText, R.color.black) : getColorFromResource(priceText, R.color.very_light_pink_thirteen);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (cartOption != null) {
                    // read cartOption.strOptionPriceField
                    cartOptionStrOptionPriceField = cartOption.getStrOptionPriceField();
                }
                // Re-registering slot 0 on each pass moves the observer to the price field of
                // whichever option is bound now. A null option registers null.
                updateRegistration(0, cartOptionStrOptionPriceField);

                if (cartOptionStrOptionPriceField != null) {
                    // read cartOption.strOptionPriceField.get()
                    cartOptionStrOptionPriceFieldGet = cartOptionStrOptionPriceField.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (cartOption != null) {
                    // read cartOption.countField
                    cartOptionCountField = cartOption.getCountField();
                }
                // Slot 1 is re-registered the same way for the count field. With no option bound,
                // the count text still ends up as "0".
                updateRegistration(1, cartOptionCountField);

                if (cartOptionCountField != null) {
                    // read cartOption.countField.get()
                    cartOptionCountFieldGet = cartOptionCountField.get();
                }

                // read String.valueOf(cartOption.countField.get()), null counts as 0
                cartOptionCountFieldGetJavaLangStringValueOf = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(cartOptionCountFieldGet));
            }
        }
        // The listeners never change, so they are set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.optionIcon.setOnClickListener(deleteClickListener);
            this.decreaseButton.setOnClickListener(decreaseClickListener);
            this.increaseButton.setOnClickListener(increaseClickListener);
        }
        // Both buttons receive the same flag value, so their states change together.
        if ((dirtyFlags & 0xcL) != 0) {
            com.fendatec.app.binding2.ImageViewKt.setEnableState(this.decreaseButton, cartOptionFlag);
            com.fendatec.app.binding2.ImageViewKt.setEnableState(this.increaseButton, cartOptionFlag);
            this.priceText.setTextColor(cartOptionFlagOptionPriceRIdColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionTitle, cartOptionTitle);
            this.optionTitle.setTextColor(cartOptionFlagTitleRIdColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The count text uses mask 0xe, so a price-only change (0x1) leaves it untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, cartOptionCountFieldGetJavaLangStringValueOf);
        }
        // The price text uses mask 0xd, so a count-only change does not rewrite it.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, cartOptionStrOptionPriceFieldGet);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        boolean cartOptionJavaLangObjectNull = false;
        com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption cartOption = this.cartOption;



        // Each case checks for a bound option first. With none bound, the click is ignored.
        switch(sourceId) {
            case 1: {
                cartOptionJavaLangObjectNull = (cartOption) != (null);
                if (cartOptionJavaLangObjectNull) {


                    cartOption.deleteOption();
                }
                break;
            }
            case 2: {
                cartOptionJavaLangObjectNull = (cartOption) != (null);
                if (cartOptionJavaLangObjectNull) {


                    cartOption.downCount();
                }
                break;
            }
            case 3: {
                cartOptionJavaLangObjectNull = (cartOption) != (null);
                if (cartOptionJavaLangObjectNull) {

                    cartOption.upCount();
                }
                break;
            }
        }
    }
}
