/*
 * Logs a throwable's message as an error; MyProfileFragment passes its shared instance as the
 * failure handler for each setMemberInfo upload.
 */
package com.fendatec.app.ui.main.myprofile;

import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class SetMemberInfoErrorConsumer<T> implements Consumer<Throwable> {
   public static final SetMemberInfoErrorConsumer INSTANCE = new SetMemberInfoErrorConsumer<>();

   @Override
   public final void accept(Throwable it) {
      Logger.error(it.getMessage());
   }
}
