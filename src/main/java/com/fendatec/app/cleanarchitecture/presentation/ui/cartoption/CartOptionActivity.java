/*
 * Edits the options of one product in a cart or quotation. It reads the product and quotation
 * numbers from the intent and gets a Koin view model built with them. It feeds a spinner from the
 * product's options, and picking an entry hands its index to addOption. The view model's notifiers
 * then scroll the list, close the screen after a save or show an error toast.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartoption;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.binding.CartOptionBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartoption.adapter.CartOptionAdapter;

import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import org.koin.core.parameter.DefinitionParametersKt;

/**
 * Options of a cart (or quotation) item: the spinner adds one of the product's options, each row
 * changes its count or removes it, and save sends them; the screen closes once they are saved.
 */
public final class CartOptionActivity extends BaseActivity {
    private CartOptionBinding binding;
    private CartOptionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cart_option);
        binding.setLifecycleOwner(this);
        // quotationNo defaults to -1 when absent and is passed on unchanged; only productNo is
        // required.
        int productNo = getIntent().getIntExtra("extra_product_no", -1);
        int quotationNo = getIntent().getIntExtra("extra_quotation_no", -1);
        // A missing or non-positive product number stops the screen at once.
        if (productNo <= 0) throw new IllegalStateException("OPTION PARAMETER is -1");
        // The two values reach the view model's Koin definition in this order: productNo, then
        // quotationNo.
        viewModel = (CartOptionViewModel) LifecycleOwnerExtKt.getViewModel(this, Reflection.getOrCreateKotlinClass(CartOptionViewModel.class), null,
                () -> DefinitionParametersKt.parametersOf(productNo, quotationNo));
        binding.setViewModel(viewModel);
        binding.cartList.setAdapter(new CartOptionAdapter());

        viewModel.getProductOptions().observe(this, options -> {
            // A null or empty list leaves the spinner as it was.
            if (options == null || options.isEmpty()) return;
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_spinner_question);
            adapter.setDropDownViewResource(R.layout.item_spinner_question);
            // Row 0 is a prompt, so each option sits one row below its index in the list.
            adapter.add(getString(R.string.select_option));
            for (CartOption option : options) adapter.add(option.getTitle() + " " + option.getStrOptionPrice());
            binding.optionSpinner.setAdapter(adapter);
            binding.optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracting 1 maps the spinner row back to the option index: row 1 adds
                    // option 0, and the prompt row gives -1.
                    viewModel.addOption(position - 1);
                    // Going back to the prompt lets the same option be picked again, because a
                    // spinner does not report a reselection of its current row.
                    binding.optionSpinner.setSelection(0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        });
        // After an option is added, the list jumps back to its first row.
        viewModel.getOptionAddedNotifier().observe(this, it -> binding.cartList.scrollToPosition(0));
        viewModel.getChangeNotifier().observe(this, it -> onBackPressed());
        viewModel.getErrorMessage().observe(this, message -> {
            if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
        viewModel.loadOptions();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero animations close the screen without a transition.
        overridePendingTransition(0, 0);
    }
}
