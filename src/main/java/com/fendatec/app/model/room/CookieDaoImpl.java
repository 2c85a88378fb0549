/*
 * Reads and writes cookie rows (id, cookieUrl, cookieKey, cookieValue) in a Room table named
 * ICookie. The constructor builds the insert adapter and the delete-all statement once and keeps
 * them in fields, so every insert and deleteAll call reuses them. getAll builds a fresh query on
 * each call. Each write runs in its own transaction, and every public method first calls
 * assertNotSuspendingTransaction.
 */
package com.fendatec.app.model.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the `ICookie` table. Each write sits in try/finally, so `__db.endTransaction()` runs even when a
 * statement throws.
 */
public final class CookieDaoImpl implements CookieDao {
    /**
     * The database that every statement and transaction in this class goes through.
     */
    private final RoomDatabase __db;

    /**
     * Its bind fills the four placeholders of the insert query in column order.
     */
    private final androidx.room.EntityInsertionAdapter<Cookie> __insertionAdapterOfCookie;

    /**
     * Shared delete-all statement; each acquire must be paired with a release, as deleteAll does.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CookieDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCookie = new androidx.room.EntityInsertionAdapter<Cookie>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with a unique constraint, such as one on
                // id, replaces the existing row instead of failing the insert.
                return "INSERT OR REPLACE INTO `ICookie` (`id`,`cookieUrl`,`cookieKey`,`cookieValue`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Cookie value) {
                // Each null field is bound as SQL NULL because bindString rejects null. The same
                // check repeats for all four columns.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.cookieUrl == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.cookieUrl);
                }
                if (value.cookieKey == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.cookieKey);
                }
                if (value.cookieValue == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.cookieValue);
                }
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<Cookie>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ICookie` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Cookie value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<Cookie>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ICookie` SET `id` = ?,`cookieUrl` = ?,`cookieKey` = ?,`cookieValue` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Cookie value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.cookieUrl == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.cookieUrl);
                }
                if (value.cookieKey == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.cookieKey);
                }
                if (value.cookieValue == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.cookieValue);
                }
                if (value.id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.id);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The lower-case name still matches ICookie because SQLite table names are
                // case-insensitive.
                final String _query = "DELETE FROM icookie";
                return _query;
            }
        };
    }

    @Override
    public void insert(final Cookie... cookies) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All cookies are written in one try. If any row throws, the remaining cookies are
            // skipped and so is `__db.setTransactionSuccessful()`, while `__db.endTransaction()` still runs.
            this.__insertionAdapterOfCookie.insert(cookies);
            // Reached only when every cookie was written; without this mark, endTransaction rolls
            // the whole batch back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before the try and passed back in finally, after `__db.endTransaction()`, so
        // it is returned even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row in one statement; the count of deleted rows is not returned to the
            // caller.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<Cookie> getAll() {
        final String _sql = "SELECT * FROM icookie";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs the SELECT with no ORDER BY, so the row order is whatever SQLite returns.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name; a missing column throws before any row is read.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCookieUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cookieUrl");
            final int _cursorIndexOfCookieKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cookieKey");
            final int _cursorIndexOfCookieValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cookieValue");
            // Sized to the row count. An empty table gives an empty list, never null.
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
                // Null column values come back as null fields, matching how bind stores nulls.
                _item = new Cookie(_tmpId,_tmpCookieUrl,_tmpCookieKey,_tmpCookieValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and `_statement.release()` runs here, including when reading a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
