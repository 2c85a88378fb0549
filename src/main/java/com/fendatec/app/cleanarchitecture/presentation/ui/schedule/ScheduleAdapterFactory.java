/*
 * Supplies a fresh ScheduleAdapter from its zero-argument invoke; the activity passes INSTANCE to
 * LazyKt.lazy, so each activity builds its adapter once, on first use.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.schedule;

import com.fendatec.app.schedule.ScheduleAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScheduleAdapterFactory extends Lambda<ScheduleAdapter> implements Function0<ScheduleAdapter> {
    public static final ScheduleAdapterFactory INSTANCE = new ScheduleAdapterFactory();

    ScheduleAdapterFactory() {
        super(0);
    }

    @Override
    public final ScheduleAdapter invoke() {
        return new ScheduleAdapter();
    }
}
