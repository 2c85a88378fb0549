/*
 * Binds a CartCouponViewModel to the coupon screen: two LiveData values from the model drive a
 * frame layout's visibility and the coupon list's contents, and three clickable views call back
 * into the model. setCoupon raises bit 0x4. executeBindings then re-reads and re-registers
 * whichever LiveData the dirty bits call for, so later value changes arrive through onFieldChange
 * as bits 0x1 and 0x2. Click listeners are attached only on a full invalidation and route through
 * onItemClick by source id.
 */
package com.fendatec.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fendatec.app.R;
import com.fendatec.app.adapter.listener.PositionClickListener;
import com.fendatec.app.binding2.RecyclerViewKt;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon.CartCouponViewModel;

public class CartCouponBindingImpl extends CartCouponBinding implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The views at slots 6 and 7 are found by id rather than by tag and are handed to the base
        // class as plain views that no expression binds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlActivityCartCoupon, 6);
        sViewsWithIds.put(R.id.spActivityCartCoupon, 7);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.RelativeLayout couponLayout;
    private final android.widget.Button useCouponButton;
    private final android.widget.Button deleteCouponButton;
    private final android.widget.FrameLayout emptyLayout;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public CartCouponBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CartCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 for loading and slot 1 for the selected coupons.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Spinner) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.couponLayout = (android.widget.RelativeLayout) bindings[1];
        this.couponLayout.setTag(null);
        this.useCouponButton = (android.widget.Button) bindings[3];
        this.useCouponButton.setTag(null);
        this.deleteCouponButton = (android.widget.Button) bindings[4];
        this.deleteCouponButton.setTag(null);
        this.emptyLayout = (android.widget.FrameLayout) bindings[5];
        this.emptyLayout.setTag(null);
        this.couponList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
        // Source ids 1, 2 and 3 belong to couponLayout, useCouponButton and deleteCouponButton,
        // and they select the branch in onItemClick.
        mCallback3 = new PositionClickListener(this, 2);
        mCallback4 = new PositionClickListener(this, 3);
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
                // Bit 0x8 alone matches masks 0xd, 0xe and 0x8, so a full invalidation rebinds the
                // visibility, the list and the listeners.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * fieldId 0 means the LiveData value changed; bit 0x1 makes the next pass re-read loading, and
     * returning true schedules that pass.
     */
    private boolean onLoadingChanged(MutableLiveData<Boolean> Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Works the same way for the selected-coupons LiveData, raising bit 0x2.
     */
    private boolean onCouponsChanged(MutableLiveData<java.util.List<CartCoupon>> Coupons, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onCouponsChanged((MutableLiveData<java.util.List<CartCoupon>>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData couponGetLoading = null;
        LiveData couponGetSelectedCoupons = null;
        boolean couponLoadingGetValue = false;
        java.util.List<CartCoupon> couponSelectedCouponsGetValue = null;
        int emptyLayoutVisibility = 0;
        CartCouponViewModel coupon = mCoupon;

        // 0xf covers loading, the coupons, the view model and a full invalidation; each inner mask
        // then narrows the work to the parts it depends on.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (coupon != null) {
                        // read coupon.getLoading()
                        couponGetLoading = coupon.getLoading();
                    }
                    // Registering on every pass points slot 0 at the current model's LiveData, so
                    // a replaced model's old LiveData no longer feeds this binding; a null model
                    // registers null.
                    updateLiveDataRegistration(0, couponGetLoading);


                    // read coupon.getLoading().getValue()
                    couponLoadingGetValue = ViewDataBinding.safeUnbox(couponGetLoading != null ? (Boolean) couponGetLoading.getValue() : null);
                // A null LiveData or a null value unboxes to false. true gives 0 (View.VISIBLE)
                // and false gives 8 (View.GONE) for emptyLayout; bits 0x20 and 0x10 only record
                // the chosen arm locally.
                if((dirtyFlags & 0xdL) != 0) {
                    if(couponLoadingGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read coupon.getLoading().getValue() ? View.VISIBLE : View.GONE
                    emptyLayoutVisibility = ((couponLoadingGetValue) ? (0) : (8));
            }

            if ((dirtyFlags & 0xeL) != 0) {

                    if (coupon != null) {
                        // read coupon.getSelectedCoupons()
                        couponGetSelectedCoupons = coupon.getSelectedCoupons();
                    }
                    // Slot 1 follows the selected-coupons LiveData in the same way.
                    updateLiveDataRegistration(1, couponGetSelectedCoupons);


                    // The list value stays null when the model or its LiveData is null, and that
                    // null is still passed to updateCoupons.
                    if (couponGetSelectedCoupons != null) {
                        // read coupon.getSelectedCoupons().getValue()
                        couponSelectedCouponsGetValue = (java.util.List<CartCoupon>) couponGetSelectedCoupons.getValue();
                    }
            }
        }
        // Listeners are set only under bit 0x8, that is, after invalidateAll. Later setCoupon
        // calls leave them attached, and the callbacks read mCoupon at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.couponLayout.setOnClickListener(mCallback2);
            this.useCouponButton.setOnClickListener(mCallback3);
            this.deleteCouponButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.emptyLayout.setVisibility(emptyLayoutVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            RecyclerViewKt.updateCoupons(this.couponList, couponSelectedCouponsGetValue);
        }
    }

    /**
     * Reads mCoupon once into a local, so a concurrent setCoupon cannot swap it between the null
     * check and the call; a null model makes every click do nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // coupon
        CartCouponViewModel coupon = mCoupon;
        // coupon != null
        boolean couponJavaLangObjectNull = false;

        switch(sourceId) {
            // deleteCouponButton (source 3) calls applyCoupons.
            case 3: {
                // coupon != null
                couponJavaLangObjectNull = (coupon) != (null);
                if (couponJavaLangObjectNull) {


                    coupon.applyCoupons();
                }
                break;
            }
            // couponLayout (source 1) and useCouponButton (source 2) both call refresh.
            case 1: {
                // coupon != null
                couponJavaLangObjectNull = (coupon) != (null);
                if (couponJavaLangObjectNull) {


                    coupon.refresh();
                }
                break;
            }
            case 2: {
                // coupon != null
                couponJavaLangObjectNull = (coupon) != (null);
                if (couponJavaLangObjectNull) {


                    coupon.refresh();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coupon.loading
        flag 1 (0x2L): coupon.selectedCoupons
        flag 2 (0x4L): coupon
        flag 3 (0x8L): null
        flag 4 (0x10L): coupon.loading.getValue() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): coupon.loading.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public void setCoupon(CartCouponViewModel Coupon) {
        // Stores the model, raises bit 0x4, notifies property id 11 and requests a rebind that
        // re-registers both LiveData slots.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
            // Only variable id 11 is accepted; other ids return false.
            if (11 == variableId) {
                setCoupon((CartCouponViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

}
