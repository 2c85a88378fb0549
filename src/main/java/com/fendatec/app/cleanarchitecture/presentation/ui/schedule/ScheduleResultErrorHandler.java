/*
 * Error callback for the activity's schedule-result subscription; it only logs the message with a
 * "scheduleResult" prefix, and the adapter keeps whatever items it had.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.schedule;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class ScheduleResultErrorHandler<T> implements Consumer<Throwable> {
    public static final ScheduleResultErrorHandler INSTANCE = new ScheduleResultErrorHandler();

    ScheduleResultErrorHandler() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.error("scheduleResult " + throwable.getMessage());
    }
}
