/*
 * Handles the error signal of the sign-in request: it calls the callback's onError first, then
 * logs the throwable's message.
 */
package com.fendatec.app.ui.login;

import com.fendatec.app.util.Logger;

final class ErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
  private final LoginCallback callback;

  ErrorHandler(LoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(Throwable throwable) {
     this.callback.onError();
     Logger.error("error : " + throwable.getMessage());
  }
}
