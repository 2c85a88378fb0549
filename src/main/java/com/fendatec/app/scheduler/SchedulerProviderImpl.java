package com.fendatec.app.scheduler;

import e.b.Scheduler;
import e.b.a0.Schedulers;
import e.b.t.c.AndroidSchedulers;

import f.s.d.Intrinsics;

/**
 * Hands back the scheduler instances supplied by AndroidSchedulers and Schedulers on each call,
 * with no caching of its own.
 */
public final class SchedulerProviderImpl implements SchedulerProvider {
    @Override
    public Scheduler mainThread() {
        Scheduler scheduler = AndroidSchedulers.a();
        Intrinsics.a(scheduler, "AndroidSchedulers.mainThread()");
        return scheduler;
    }

    @Override
    public Scheduler io() {
        Scheduler scheduler = Schedulers.b();
        Intrinsics.a(scheduler, "Schedulers.io()");
        return scheduler;
    }
}
