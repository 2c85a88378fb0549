package com.fendatec.app.model.room;

import android.database.Cursor;

import androidx.room.j_2;
import androidx.room.m;
import androidx.room.q;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the `ICookie` table. Each write sits in try/finally, so `__db.e()` runs even when a
 * statement throws.
 */
public final class CookieDaoImpl implements CookieDao {
    private final j_2 __db;

    private final androidx.room.c_2<Cookie> __insertionAdapterOfCookie;

    private final q __preparedStmtOfDeleteAll;

    public CookieDaoImpl(j_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfCookie = new androidx.room.c_2<Cookie>(__db) {
            @Override
            public String c() {
                // OR REPLACE overwrites a conflicting row instead of aborting, so inserting an
                // existing cookie again does not fail.
                return "INSERT OR REPLACE INTO `ICookie` (`id`,`cookieUrl`,`cookieKey`,`cookieValue`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(b.q.a.f_2 stmt, Cookie value) {
                // A null field is bound as SQL NULL. Placeholder numbers 1 to 4 must follow the
                // column order in the statement above.
                if (value.id == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.id);
                }
                if (value.cookieUrl == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.cookieUrl);
                }
                if (value.cookieKey == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.cookieKey);
                }
                if (value.cookieValue == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.cookieValue);
                }
            }
        };
        new androidx.room.b_2<Cookie>(__db) {
            @Override
            public String c() {
                return "DELETE FROM `ICookie` WHERE `id` = ?";
            }

            @Override
            public void a(b.q.a.f_2 stmt, Cookie value) {
                if (value.id == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.id);
                }
            }
        };
        new androidx.room.b_2<Cookie>(__db) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `ICookie` SET `id` = ?,`cookieUrl` = ?,`cookieKey` = ?,`cookieValue` = ? WHERE `id` = ?";
            }

            @Override
            public void a(b.q.a.f_2 stmt, Cookie value) {
                if (value.id == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.id);
                }
                if (value.cookieUrl == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.cookieUrl);
                }
                if (value.cookieKey == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.cookieKey);
                }
                if (value.cookieValue == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.cookieValue);
                }
                if (value.id == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.id);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new q(__db) {
            @Override
            public String c() {
                // SQLite compares table names without regard to case, so `icookie` names the same
                // table as `ICookie`.
                final String _query = "DELETE FROM icookie";
                return _query;
            }
        };
    }

    @Override
    public void insert(final Cookie... cookies) {
        this.__db.b();
        this.__db.c();
        try {
            // All cookies are written in one try. If any row throws, the remaining cookies are
            // skipped and so is `__db.m()`, while `__db.e()` still runs.
            this.__insertionAdapterOfCookie.a(cookies);
            this.__db.m();
        } finally {
            this.__db.e();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.b();
        // The statement is taken before the try and passed back in finally, after `__db.e()`, so
        // it is returned even when the delete throws.
        final b.q.a.f_2 _stmt = this.__preparedStmtOfDeleteAll.a();
        this.__db.c();
        try {
            _stmt.c();
            this.__db.m();
        } finally {
            this.__db.e();
            this.__preparedStmtOfDeleteAll.a(_stmt);
        }
    }

    @Override
    public List<Cookie> getAll() {
        final String _sql = "SELECT * FROM icookie";
        // The query has no placeholders, hence 0.
        final m _statement = m.b(_sql, 0);
        this.__db.b();
        final Cursor _cursor = androidx.room.t.c_2.a(__db, _statement, false, null);
        try {
            // Columns are found by name once, before the loop, so the table's column order does
            // not matter here.
            final int _cursorIndexOfId = androidx.room.t.b_2.a(_cursor, "id");
            final int _cursorIndexOfCookieUrl = androidx.room.t.b_2.a(_cursor, "cookieUrl");
            final int _cursorIndexOfCookieKey = androidx.room.t.b_2.a(_cursor, "cookieKey");
            final int _cursorIndexOfCookieValue = androidx.room.t.b_2.a(_cursor, "cookieValue");
            // The list is presized to the row count. An empty table gives an empty list, not null.
            final List<Cookie> _result = new ArrayList<Cookie>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Cookie _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpCookieUrl;
                _tmpCookieUrl = _cursor.getString(_cursorIndexOfCookieUrl);
                final String _tmpCookieKey;
                _tmpCookieKey = _cursor.getString(_cursorIndexOfCookieKey);
                final String _tmpCookieValue;
                _tmpCookieValue = _cursor.getString(_cursorIndexOfCookieValue);
                _item = new Cookie(_tmpId,_tmpCookieUrl,_tmpCookieKey,_tmpCookieValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and `_statement.b()` runs here, including when reading a row
            // throws.
            _cursor.close();
            _statement.b();
        }
    }
}
