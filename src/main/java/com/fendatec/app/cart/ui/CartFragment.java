/*
 * Builds the cart screen. It inflates the layout, gets a CartViewModel from Koin with CART and -1
 * as parameters, binds it together with a title bar, and attaches a CartAdapter in CART mode. It
 * then turns each LiveData of the view model into a UI action: list updates go to the adapter, and
 * one-shot events open a quotation dialog, a confirm dialog, another activity, the login screen or
 * a toast.
 */
package com.fendatec.app.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.binding.CartContentBinding;
import com.fendatec.app.cart.adapter.CartAdapter;
import com.fendatec.app.dialog.QuotationDialogFragment;
import com.fendatec.app.ui.dialog.TitledAction;
import com.fendatec.app.ui.login.LoginActivity;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import org.koin.core.parameter.DefinitionParametersKt;

/**
 * The Cart tab of MainActivity: the user's cart by category, with counts, selection, totals and
 * the buttons to the product list, coupons, options, quotations and the order page.
 */
public final class CartFragment extends BaseFragment {
    private CartViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CartContentBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_cart, container, false);
        // The view lifecycle owner stops layout LiveData updates once the view is destroyed, even
        // while the fragment itself lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The parameter lambda is only used when Koin first creates the view model for this
        // fragment; later calls return the stored one.
        viewModel = (CartViewModel) LifecycleOwnerExtKt.getViewModel(this, Reflection.getOrCreateKotlinClass(CartViewModel.class), null,
                () -> DefinitionParametersKt.parametersOf(CartMode.CART, -1));
        binding.setCategoryViewModel(viewModel);
        binding.setPresenter(new TitledAction(getString(R.string.cart_title), false, null));
        CartAdapter adapter = new CartAdapter(CartMode.CART);
        binding.cartList.setAdapter(adapter);

        viewModel.getCartItems().observe(getViewLifecycleOwner(), items -> {
            // Full lists go through the diff; the cartItemsUpdate stream below replaces the rows
            // and redraws all of them.
            if (items != null) adapter.updateItems(items);
        });
        viewModel.getCartItemsUpdate().observe(getViewLifecycleOwner(), items -> {
            if (items != null) adapter.replaceItems(items);
        });
        viewModel.getQuotationSaveEvent().observe(getViewLifecycleOwner(), event -> {
            // Nothing opens when the event or its content is null.
            String cartItemNos = event == null ? null : event.take();
            if (cartItemNos != null) QuotationDialogFragment.Companion.show(getChildFragmentManager(), cartItemNos);
        });
        viewModel.getConfirmDialogEvent().observe(getViewLifecycleOwner(), event -> {
            Pair<String, ? extends kotlin.jvm.functions.Function0<kotlin.Unit>> confirm = event == null ? null : event.take();
            if (confirm == null) return;
            new AlertDialog.Builder(requireContext())
                    .setMessage(confirm.getFirst())
                    .setPositiveButton(R.string.ok, (dialog, which) -> confirm.getSecond().invoke())
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        });
        // Both navigation streams share open, which ignores a null target.
        viewModel.getNavigateEvent().observe(getViewLifecycleOwner(), event -> open(event == null ? null : event.take()));
        viewModel.getNavigateWithExtrasEvent().observe(getViewLifecycleOwner(), event -> open(event == null ? null : event.take()));
        // The event value is not read: login opens on each emission.
        viewModel.getLoginRequiredEvent().observe(getViewLifecycleOwner(), it -> LoginActivity.companion.launch(requireContext()));
        viewModel.getMessageEvent().observe(getViewLifecycleOwner(), event -> {
            String message = event == null ? null : event.take();
            if (message != null) showToast(message);
        });
        return binding.getRoot();
    }

    /** The cart is read again each time the tab shows, so changes made on other screens appear. */
    @Override
    public void onResume() {
        super.onResume();
        // viewModel was assigned in onCreateView, which the lifecycle runs before onResume.
        viewModel.loadData();
    }

    private void open(Pair<? extends kotlin.reflect.KClass<?>, Bundle> target) {
        if (target == null) return;
        // The KClass is turned into a Java class for the Intent; extras are added only when a
        // Bundle was given.
        Intent intent = new Intent(requireContext(), JvmClassMappingKt.getJavaClass(target.getFirst()));
        if (target.getSecond() != null) intent.putExtras(target.getSecond());
        startActivity(intent);
    }
}
