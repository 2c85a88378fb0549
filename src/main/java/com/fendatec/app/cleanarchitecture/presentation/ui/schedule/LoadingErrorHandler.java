/*
 * Error callback for the activity's loading subscription; it only logs the failure message with an
 * "isLoading" prefix and changes nothing on screen.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.schedule;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class LoadingErrorHandler<T> implements Consumer<Throwable> {
    public static final LoadingErrorHandler INSTANCE = new LoadingErrorHandler();

    LoadingErrorHandler() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.error("isLoading " + throwable.getMessage());
    }
}
