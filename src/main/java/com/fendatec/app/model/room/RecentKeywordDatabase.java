/*
 * Keeps one process-wide RecentKeywordDatabase in the file recentkeywordDaabase.db, created on the
 * first Companion.getDatabase call with double-checked locking on the class. The static
 * getInstance and setInstance read and write the same volatile field without any lock.
 */
package com.fendatec.app.model.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public abstract class RecentKeywordDatabase extends RoomDatabase {

    public abstract RecentKeywordDao keywordDao();

    /**
     * volatile, so the unlocked first check in getDatabase sees an instance fully built by another
     * thread.
     */
    private static volatile RecentKeywordDatabase Instance;
    public static final Companion Companion = new Companion(null);

    public static final void setInstance(RecentKeywordDatabase database) {
        RecentKeywordDatabase.Instance = database;
    }

    public static final RecentKeywordDatabase getInstance() {
        return RecentKeywordDatabase.Instance;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null context throws first. The outer check skips the lock once the database exists;
         * the inner check, under the class lock, stops two threads that both saw null from
         * building two databases.
         */
        public final RecentKeywordDatabase getDatabase(Context context) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            if (RecentKeywordDatabase.getInstance() == null) {
                synchronized (RecentKeywordDatabase.class) {

                    if (RecentKeywordDatabase.getInstance() == null) {
                        RecentKeywordDatabase.setInstance((RecentKeywordDatabase) Room.databaseBuilder(context.getApplicationContext(),
                                RecentKeywordDatabase.class, "recentkeywordDaabase.db").build());
                    }

                    Unit unit = Unit.INSTANCE;

                }
            }
            // The field is read again here. If it is null, throwNpe throws NullPointerException,
            // so the throw null after it is never reached.
            RecentKeywordDatabase database = RecentKeywordDatabase.getInstance();
            if (database != null) {
                return database;
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }
    }


}
