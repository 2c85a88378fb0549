/*
 * A shared RxJava error handler that logs only the throwable's message, not its stack trace.
 * loadTopList passes in the single instance created by the static initializer.
 */
package com.fendatec.app.ui.main.search;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class ThrowableLogger<T> implements Consumer<Throwable> {
    public static final ThrowableLogger instance;

    @Override
    public final void accept(Throwable it) { Logger.error(it.getMessage());

    }

    static {
        ThrowableLogger logger = new ThrowableLogger();
        instance = logger;
    }
}
