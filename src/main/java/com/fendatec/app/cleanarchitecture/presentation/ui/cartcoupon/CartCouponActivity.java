/*
 * Screen that lists coupons for one cart item and lets the user pick one from a spinner. onCreate
 * inflates the layout and reads the cart item, product and quotation numbers from the intent. It
 * builds CartCouponViewModel through Koin with those numbers, binds it, attaches the list adapter,
 * registers LiveData observers and finally calls loadCoupons. The observers close the screen, show
 * error toasts, scroll the list to the top, and rebuild the spinner whenever a non-empty coupon
 * list arrives. The static access$ methods let the observers and CouponSpinnerListener reach the
 * private binding, view model and spinner setup.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon;

import android.os.Bundle;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.binding.CartCouponBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon.adapter.CartCouponAdapter;
import com.fendatec.app.util.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CartCouponActivity extends BaseActivity {
    /**
     * Companion instance with no members of its own.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Assigned in onCreate. Every read checks it and throws an uninitialized-property error, so
     * any use before onCreate fails at once.
     */
    private CartCouponBinding binding;
    /**
     * Created in onCreate only after the intent numbers pass their check; CouponSpinnerListener
     * reaches it through access$getViewModel$p.
     */
    private CartCouponViewModel viewModel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Used by CouponSpinnerListener and the notify observer; it throws rather than return null
     * when binding is not set yet.
     */
    public static final CartCouponBinding access$getBinding$p(CartCouponActivity cartCouponActivity) {
        CartCouponBinding cartCouponBinding = cartCouponActivity.binding;
        if (cartCouponBinding != null) {
            return cartCouponBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Bridge used by the coupons observer to rebuild the spinner.
     */
    public static final void access$setupCouponSpinner(CartCouponActivity cartCouponActivity, List list) {
        cartCouponActivity.setupCouponSpinner(list);
    }

    public static final CartCouponViewModel access$getViewModel$p(CartCouponActivity cartCouponActivity) {
        CartCouponViewModel cartCouponViewModel = cartCouponActivity.viewModel;
        if (cartCouponViewModel != null) {
            return cartCouponViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Attaches a new CartCouponAdapter to the coupon RecyclerView; onCreate calls it once, after
     * the view model is bound.
     */
    private final void checkSession() {
        CartCouponBinding cartCouponBinding = this.binding;
        if (cartCouponBinding != null) {
            RecyclerView recyclerView = cartCouponBinding.couponList;
            Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "binding.rvActivityCartCoupon");
            recyclerView.setAdapter(new CartCouponAdapter());
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Registers four LiveData observers with this activity as lifecycle owner. They get updates
     * only while the activity is started and are removed when it is destroyed. Before each
     * registration, viewModel is read again and throws if it is still unset.
     */
    private final void logoutOnStop() {
        CartCouponViewModel cartCouponViewModel = this.viewModel;
        if (cartCouponViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        cartCouponViewModel.getRefreshEvent().observe(this, new Observer<Object>() {
            @Override
            public final void onChanged(Object o) {
                // Any refresh event, whatever its value, closes the screen through onBackPressed,
                // which also turns off the transition animation.
                CartCouponActivity.this.onBackPressed();
            }
        });
        cartCouponViewModel = this.viewModel;
        if (cartCouponViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        cartCouponViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String message) {
                // A null message shows an empty toast instead of failing.
                Toast toast = Toast.makeText(CartCouponActivity.this, message == null ? "" : message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        cartCouponViewModel = this.viewModel;
        if (cartCouponViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        cartCouponViewModel.getNotifyEvent().observe(this, new Observer<Object>() {
            @Override
            public final void onChanged(Object o) {
                // Each notify event brings the coupon list back to its first row.
                CartCouponActivity.access$getBinding$p(CartCouponActivity.this).couponList.scrollToPosition(0);
            }
        });
        cartCouponViewModel = this.viewModel;
        if (cartCouponViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        cartCouponViewModel.getCoupons().observe(this, new Observer<List<CartCoupon>>() {
            @Override
            public final void onChanged(List<CartCoupon> list) {
                // A null or empty list leaves the current spinner untouched; otherwise only the
                // coupon titles go to the spinner, in list order.
                if (list != null && !list.isEmpty()) {
                    List<String> titles = new ArrayList<>();
                    Iterator<CartCoupon> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        titles.add(iterator.next().getCouponTitle());
                    }
                    // A new adapter is built on each non-empty update, so earlier spinner entries
                    // are replaced, not added to.
                    CartCouponActivity.access$setupCouponSpinner(CartCouponActivity.this, titles);
                }
            }
        });
    }

    private final void setupCouponSpinner(List<String> list) {
        // The collapsed row and the drop-down rows use the same layout.
        CouponSpinnerAdapter couponSpinnerAdapter = new CouponSpinnerAdapter(this, this, R.layout.item_spinner_question);
        couponSpinnerAdapter.setDropDownViewResource(R.layout.item_spinner_question);
        // The hint is added first, at position 0, so coupon i sits at position i + 1. With three
        // coupons the spinner holds four entries, and the third coupon is at position 3.
        couponSpinnerAdapter.add(getString(R.string.select_usable_coupon));
        couponSpinnerAdapter.addAll(list);
        CartCouponBinding cartCouponBinding = this.binding;
        if (cartCouponBinding != null) {
            Spinner spinner = cartCouponBinding.couponSpinner;
            spinner.setAdapter(couponSpinnerAdapter);
            // The listener keeps the spinner so it can reset the selection, and keeps the activity
            // so it can reach the view model and binding.
            spinner.setOnItemSelectedListener(new CouponSpinnerListener(spinner, this, couponSpinnerAdapter));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 and 0 closes the screen with no exit or enter animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflates and attaches the layout and returns its generated binding, which is then cast
        // to CartCouponBinding.
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_cart_coupon);
        Intrinsics.checkExpressionValueIsNotNull((Object) contentBinding, "DataBindingUtil.setConte…out.activity_cart_coupon)");
        this.binding = (CartCouponBinding) contentBinding;
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Binding expressions in the layout that read LiveData refresh only when the binding has a
        // lifecycle owner.
        viewDataBinding.setLifecycleOwner(this);
        // getIntExtra returns -1 when an extra is missing, so each missing number reads as -1.
        int cartItemNo = getIntent().getIntExtra("extra_cart_item_no", -1);
        int productNo = getIntent().getIntExtra("extra_product_no", -1);
        int quotationNo = getIntent().getIntExtra("extra_quotation_no", -1);
        Logger.debug("cartItemNo : " + cartItemNo + " , productNo : " + productNo + " , quotationNo : " + quotationNo);
        // Cart item and product numbers must be positive. A missing extra gives -1, and the
        // activity throws before any view model exists. quotationNo is never checked and may stay
        // -1.
        if (cartItemNo <= 0 || productNo <= 0) {
            throw new IllegalStateException("COUPON PARAMETER is -1".toString());
        }
        // Koin resolves the view model for this activity with no qualifier.
        // CouponParametersFactory supplies the three numbers as parameters, in the order cart
        // item, product, quotation.
        this.viewModel = (CartCouponViewModel) LifecycleOwnerExtKt.getViewModel(this, Reflection.getOrCreateKotlinClass(CartCouponViewModel.class), null, new CouponParametersFactory(cartItemNo, productNo, quotationNo));
        CartCouponBinding cartCouponBinding = this.binding;
        if (cartCouponBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CartCouponViewModel cartCouponViewModel = this.viewModel;
        if (cartCouponViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Hands the view model to the layout's coupon variable.
        cartCouponBinding.setCoupon(cartCouponViewModel);
        // The adapter and all observers are in place before loadCoupons is called.
        checkSession();
        logoutOnStop();
        CartCouponViewModel cartCouponViewModel2 = this.viewModel;
        if (cartCouponViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        cartCouponViewModel2.loadCoupons();
    }
}
