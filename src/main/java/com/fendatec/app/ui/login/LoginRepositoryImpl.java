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
   public e.b.u.c_2 signIn(String androidId, String id, String pw, int chineseFlag, LoginCallback callback) {
      LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getEmail(), id);
      LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getPw(), pw);
      e.b.u.c_2 disposable = this.memberApi.postMemberSignin(androidId, id, pw, chineseFlag).b(e.b.a0.b_2.b()).a(e.b.t.c.a_2.a()).a(new SuccessHandler(callback), new ErrorHandler(callback));
      return disposable;
   }

}
