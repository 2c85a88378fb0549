/*
 * Turns a sign-in response into a callback: a true result marks the user as logged in and reports
 * success, and a false one reports failure with the server's description.
 */
package com.fendatec.app.ui.login;

import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.UrlCodec;

final class SuccessHandler implements io.reactivex.functions.Consumer<CommonData<Object>> {
   private final LoginCallback callback;

   SuccessHandler(LoginCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void accept(CommonData<Object> response) {

	  if(response.getResult()) {
		  // The flag is written before onSuccess, so the screen opened from that callback already
		  // sees it.
		  LoginPrefs.INSTANCE.putBoolean(LoginPrefs.INSTANCE.getIsLogin(), true);
		  this.callback.onSuccess();
		 } else {
            LoginCallback target = this.callback;
            String description = response.getDescription();
            // The description goes through UrlCodec.decode before it reaches onFailure, which the
            // presenter shows as a toast.
            description = UrlCodec.INSTANCE.decode(description);
            target.onFailure(description);
		 }

   }
}
