package com.fendatec.app.model.room;

import android.content.Context;

import androidx.room.i_2;
import androidx.room.j_2;

public abstract class ICookieDatabase extends j_2 {

    public abstract CookieDao cookieDao();

    private static volatile ICookieDatabase instance;

    private static ICookieDatabase buildDatabase(Context context) {
        return i_2.a(context, ICookieDatabase.class, "icookeDatabase.db")
                .a();
    }

    /**
     * This is synchronized with the null check inside, so only one instance is built. The
     * application context keeps the instance from holding an Activity.
     */
    public static synchronized ICookieDatabase getInstance(Context context) {
        if (instance == null) {
            instance = buildDatabase(context.getApplicationContext());
        }
        return instance;
    }

}
