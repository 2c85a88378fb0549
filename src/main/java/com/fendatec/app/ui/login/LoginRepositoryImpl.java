/*
 * Sends the sign-in request through MemberApi on the io scheduler and delivers the result on the
 * main thread, where SuccessHandler and ErrorHandler turn it into LoginCallback calls.
 */
package com.fendatec.app.ui.login;

import com.fendatec.app.api.MemberApi;
import com.fendatec.app.util.LoginPrefs;

public final class LoginRepositoryImpl implements LoginRepository {
   private final MemberApi memberApi;

   public LoginRepositoryImpl(MemberApi memberApi) {
      super();
      this.memberApi = memberApi;
   }

   @Override
   public io.reactivex.disposables.Disposable signIn(String androidId, String id, String pw, int chineseFlag, LoginCallback callback) {
      // The id and password are saved to LoginPrefs before the request, whatever its outcome; they
      // are the URL-encoded id and the Md5Hasher result that LoginActivity supplies.
      LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getEmail(), id);
      LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getPw(), pw);
      io.reactivex.disposables.Disposable disposable = this.memberApi.memberSignin(androidId, id, pw, chineseFlag).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SuccessHandler(callback), new ErrorHandler(callback));
      return disposable;
   }

}
