package com.fendatec.app.ui.login;

import com.fendatec.app.util.Logger;

final class ErrorHandler implements e.b.w.d_2<Throwable> {
  private final LoginCallback callback;

  ErrorHandler(LoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void a(Throwable throwable) {
     this.callback.onError();
     Logger.error("error : " + throwable.getMessage());
  }
}
