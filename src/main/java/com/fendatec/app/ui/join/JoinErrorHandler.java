/*
 * Error consumer for the member-join request in JoinActivity; it logs the throwable's message
 * through Logger and takes no other action.
 */
package com.fendatec.app.ui.join;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class JoinErrorHandler implements Consumer<Throwable> {
    public static final JoinErrorHandler INSTANCE = new JoinErrorHandler();

    JoinErrorHandler() {
    }

    @Override
    public final void accept(Throwable th) {
        Logger.error(th.getMessage());
    }
}
