/*
 * Logs a throwable's message as an error; MyProfileFragment uses its shared instance for failures
 * of the profile-update stream.
 */
package com.fendatec.app.ui.main.myprofile;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class ProfileErrorConsumer<T> implements Consumer<Throwable> {
   public static final ProfileErrorConsumer INSTANCE = new ProfileErrorConsumer<>();

   @Override
   public final void accept(Throwable it) {
      Logger.error(it.getMessage());
   }
}
