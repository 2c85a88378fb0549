/*
 * Supplies the main-thread and background RxJava schedulers through one replaceable interface.
 */
package com.fendatec.app.scheduler;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler mainThread();

    Scheduler io();
}
