/*
 * Lets the user pick a search tag and returns it to the caller. The incoming category goes to
 * loadSearchTags, and two lists show tags through data binding. As soon as the view model's search
 * query holds a non-empty tag, the screen sets it as its result and finishes.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.base.BindingListAdapter;
import com.fendatec.app.binding.CartSearchBinding;
import com.fendatec.app.ui.dialog.TitledAction;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

/**
 * Tag search of the product list: recommended tags of the category and the recent tags kept on
 * the device. The chosen tag goes back to the product list under KEY_CATEGORY.
 */
public final class CartSearchActivity extends BaseActivity {
    private static final String KEY_CATEGORY = "KEY_CATEGORY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CartSearchBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_cart_search);
        binding.setLifecycleOwner(this);
        // The view model comes from Koin without parameters.
        CartSearchViewModel viewModel = (CartSearchViewModel) LifecycleOwnerExtKt.getViewModel(this, Reflection.getOrCreateKotlinClass(CartSearchViewModel.class), null, null);
        binding.setViewModel(viewModel);
        // The title bar's back action closes the screen, and the lambda returns Unit because the
        // callback is a Kotlin function type.
        binding.setSearchState(new TitledAction(getString(R.string.cart_search_title), true, () -> {
            onBackPressed();
            return Unit.INSTANCE;
        }));
        binding.cartList.setAdapter(new TagAdapter(R.layout.item_cart_search_recent));
        binding.recentList.setAdapter(new TagAdapter(R.layout.item_cart_search_recommend));
        viewModel.getSearchQuery().observe(this, tag -> {
            // Null and empty values are skipped, so the screen closes only on an actual tag.
            if (tag == null || tag.isEmpty()) return;
            setResult(RESULT_OK, new Intent().putExtra(KEY_CATEGORY, tag));
            finish();
        });
        String category = getIntent().getStringExtra(KEY_CATEGORY);
        // A missing category is passed as an empty string.
        viewModel.loadSearchTags(category == null ? "" : category);
    }

    static final class TagAdapter extends BindingListAdapter<Object, ViewDataBinding> {
        TagAdapter(int layoutId) {
            // Each list binds its item to variable 2 of the layout it is given.
            super(layoutId, 2);
        }
    }
}
