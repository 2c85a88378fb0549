/*
 * Runs one sign-in per login call. It shows progress, reads the device id, encoded id, processed
 * password and device type from the view, and passes them with a callback to the repository. The
 * request's disposable goes into the composite the view supplied, so destroying the view cancels
 * it. Each callback outcome first hides progress, then opens the main screen, shows the failure
 * text, or calls finishLogin.
 */
package com.fendatec.app.ui.login;

import com.fendatec.app.rx.RxExtensionsKt;

public final class LoginPresenterImpl implements LoginPresenter {
   private final LoginView view;
   private final LoginRepository repository;
   private final io.reactivex.disposables.CompositeDisposable compositeDisposable;

   public LoginPresenterImpl(LoginView view, LoginRepository repository, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
      super();
      this.view = view;
      this.repository = repository;
      this.compositeDisposable = compositeDisposable;
   }

   @Override
   public void login() {
      // Progress appears before the request starts, and every callback path hides it again.
      this.view.showLoginProgress();
      String androidId = this.view.getAndroidId();
      String userId = this.view.getLoginId();
      String password = this.view.getEncryptedPassword();
      int deviceType = this.view.getDeviceType();
      RxExtensionsKt.plusAssign(this.compositeDisposable, this.repository.signIn(androidId, userId, password, deviceType, new LoginCallback() {
         @Override
         public void onSuccess() {
            LoginPresenterImpl.getView(LoginPresenterImpl.this).hideLoginProgress();
            LoginPresenterImpl.getView(LoginPresenterImpl.this).navigateToMain();
         }

         @Override
         public void onFailure(String description) {
            LoginPresenterImpl.getView(LoginPresenterImpl.this).hideLoginProgress();
            LoginPresenterImpl.getView(LoginPresenterImpl.this).showError(description);
         }

         @Override
         public void onError() {
            LoginPresenterImpl.getView(LoginPresenterImpl.this).hideLoginProgress();
            LoginPresenterImpl.getView(LoginPresenterImpl.this).finishLogin();
         }
      }));
   }

   public static final LoginView getView(LoginPresenterImpl $this) {
      return $this.view;
   }
}
