/*
 * Logs a failed dashboard request as an error by prefixing the throwable's message with
 * "postGetDashboard". MyProfileFragment reuses one shared, stateless instance.
 */
package com.fendatec.app.ui.main.myprofile;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class DashboardErrorConsumer<T> implements Consumer<Throwable> {
   public static final DashboardErrorConsumer INSTANCE = new DashboardErrorConsumer<>();

   @Override
   public final void accept(Throwable it) {
      Logger.error("postGetDashboard " + it.getMessage());
   }
}
