/*
 * Runs the cart product list screen. onCreate binds the layout to CartListViewModel, asks the view
 * model to load the launch category and the cart list, then sets up the lists and observes the
 * view model's LiveData. A new list refills the adapter and resets scrolling, and a count update
 * changes one product's quantity. A search event opens CartSearchActivity for a result, whose
 * returned category triggers searchByTag. Login and error events open the login screen or show a
 * toast. The header button is shown only after enough downward scrolling, and tapping it scrolls
 * back to the top.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.base.BindingListAdapter;
import com.fendatec.app.binding.CartListBinding;
import com.fendatec.app.binding.CartListCategoryBaseBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartList;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartlist.adapter.CartListAdapter;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch.CartSearchActivity;
import com.fendatec.app.ui.dialog.TitledAction;
import com.fendatec.app.ui.login.LoginActivity;
import com.fendatec.app.util.ConsumableValue;
import com.fendatec.app.util.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import java.util.List;

public final class CartListActivity extends BaseActivity {

    /**
     * Extra key used to read the starting category and the category returned from the search
     * screen; the search launch repeats the same literal rather than using this constant.
     */
    private static final String KEY_CATEGORY = "KEY_CATEGORY";

    private final CartListAdapter productAdapter = new CartListAdapter();
    /**
     * Net vertical scroll in pixels since the last list load, built by summing dy in onScrolled
     * and set back to 0 whenever a new list arrives.
     */
    private int scrollDistance = 0;

    private CartListBinding binding;
    /**
     * Created on the first getViewModel call with a null qualifier and no parameters, so Koin is
     * asked for the view model once per activity instance.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new CartListActivity$ViewModelInitializer(this, null, null));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned here, before setupToolbar and setupRecyclerViews, which both
        // read it.
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(CartListActivity.this, R.layout.activity_cart_list);
        binding = (CartListBinding) dataBinding;
        binding.setCartListViewModel(getViewModel());
        binding.setLifecycleOwner((LifecycleOwner) CartListActivity.this);
        // Loads are started before the observers are attached; LiveData still delivers its latest
        // value once it is observed, so a result set in between is not lost.
        checkSession();
        setupToolbar();
        setupRecyclerViews();
        observeViewModel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that this closing animation replaces the default transition for
        // the finish.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("requestCode : " + requestCode + " , resultCode : " + resultCode);
        // 1001 is the request code this activity uses when it starts CartSearchActivity; any other
        // result, or a cancelled search, goes only to super.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String category = null;
            if (data != null) {
                category = data.getStringExtra(KEY_CATEGORY);
            }
            Logger.debug("onActivityResult category : " + category);
            // A missing intent or a missing extra leaves category null, and then no search runs.
            if (category != null) {
                getViewModel().searchByTag(category);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupToolbar() {
        String title = this.getResources().getString(R.string.product_list);
        // The action returns Unit.INSTANCE because it is written as a Kotlin function.
        TitledAction backAction = new TitledAction(title, true, () -> {
            CartListActivity.this.onBackPressed();
            return Unit.INSTANCE;
        });
        binding.setCouponItem(backAction);
    }

    private void checkSession() {
        // When the extra is absent, the null category is passed to loadCategory as it is.
        String category = getIntent().getStringExtra(KEY_CATEGORY);
        getViewModel().loadCategory(category);
        getViewModel().loadCartList();
    }

    private CartListViewModel getViewModel() {
        Lazy viewModelLazy = this.viewModelLazy;
        return (CartListViewModel) viewModelLazy.getValue();
    }

    private void observeViewModel() {
        // The pair holds the product list and an error flag. The list is jumped to the top, so the
        // button is hidden and scrollDistance is zeroed to match the new offset.
        getViewModel().getCartListResult().observe(this, new Observer<Pair<? extends List<CartList>, ? extends Boolean>>() {
            public final void onChanged(Pair pair) {
                if (pair != null) {
                    List productList = (List)pair.component1();
                    final boolean error = (Boolean)pair.component2();
                    CartListActivity.this.productAdapter.setItems(productList, error);
                    CartListActivity.this.binding.couponList.scrollToPosition(0);
                    CartListActivity.this.hideSearchButton();
                    CartListActivity.this.scrollDistance = 0;
                }
            }
        });
        getViewModel().getCountUpdate().observe(this, new Observer<Pair<? extends Integer, ? extends Integer>>() {
            public final void onChanged(Pair pair) {
                if (pair != null) {
                    // The pair holds the product id, then its new quantity; only that product's
                    // row is changed.
                    int productId = ((Number)pair.component1()).intValue();
                    int newQuantity = ((Number)pair.component2()).intValue();
                    CartListActivity.this.productAdapter.updateProductQuantity(productId, newQuantity);
                }
            }
        });
        getViewModel().getSearchEvent().observe(this, new Observer<ConsumableValue<? extends String>>() {
            public final void onChanged(ConsumableValue consumableValue) {
                if (consumableValue != null) {
                    // This uses the same one-shot take as the login event, where null means the
                    // event was already handled.
                    String message = (String)consumableValue.take();
                    if (message != null) {
                        String category = (String)message;
                        CartListActivity that = (CartListActivity)CartListActivity.this;
                        Intent intent = new Intent((Context)that, CartSearchActivity.class);
                        intent.putExtra("KEY_CATEGORY", category);
                        // Started for a result with 1001, so the chosen category comes back
                        // through onActivityResult.
                        that.startActivityForResult(intent, 1001);
                    }
                }
            }
        });
        getViewModel().getLoginRequiredEvent().observe(this, new Observer<Object>() {
            public final void onChanged(Object it) {
                // Each event opens the login screen once; a screen made again after rotation gets it taken.
                if (((ConsumableValue) it).take() != null) LoginActivity.companion.launch(CartListActivity.this);
            }
        });
        getViewModel().getErrorEvent().observe(this, new Observer<ConsumableValue<? extends String>>() {
            public final void onChanged(ConsumableValue consumableValue) {
                if (consumableValue != null) {
                    String message = (String)consumableValue.take();
                    if (message != null) {
                        Toast toast = Toast.makeText(CartListActivity.this, message, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });
    }

    private void setupRecyclerViews() {
        final CartListBinding binding = this.binding;
        RecyclerView couponList = binding.couponList;
        couponList.setAdapter((RecyclerView.Adapter)productAdapter);
        RecyclerView spinnerList = binding.spinnerList;
        spinnerList.setAdapter((RecyclerView.Adapter)(new CategoryAdapter(R.layout.item_cart_list_category, 2)));
        // 45dp converted to pixels for this screen's density; at a density of 2.0 this is 90px.
        final int scrollThreshold = org.jetbrains.anko.DimensionsKt.dip(CartListActivity.this, 45);
        // Shows the search button only after scrolling past the threshold
        couponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up. With a 90px
                // threshold, scrolling 60 then 40 gives 100 and shows the button; scrolling 20
                // back up gives 80 and hides it again.
                CartListActivity.this.scrollDistance = CartListActivity.this.scrollDistance + dy;
                Button btnActivityCartListSearch = binding.headerButton;
                // An empty button label keeps the button hidden at any distance, and a distance
                // exactly equal to the threshold still hides it.
                if (TextUtils.isEmpty((CharSequence)btnActivityCartListSearch.getText()) || CartListActivity.this.scrollDistance <= scrollThreshold) {
                    CartListActivity.this.hideSearchButton();
                } else {
                    CartListActivity.this.showSearchButton();
                }
            }
        });
        // The click gives a smooth scroll to the top, unlike the instant jump used when a new list
        // arrives.
        binding.headerButton.setOnClickListener(new CartListActivity.ScrollToTopListener(binding));
    }

    private void hideSearchButton() {
        CartListBinding binding = this.binding;
        Button btnActivityCartListSearch = binding.headerButton;
        // Visibility is written only when it differs, because this runs on every
        // scroll callback.
        if (btnActivityCartListSearch.getVisibility() != View.GONE) {
            CartListBinding currentBinding = this.binding;
            Button searchButton = currentBinding.headerButton;
            searchButton.setVisibility(View.GONE);
        }
    }

    private void showSearchButton() {
        CartListBinding binding = this.binding;
        Button btnActivityCartListSearch = binding.headerButton;
        // Written only when it changes, like hideSearchButton, since this also runs on every
        // scroll callback.
        if (btnActivityCartListSearch.getVisibility() != View.VISIBLE) {
            CartListBinding currentBinding = this.binding;
            Button searchButton = currentBinding.headerButton;
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    public static final CartListActivity.Companion Companion = new CartListActivity.Companion();

    /**
     * Adapter for category rows; the variable id is boxed to an Integer for the base constructor.
     */
    static final class CategoryAdapter extends BindingListAdapter<CartListCategory, CartListCategoryBaseBinding> {
        CategoryAdapter(int layoutId, int variableId) {
            super(layoutId, Integer.valueOf(variableId));
        }
    }

    /**
     * Keeps the binding so that each click can reach the product list.
     */
    static final class ScrollToTopListener implements View.OnClickListener {

        final CartListBinding binding;

        @Override
        public final void onClick(View it) {
            binding.couponList.smoothScrollToPosition(0);
        }

        ScrollToTopListener(CartListBinding binding) {
            super();
            this.binding = binding;
        }
    }

    /**
     * Has only a private constructor and no members; the one instance is the static Companion
     * field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
