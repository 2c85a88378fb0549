/*
 * Production implementation that returns Android's main-thread scheduler and RxJava's shared I/O
 * scheduler.
 */
package com.fendatec.app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

public final class SchedulerProviderImpl implements SchedulerProvider {
    @Override
    public Scheduler mainThread() {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "AndroidSchedulers.mainThread()");
        return scheduler;
    }

    @Override
    public Scheduler io() {
        // Schedulers.io is backed by a growing pool of reused threads, which suits blocking work
        // such as disk or network access.
        Scheduler scheduler = Schedulers.io();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.io()");
        return scheduler;
    }
}
