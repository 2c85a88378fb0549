package com.fendatec.app.model.room;

import android.database.Cursor;

import androidx.room.j_2;
import androidx.room.m;
import androidx.room.n;
import androidx.room.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for `RecentKeyword`. Writes use the same try/finally shape as the cookie DAO.
 */
public final class RecentKeywordDaoImpl implements RecentKeywordDao {
    private final j_2 __db;

    private final androidx.room.c_2<RecentKeyword> __insertionAdapterOfRecentKeyword;

    private final androidx.room.b_2<RecentKeyword> __deletionAdapterOfRecentKeyword;

    private final q __preparedStmtOfDeleteAll;

    public RecentKeywordDaoImpl(final j_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentKeyword = new androidx.room.c_2<RecentKeyword>(__db) {
            @Override
            public String c() {
                // `nullif(?, 0)` stores id 0 as NULL rather than 0. A non-zero id is written as
                // given, and OR REPLACE overwrites a conflicting row.
                return "INSERT OR REPLACE INTO `RecentKeyword` (`id`,`keyword`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void a(b.q.a.f_2 stmt, RecentKeyword value) {
                stmt.a(1, value.getId());
                if (value.getKeyword() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getKeyword());
                }
            }
        };
        this.__deletionAdapterOfRecentKeyword = new androidx.room.b_2<RecentKeyword>(__db) {
            @Override
            public String c() {
                // Rows are matched by id only and the keyword text is ignored. A keyword still
                // holding id 0 deletes nothing unless a row with id 0 exists.
                return "DELETE FROM `RecentKeyword` WHERE `id` = ?";
            }

            @Override
            public void a(b.q.a.f_2 stmt, RecentKeyword value) {
                stmt.a(1, value.getId());
            }
        };
        new androidx.room.b_2<RecentKeyword>(__db) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `RecentKeyword` SET `id` = ?,`keyword` = ? WHERE `id` = ?";
            }

            @Override
            public void a(b.q.a.f_2 stmt, RecentKeyword value) {
                stmt.a(1, value.getId());
                if (value.getKeyword() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getKeyword());
                }
                stmt.a(3, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new q(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM RecentKeyword";
                return _query;
            }
        };
    }

    @Override
    public void insert(final RecentKeyword... keywords) {
        this.__db.b();
        this.__db.c();
        try {
            // If one keyword throws, the rest of the array is not inserted and `__db.m()` is
            // skipped. `__db.e()` still runs.
            this.__insertionAdapterOfRecentKeyword.a(keywords);
            this.__db.m();
        } finally {
            this.__db.e();
        }
    }

    @Override
    public void delete(final RecentKeyword... keywords) {
        this.__db.b();
        this.__db.c();
        try {
            this.__deletionAdapterOfRecentKeyword.a(keywords);
            this.__db.m();
        } finally {
            this.__db.e();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.b();
        // The statement is obtained before the try and handed back in finally, even when the
        // delete throws.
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
    public e.b.f_2<List<RecentKeyword>> observeAll() {
        // Only the nine highest ids come back. Older rows stay in the table but are not returned.
        // `recentKeyword` matches the table because SQLite ignores case in names.
        final String _sql = "SELECT * FROM recentKeyword ORDER BY id DESC LIMIT 9";
        final m _statement = m.b(_sql, 0);
        return n.a(__db, false, new String[]{"recentKeyword"}, new Callable<List<RecentKeyword>>() {
            @Override
            public List<RecentKeyword> call() {
                final Cursor _cursor = androidx.room.t.c_2.a(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.t.b_2.a(_cursor, "id");
                    final int _cursorIndexOfKeyword = androidx.room.t.b_2.a(_cursor, "keyword");
                    final List<RecentKeyword> _result = new ArrayList<RecentKeyword>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final RecentKeyword _item;
                        final int _tmpId;
                        // The id is read with `getInt` to match the int field.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpKeyword;
                        _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                        _item = new RecentKeyword(_tmpId,_tmpKeyword);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // `_statement` is reused by every `call()`, so it is released only when this Callable
            // is finalized, not after each run.
            @Override
            protected void finalize() {
                _statement.b();
            }
        });
    }

    @Override
    public List<RecentKeyword> findByKeyword(final String keyword) {
        // This compares the whole stored text.
        final String _sql = "SELECT * FROM recentKeyword WHERE keyword = ?";
        final m _statement = m.b(_sql, 1);
        int _argIndex = 1;
        // A null keyword binds NULL. `keyword = NULL` is never true in SQL, so a null argument
        // returns an empty list.
        if (keyword == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, keyword);
        }
        this.__db.b();
        final Cursor _cursor = androidx.room.t.c_2.a(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.t.b_2.a(_cursor, "id");
            final int _cursorIndexOfKeyword = androidx.room.t.b_2.a(_cursor, "keyword");
            final List<RecentKeyword> _result = new ArrayList<RecentKeyword>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecentKeyword _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpKeyword;
                _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                _item = new RecentKeyword(_tmpId,_tmpKeyword);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }
}
