/*
 * Hands out one shared Room database in the file icookeDatabase.db, whose cookieDao comes from a
 * concrete subclass.
 */
package com.fendatec.app.model.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class ICookieDatabase extends RoomDatabase {

    public abstract CookieDao cookieDao();

    private static volatile ICookieDatabase instance;

    private static ICookieDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context, ICookieDatabase.class, "icookeDatabase.db")
                .build();
    }

    /**
     * Because the method is synchronized, the first caller builds the database and later or racing
     * callers get that same one. Passing the application context keeps the instance from holding
     * on to the caller's context.
     */
    public static synchronized ICookieDatabase getInstance(Context context) {
        if (instance == null) {
            instance = buildDatabase(context.getApplicationContext());
        }
        return instance;
    }

}
