/*
 * Starts a sign-in, reports its outcome through the callback, and returns the request's disposable
 * so the caller can cancel it.
 */
package com.fendatec.app.ui.login;

public interface LoginRepository {
   io.reactivex.disposables.Disposable signIn(String androidId, String id, String pw, int chineseFlag, LoginCallback callback);
}
