package com.kakao.auth;

import android.content.Context;

/** Stand-in for the Kakao SDK 1.x: only the members this app calls. */
public interface IApplicationConfig {
    Context getApplicationContext();
}
