/*
 * Fills the totals row from a CartPrice. setCartPrice stores it in the inherited cartPrice field
 * and marks bit 0x1, and invalidateAll marks 0x2. executeBindings formats three amounts with
 * won_format and passes the notice to setCartOrQuotationNotice. The sum, discount and payment text
 * views are given both to the base class and to this class's own fields, so both refer to the same
 * views.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.binding2.TextViewBindingsKt;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartPrice;

/**
 * Binds the totals row of the cart and quotations (item_cart_price): the price notice, the sum,
 * the coupon discount and the amount to pay. Variable 2 is the CartPrice.
 */
public class ItemCartPriceBinding extends CartPriceBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views 5 to 7 carry no binding tag and are found by id; slots 1 to 4 are the tagged
        // texts, and slot 0 is the root.
        sViewsWithIds.put(R.id.llItemCartPrice, 5);
        sViewsWithIds.put(R.id.tvItemCartPriceTitle1, 6);
        sViewsWithIds.put(R.id.tvItemCartPriceTitle2, 7);
    }
    private final LinearLayout rootLayout;
    private final TextView noticeText;
    private final TextView sumPriceText;
    private final TextView discountText;
    private final TextView paymentText;
    private long mDirtyFlags = -1L;

    public ItemCartPriceBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, four tagged texts and three views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemCartPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the id-found views and the sum, discount and payment texts from slots
        // 2 to 4; the notice text in slot 1 stays private here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noticeText = (TextView) bindings[1];
        this.noticeText.setTag(null);
        this.sumPriceText = (TextView) bindings[2];
        this.sumPriceText.setTag(null);
        this.discountText = (TextView) bindings[3];
        this.discountText.setTag(null);
        this.paymentText = (TextView) bindings[4];
        this.paymentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 != variableId) return false;
        setCartPrice((CartPrice) variable);
        return true;
    }

    public void setCartPrice(CartPrice cartPrice) {
        this.cartPrice = cartPrice;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartPrice price = this.cartPrice;
        // With no price set nothing is written, so the views keep whatever text they last had.
        if ((dirtyFlags & 0x3L) != 0 && price != null) {
            // The notice text depends on the price's flag together with its information, both
            // handled by setCartOrQuotationNotice.
            TextViewBindingsKt.setCartOrQuotationNotice(this.noticeText, price.getFlag(), price.getInformation());
            // Each amount is passed unchanged as the format argument; the resource decides how it
            // appears.
            this.sumPriceText.setText(sumPriceText.getResources().getString(R.string.won_format, price.getSumPrice()));
            this.discountText.setText(discountText.getResources().getString(R.string.won_format, price.getCouponDiscount()));
            this.paymentText.setText(paymentText.getResources().getString(R.string.won_format, price.getSumPayment()));
        }
    }
}
