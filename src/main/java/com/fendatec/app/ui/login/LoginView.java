package com.fendatec.app.ui.login;

public interface LoginView {
   String getLoginId(); // not getUserId(): Context declares that name (int)

   String getAndroidId();

   int getDeviceType();

   String getEncryptedPassword();

   void showLoginProgress();

   void hideLoginProgress();

   void finishLogin();

   void navigateToMain();

   void showError(String message);
}
