/*
 * Handles a finished setMemberInfo upload by logging only the response's result flag at debug
 * level. The fragment takes no further action on a false result, and the shared instance keeps no
 * state.
 */
package com.fendatec.app.ui.main.myprofile;

import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;

final class SetMemberInfoResultConsumer<T> implements Consumer<CommonData<Object>> {
   public static final SetMemberInfoResultConsumer INSTANCE = new SetMemberInfoResultConsumer<>();

   @Override
   public final void accept(CommonData<Object> it) {
      Logger.debug("result : " + it.getResult());
   }
}
