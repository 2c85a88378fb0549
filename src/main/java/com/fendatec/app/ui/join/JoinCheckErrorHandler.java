/*
 * Error consumer for the email-check request in JoinActivity; it only logs the throwable's message
 * through Logger and shows nothing to the user.
 */
package com.fendatec.app.ui.join;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class JoinCheckErrorHandler implements Consumer<Throwable> {
    public static final JoinCheckErrorHandler INSTANCE = new JoinCheckErrorHandler();

    JoinCheckErrorHandler() {
    }

    @Override
    public final void accept(Throwable th) {
        Logger.error(th.getMessage());
    }
}
