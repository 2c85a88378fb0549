/*
 * Binds one cart-list row: a CartListProduct's texts, image and visibility flags are copied onto
 * the row's views, and three click listeners send taps back to that product. Setting the product,
 * a change in its observed button-progress field, or invalidateAll each OR a bit into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * refreshes only the views whose mask matches. The constructor maps the views before calling
 * invalidateAll, because the first rebind is the one that attaches the listeners.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fendatec.app.R;
import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListProduct;

public class CartListItemBinding extends CartListItemBindingBase implements PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id instead of by binding tag; the bottom divider id goes to slot 10
     * of the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.flItemCartListProductBottomDivider, 10);
    }

    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final ImageView productImage2;
    private final TextView priceText;
    private final TextView detailText;
    private final Button chatButton;
    private final Button cartButton;
    private final FrameLayout bottomDivider;
    private final android.view.View.OnClickListener productUrlListener;
    private final android.view.View.OnClickListener chatListener;
    private final android.view.View.OnClickListener cartListener;
    /**
     * Bit 1 means the button-progress field changed, bit 2 that a new product was set, and bit 4 a
     * full rebind; the constructor's invalidateAll replaces this start value with 4.
     */
    private long mDirtyFlags = -1L;

    public CartListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 11-slot array: slots 0 to 9 come from the tagged views in the
        // layout and slot 10 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CartListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 10, 3 and 1 go to the base class and the others are kept here; each setTag(null)
        // clears the tag that was used only for mapping.
        super(bindingComponent, root, 1, (android.widget.FrameLayout) bindings[10],
                (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.productImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.productImage2 = (ImageView) bindings[4];
        this.productImage2.setTag(null);
        this.priceText = (TextView) bindings[5];
        this.priceText.setTag(null);
        this.detailText = (TextView) bindings[6];
        this.detailText.setTag(null);
        this.chatButton = (Button) bindings[7];
        this.chatButton.setTag(null);
        this.cartButton = (Button) bindings[8];
        this.cartButton.setTag(null);
        this.bottomDivider = (android.widget.FrameLayout) bindings[9];
        this.bottomDivider.setTag(null);
        this.productName.setTag(null);
        setRootTag(root);

        // The second argument is the click id that onItemClick switches on: 1 opens the product, 2
        // starts a chat and 3 toggles the cart.
        productUrlListener = new PositionClickListener(this, 1);
        chatListener = new PositionClickListener(this, 2);
        cartListener = new PositionClickListener(this, 3);
        // Sets bit 4 so the first executeBindings attaches the listeners and fills every view.
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the button-progress observable registered in executeBindings; any other
        // id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeBtnProgress((androidx.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBtnProgress(androidx.databinding.ObservableField<Boolean> BtnProgress, int fieldId) {
        // Only field id 0 marks the row dirty, and returning true asks the framework to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int clickId, View view) {
        // Each branch reads the product at tap time and skips the call when none is set, so a tap
        // before setCartListProduct does nothing.
        switch (clickId) {
            case 1:
                CartListProduct cartListProduct = this.cartListProduct;
                if ((cartListProduct != null)) {
                    cartListProduct.goToProductUrl(view);
                }
                break;
            case 3:
                CartListProduct cartListProduct2 = this.cartListProduct;
                if ((cartListProduct2 != null)) {
                    cartListProduct2.changeIsCart();
                }
                break;
            case 2:
                CartListProduct cartListProduct3 = this.cartListProduct;
                if ((cartListProduct3 != null)) {
                    cartListProduct3.chattingQuestion(view);
                }
                break;
        }
    }

    /**
     * Bit 2 makes the next pass re-read every product value but leaves the listeners alone, since
     * they are already attached.
     */
    public void setCartListProduct(CartListProduct CartListProduct) {
        this.cartListProduct = CartListProduct;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        switch (variableId) {
            case 2:
                setCartListProduct((CartListProduct) variable);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String imageUrl = null;
        String detail = null;
        boolean isCoupon = false;
        String productName = null;
        int tagContainer = 0;
        int tagLodContainer = 0;
        boolean btnProgress = false;
        int cartItemNo = 0;
        int first_price_mode_container = 0;
        String entName = null;
        String priceName = null;
        androidx.databinding.ObservableField<Boolean> btnProgressField = null;
        // Copying and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CartListProduct cartListProduct = this.cartListProduct;

        // Mask 7 matches any of the three bits, and mask 6 matches only a new product or a full
        // rebind. Example: with only bit 1 set (progress toggled), the product getters and text
        // setters are skipped and only the divider visibility is recomputed.
        if ((dirtyFlags & 7L) != 0) {

            if ((dirtyFlags & 6L) != 0) {

                // With no product the values keep their defaults: null texts, no coupon and item
                // number 0.
                if (cartListProduct != null) {
                    imageUrl = cartListProduct.getImageUrl();
                    detail = cartListProduct.getDetail();
                    productName = cartListProduct.getProductName();
                    isCoupon = cartListProduct.isCoupon();
                    entName = cartListProduct.getEntName();
                    cartItemNo = cartListProduct.getCartItemNo();
                    priceName = cartListProduct.getPriceName();
                }

                if ((dirtyFlags & 6L) != 0) {
                    if (isCoupon) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE, so the second image shows only for
                // coupon products.
                if (isCoupon) {
                    tagContainer = 0;
                } else {
                    tagContainer = 8;
                }
                tagLodContainer = ViewDataBinding.safeUnbox(Integer.valueOf(cartItemNo));
            }

            if (cartListProduct != null) {
                btnProgressField = cartListProduct.getBtnProgress();
            }
            // Registering local field 0 makes later changes to this observable reach
            // onFieldChange.
            this.updateRegistration(0, btnProgressField);

            // A missing product or a null value unboxes to false, which hides the divider.
            btnProgress = ViewDataBinding.safeUnbox(btnProgressField != null ? btnProgressField.get() : null);

            if ((dirtyFlags & 7L) != 0) {
                if (btnProgress) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if (btnProgress) {
                first_price_mode_container = 0;
            } else {
                first_price_mode_container = 8;
            }
        }
        // The text and image setters receive null when no product is set.
        if ((dirtyFlags & 6L) != 0) {

            com.fendatec.app.binding2.ImageViewKt.setImageUrl(this.productImage, imageUrl);
            TextViewBindingAdapter.setText(this.nameText, productName);
            this.productImage2.setVisibility(tagContainer);
            TextViewBindingAdapter.setText(this.priceText, priceName);
            TextViewBindingAdapter.setText(this.detailText, detail);
            com.fendatec.app.binding2.CartButtonKt.applyCartButtonStyle(this.cartButton, tagLodContainer);
            TextViewBindingAdapter.setText(this.productName, entName);
        }
        // Listeners are set only on a full rebind, so they are attached once after construction.
        if ((dirtyFlags & 4L) != 0) {

            this.rootLayout.setOnClickListener(this.productUrlListener);
            this.chatButton.setOnClickListener(this.chatListener);
            this.cartButton.setOnClickListener(this.cartListener);
        }
        if ((dirtyFlags & 7L) != 0) {

            // The bottom divider is visible only while the product's button-progress value is
            // true.
            this.bottomDivider.setVisibility(first_price_mode_container);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

}
