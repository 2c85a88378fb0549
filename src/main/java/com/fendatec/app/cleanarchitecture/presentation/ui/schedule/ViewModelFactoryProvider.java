/*
 * Zero-argument function handed to LazyKt.lazy by ScheduleActivity; each invoke obtains a
 * ServiceApi from ApiServiceFactory.instance and wraps it in a new ScheduleViewModelFactory.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.schedule;

import com.fendatec.app.api.ApiServiceFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelFactoryProvider extends Lambda<ScheduleViewModelFactory> implements Function0<ScheduleViewModelFactory> {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    ViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final ScheduleViewModelFactory invoke() {
        return new ScheduleViewModelFactory(ApiServiceFactory.instance.createServiceApi());
    }
}
