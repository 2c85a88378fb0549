/*
 * Supplies one shared function object that takes a DialogInterface, does nothing and returns Unit,
 * for dialog buttons that need a listener but no action.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.quotation;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Cancel button action of the confirm dialog; it does nothing.
final class EmptyDialogListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final EmptyDialogListener INSTANCE = new EmptyDialogListener();

    EmptyDialogListener() {
        // Passes arity 1, matching the single DialogInterface parameter.
        super(1);
    }

    public final void onClick(DialogInterface dialogInterface) {
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface) {
        onClick(dialogInterface);
        return Unit.INSTANCE;
    }
}
