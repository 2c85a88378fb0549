package com.fendatec.app.ui.main.myprofile;

import com.fendatec.app.util.Logger;

import e.b.w.d_2;

/**
 * Logs only the message; the screen is left unchanged.
 */
final class SetMemberInfoErrorConsumer<T> implements d_2<Throwable> {
   public static final SetMemberInfoErrorConsumer INSTANCE = new SetMemberInfoErrorConsumer<>();

   @Override
   public final void a(Throwable it) {
      Logger.error(it.getMessage());
   }
}
