/*
 * Logs the throwable's message through Logger when the schedule-detail request fails, and is
 * shared as one static instance.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.scheduledetail;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class ScheduleDetailErrorLogger<T> implements Consumer<Throwable> {
   public static final ScheduleDetailErrorLogger INSTANCE = new ScheduleDetailErrorLogger();

   @Override
   public final void accept(Throwable throwable) {
      Logger.error(throwable.getMessage());
   }
}
