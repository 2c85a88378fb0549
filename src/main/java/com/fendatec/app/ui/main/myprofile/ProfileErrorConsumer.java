package com.fendatec.app.ui.main.myprofile;

import com.fendatec.app.util.Logger;

import e.b.w.d_2;

/**
 * Logs only the message; the greeting and email stay as shown.
 */
final class ProfileErrorConsumer<T> implements d_2<Throwable> {
   public static final ProfileErrorConsumer INSTANCE = new ProfileErrorConsumer<>();

   @Override
   public final void a(Throwable it) {
      Logger.error(it.getMessage());
   }
}
