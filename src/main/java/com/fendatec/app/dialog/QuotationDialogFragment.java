/*
 * Asks for a quotation title in an AlertDialog and saves the cart items under it. Companion.show
 * passes the item numbers as an argument, and the positive button runs save. save checks the
 * title, fetches QuotationRepository from Koin and closes the dialog only when the save reports
 * success.
 */
package com.fendatec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fendatec.app.R;
import com.fendatec.app.cart.repository.QuotationRepository;
import com.fendatec.app.util.Logger;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Reflection;

import org.koin.core.context.GlobalContext;

/**
 * Asks the title under which the selected cart items are saved as a new quotation of the user,
 * and saves them; the dialog stays open while the title is empty or the save is refused.
 */
public final class QuotationDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();
    private static final String KEY_CART_ITEM_NOS = "cart_item_nos";
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static final class Companion {
        /** cartItemNos: the cart item numbers joined by ",". */
        public void show(FragmentManager fragmentManager, String cartItemNos) {
            // Each call creates a new dialog that carries its own item numbers.
            QuotationDialogFragment dialog = new QuotationDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString(KEY_CART_ITEM_NOS, cartItemNos);
            dialog.setArguments(arguments);
            dialog.show(fragmentManager, "QuotationDialogFragment");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText titleEdit = new EditText(requireContext());
        titleEdit.setId(R.id.etQuotationDialogTitle);
        titleEdit.setHint(R.string.quotation_title_hint);
        titleEdit.setSingleLine();
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.quotation_save_title)
                .setView(titleEdit)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The listener is set after the dialog is shown, replacing the null one given to the
        // builder, so a tap runs save and the dialog no longer closes by itself.
        dialog.setOnShowListener(it -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> save(titleEdit.getText().toString().trim())));
        return dialog;
    }

    private void save(String title) {
        // The application context is taken before the request, so the toasts in the callback do
        // not depend on the fragment still being attached.
        Context context = requireContext().getApplicationContext();
        // The title is trimmed before this check, so a title of only spaces counts as empty.
        if (title.isEmpty()) {
            Toast.makeText(context, R.string.quotation_title_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        QuotationRepository repository = GlobalContext.get().getKoin()
                .get(Reflection.getOrCreateKotlinClass(QuotationRepository.class), null, null);
        // Missing item numbers are sent as "".
        disposables.add(repository.saveQuotation(requireArguments().getString(KEY_CART_ITEM_NOS, ""), title)
                .subscribe(result -> {
                    if (result.getResult()) {
                        Toast.makeText(context, R.string.quotation_saved, Toast.LENGTH_SHORT).show();
                        // dismissAllowingStateLoss still works when the result arrives after the
                        // activity has saved its state.
                        dismissAllowingStateLoss();
                    } else {
                        // A refused save keeps the dialog open and shows the description, and a
                        // null description shows as "null".
                        Toast.makeText(context, String.valueOf(result.getDescription()), Toast.LENGTH_SHORT).show();
                    }
                }, error -> Logger.error(error.getMessage())));
    }

    @Override
    public void onDestroy() {
        // Clearing drops any pending save result once the fragment is destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
