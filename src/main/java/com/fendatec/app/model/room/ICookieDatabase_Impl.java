package com.fendatec.app.model.room;

import androidx.room.g_2;
import androidx.room.l;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ICookieDatabase_Impl extends ICookieDatabase {
    private volatile CookieDao _cookieDao;

    @Override
    protected b.q.a.c_2 a(androidx.room.a_2 config) {
        l _openCallback = new l(config, new l.a_2(1) {
            @Override
            public void a(b.q.a.b_2 _db) {
                // This statement and the column map in g must describe the same table, or the
                // check in g fails. id is NOT NULL and the only key; the other columns are
                // nullable.
                _db.b("CREATE TABLE IF NOT EXISTS `ICookie` (`id` TEXT NOT NULL, `cookieUrl` TEXT, `cookieKey` TEXT, `cookieValue` TEXT, PRIMARY KEY(`id`))");
                _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash string passed after the callback below.
                _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f463bc8439a19e6c2625148aac28086d')");
            }

            @Override
            public void b(b.q.a.b_2 _db) {
                // Dropping the table discards every stored cookie.
                _db.b("DROP TABLE IF EXISTS `ICookie`");
                if (ICookieDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = ICookieDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ICookieDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(b.q.a.b_2 _db) {
                if (ICookieDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = ICookieDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ICookieDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(b.q.a.b_2 _db) {
                // The field is set before this.a(_db) and the loop run, so anything that reaches
                // it through the field sees this connection.
                ICookieDatabase_Impl.this.a = _db;
                ICookieDatabase_Impl.this.a(_db);
                if (ICookieDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = ICookieDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ICookieDatabase_Impl.this.h.get(_i).c(_db);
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
                // Each entry mirrors a column of the CREATE TABLE statement: name, type, not-null
                // flag and primary-key position. Any difference from _existingICookie makes this
                // return false with both descriptions.
                final HashMap<String, androidx.room.t.e_2.a_2> _columnsICookie = new HashMap<String, androidx.room.t.e_2.a_2>(4);
                _columnsICookie.put("id", new androidx.room.t.e_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsICookie.put("cookieUrl", new androidx.room.t.e_2.a_2("cookieUrl", "TEXT", false, 0, null, 1));
                _columnsICookie.put("cookieKey", new androidx.room.t.e_2.a_2("cookieKey", "TEXT", false, 0, null, 1));
                _columnsICookie.put("cookieValue", new androidx.room.t.e_2.a_2("cookieValue", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.t.e_2.b_2> _foreignKeysICookie = new HashSet<androidx.room.t.e_2.b_2>(0);
                final HashSet<androidx.room.t.e_2.d_2> _indicesICookie = new HashSet<androidx.room.t.e_2.d_2>(0);
                final androidx.room.t.e_2 _infoICookie = new androidx.room.t.e_2("ICookie", _columnsICookie, _foreignKeysICookie, _indicesICookie);
                final androidx.room.t.e_2 _existingICookie = androidx.room.t.e_2.a(_db, "ICookie");
                if (!_infoICookie.equals(_existingICookie)) {
                    return new l.b_2(false, "ICookie(com.fendatec.app.model.room.ICookie).\n"
                            + " Expected:\n" + _infoICookie + "\n"
                            + " Found:\n" + _existingICookie);
                }
                return new l.b_2(true, null);
            }
        }, "f463bc8439a19e6c2625148aac28086d", "a4b5d6c8fee585e1018c401a44731aba");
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
        // ICookie is the only table listed. No shadow tables or views are registered.
        return new g_2(this, _shadowTablesMap, _viewTables, "ICookie");
    }

    /**
     * This is double-checked on the volatile field, so one CookieDaoImpl is created per database
     * instance.
     */
    @Override
    public CookieDao cookieDao() {
        if (_cookieDao != null) {
            return _cookieDao;
        } else {
            synchronized(this) {
                if(_cookieDao == null) {
                    _cookieDao = new CookieDaoImpl(this);
                }
                return _cookieDao;
            }
        }
    }
}
