/*
 * Creates a ScheduleViewModel around the ServiceApi given at construction; create ignores the
 * requested class and always builds a ScheduleViewModel, cast to the caller's type.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.schedule;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fendatec.app.api.ServiceApi;

public final class ScheduleViewModelFactory implements ViewModelProvider.Factory {
    private final ServiceApi serviceApi;

    public ScheduleViewModelFactory(ServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ScheduleViewModel(this.serviceApi);
    }
}
