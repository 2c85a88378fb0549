/*
 * Error callback for the activity's toast subscription; it logs the message with a "toastMessage"
 * prefix and shows nothing.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.schedule;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class ToastErrorHandler<T> implements Consumer<Throwable> {
    public static final ToastErrorHandler INSTANCE = new ToastErrorHandler();

    ToastErrorHandler() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.error("toastMessage " + throwable.getMessage());
    }
}
