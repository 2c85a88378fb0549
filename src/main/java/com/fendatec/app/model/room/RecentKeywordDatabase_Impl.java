package com.fendatec.app.model.room;

import androidx.room.g_2;
import androidx.room.l;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RecentKeywordDatabase_Impl extends RecentKeywordDatabase {
    private volatile RecentKeywordDao _keywordDao;

    @Override
    protected b.q.a.c_2 a(androidx.room.a_2 config) {
        l _openCallback = new l(config, new l.a_2(1) {
            @Override
            public void a(b.q.a.b_2 _db) {
                // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. Both columns
                // are NOT NULL, which matches the true flags in the column map in g.
                _db.b("CREATE TABLE IF NOT EXISTS `RecentKeyword` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL)");
                _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash string passed after the callback below.
                _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e267938f7bf04b6a704b245aa593f58')");
            }

            @Override
            public void b(b.q.a.b_2 _db) {
                // Dropping the table discards every stored keyword.
                _db.b("DROP TABLE IF EXISTS `RecentKeyword`");
                if (RecentKeywordDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = RecentKeywordDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        RecentKeywordDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(b.q.a.b_2 _db) {
                if (RecentKeywordDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = RecentKeywordDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        RecentKeywordDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(b.q.a.b_2 _db) {
                // The field is set before this.a(_db) and the loop run, so anything that reaches
                // it through the field sees this connection.
                RecentKeywordDatabase_Impl.this.a = _db;
                RecentKeywordDatabase_Impl.this.a(_db);
                if (RecentKeywordDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = RecentKeywordDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        RecentKeywordDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(b.q.a.b_2 _db) {
            }

            @Override
            public void f(b.q.a.b_2 _db) {
                androidx.room.t.c_2.a(_db);
            }

            @Override
            protected l.b_2 g(b.q.a.b_2 _db) {
                // The entries mirror the CREATE TABLE statement: name, type, not-null flag and
                // primary-key position. Any difference from _existingRecentKeyword makes this
                // return false with both descriptions.
                final HashMap<String, androidx.room.t.e_2.a_2> _columnsRecentKeyword = new HashMap<String, androidx.room.t.e_2.a_2>(2);
                _columnsRecentKeyword.put("id", new androidx.room.t.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsRecentKeyword.put("keyword", new androidx.room.t.e_2.a_2("keyword", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b_2> _foreignKeysRecentKeyword = new HashSet<androidx.room.t.e_2.b_2>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesRecentKeyword = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoRecentKeyword = new androidx.room.t.e_2("RecentKeyword", _columnsRecentKeyword, _foreignKeysRecentKeyword, _indicesRecentKeyword);
                final androidx.room.t.e_2 _existingRecentKeyword = androidx.room.t.e_2.a(_db, "RecentKeyword");
                if (!_infoRecentKeyword.equals(_existingRecentKeyword)) {
                    return new l.b_2(false, "RecentKeyword(com.fendatec.app.model.room.RecentKeyword).\n"
                            + " Expected:\n" + _infoRecentKeyword + "\n"
                            + " Found:\n" + _existingRecentKeyword);
                }
                return new l.b_2(true, null);
            }
        }, "3e267938f7bf04b6a704b245aa593f58", "2343a224536347a716de866986308ef5");
        final b.q.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.q.a.c_2.b_2.a(config.b);
        _sqliteConfigBuilder.a(config.c);
        _sqliteConfigBuilder.a(_openCallback);
        final b.q.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        return config.a.a(_sqliteConfig);
    }

    @Override
    protected g_2 d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // RecentKeyword is the only table listed. No shadow tables or views are registered.
        return new g_2(this, _shadowTablesMap, _viewTables, "RecentKeyword");
    }

    /**
     * This is double-checked on the volatile field, so one RecentKeywordDaoImpl is created per
     * database instance.
     */
    @Override
    public RecentKeywordDao keywordDao() {
        if (_keywordDao != null) {
            return _keywordDao;
        } else {
            synchronized(this) {
                if(_keywordDao == null) {
                    _keywordDao = new RecentKeywordDaoImpl(this);
                }
                return _keywordDao;
            }
        }
    }
}
