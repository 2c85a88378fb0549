/*
 * A one-argument Kotlin function, shared through INSTANCE, that ignores the dialog it receives and
 * returns Unit; it is used as a dialog button handler that runs nothing of its own.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.quotationdetail;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpDialogClickListener extends Lambda implements Function1 {

    public static final NoOpDialogClickListener INSTANCE;

    static {
        final NoOpDialogClickListener mInstance = new NoOpDialogClickListener();
        INSTANCE = mInstance;
    }

    NoOpDialogClickListener() {
        super(1);
    }

    public final void invoke(DialogInterface dialog) {
    }

    @Override
    public Object invoke(Object p0) {
        // The generic entry point casts its argument, so anything other than a DialogInterface
        // throws ClassCastException.
        invoke((DialogInterface) p0);
        return Unit.INSTANCE;
    }
}
