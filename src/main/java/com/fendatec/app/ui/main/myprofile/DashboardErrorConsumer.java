package com.fendatec.app.ui.main.myprofile;

import com.fendatec.app.util.Logger;

import e.b.w.d_2;

/**
 * Logs with a prefix; no toast is shown, so the screen keeps its previous values.
 */
final class DashboardErrorConsumer<T> implements d_2<Throwable> {
   public static final DashboardErrorConsumer INSTANCE = new DashboardErrorConsumer<>();

   @Override
   public final void a(Throwable it) {
      Logger.error("postGetDashboard " + it.getMessage());
   }
}
