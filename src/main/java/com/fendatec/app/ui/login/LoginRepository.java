package com.fendatec.app.ui.login;

public interface LoginRepository {
   e.b.u.c_2 signIn(String androidId, String id, String pw, int chineseFlag, LoginCallback callback);
}
