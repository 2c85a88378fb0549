package com.fendatec.app.model.room;

import android.content.Context;

import androidx.room.i_2;
import androidx.room.j_2;

import f.p;
import f.s.d.g_2;
import f.s.d.r;

public abstract class RecentKeywordDatabase extends j_2 {

    public abstract RecentKeywordDao keywordDao();

    /**
     * setInstance is public, so any caller can replace or clear this. getDatabase builds a new
     * database only when it reads null.
     */
    private static RecentKeywordDatabase Instance;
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

        public /* synthetic */ Companion(g_2 defaultConstructorMarker) {
            this();
        }

        public final RecentKeywordDatabase getDatabase(Context context) {
            f.s.d.j_2.b(context, "context");
            if (RecentKeywordDatabase.getInstance() == null) {
                synchronized (r.a(RecentKeywordDatabase.class)) {

                    // This is built from the application context. The file name decides which
                    // database file is opened, so changing it leaves stored keywords behind.
                    RecentKeywordDatabase.setInstance((RecentKeywordDatabase) i_2.a(context.getApplicationContext(),
                            RecentKeywordDatabase.class, "recentkeywordDaabase.db").a());

                    p unit = p.a;

                }
            }
            RecentKeywordDatabase database = RecentKeywordDatabase.getInstance();
            if (database != null) {
                return database;
            } else {
                // This is reached only if Instance is still null after the block. throw null then
                // raises NullPointerException.
                f.s.d.j_2.a();
                throw null;
            }
        }
    }


}
