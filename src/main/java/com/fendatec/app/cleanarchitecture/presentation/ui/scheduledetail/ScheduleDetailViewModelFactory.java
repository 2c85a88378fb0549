/*
 * Supplies the ServiceApi dependency that ScheduleDetailViewModel needs, because the default
 * ViewModelProvider factory cannot pass constructor arguments.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.scheduledetail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fendatec.app.api.ServiceApi;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDetailViewModelFactory implements ViewModelProvider.Factory {
   private final ServiceApi api;

   public ScheduleDetailViewModelFactory(ServiceApi serviceApi) {
      Intrinsics.checkParameterIsNotNull(serviceApi, "serviceApi");
      this.api = serviceApi;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
      // The requested class is not checked, so every call returns a ScheduleDetailViewModel cast
      // to T.
      return (T) new ScheduleDetailViewModel(this.api);
   }
}
