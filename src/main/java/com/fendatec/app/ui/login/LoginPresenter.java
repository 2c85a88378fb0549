/*
 * The single action a login view triggers; LoginPresenterImpl implements it.
 */
package com.fendatec.app.ui.login;

public interface LoginPresenter {
   void login();
}
