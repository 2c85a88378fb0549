/*
 * Implements RecentKeywordDao over a Room table named RecentKeyword. The constructor prepares the
 * insert and delete adapters and the delete-all statement once. insert, delete and deleteAll each
 * wrap their work in a transaction, and findByKeyword runs one query. observeAll returns a stream
 * built by createFlowable, which runs its query again whenever Room reports a change to the table,
 * so a write made through this class makes an active observeAll subscription read the table again.
 */
package com.fendatec.app.model.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.InvalidationTracker;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class RecentKeywordDaoImpl implements RecentKeywordDao {
    private final RoomDatabase __db;

    private final androidx.room.EntityInsertionAdapter<RecentKeyword> __insertionAdapterOfRecentKeyword;

    private final androidx.room.EntityDeletionOrUpdateAdapter<RecentKeyword> __deletionAdapterOfRecentKeyword;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RecentKeywordDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentKeyword = new androidx.room.EntityInsertionAdapter<RecentKeyword>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, so a keyword made with id 0 is written
                // without an explicit id. Any other id is written as given and, with OR REPLACE,
                // overwrites a row that conflicts on a unique key.
                return "INSERT OR REPLACE INTO `RecentKeyword` (`id`,`keyword`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, RecentKeyword value) {
                stmt.bindLong(1, value.getId());
                if (value.getKeyword() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKeyword());
                }
            }
        };
        // Deletes by id only; the keyword field of the passed object is ignored.
        this.__deletionAdapterOfRecentKeyword = new androidx.room.EntityDeletionOrUpdateAdapter<RecentKeyword>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `RecentKeyword` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, RecentKeyword value) {
                stmt.bindLong(1, value.getId());
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<RecentKeyword>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `RecentKeyword` SET `id` = ?,`keyword` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, RecentKeyword value) {
                stmt.bindLong(1, value.getId());
                if (value.getKeyword() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKeyword());
                }
                stmt.bindLong(3, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM RecentKeyword";
                return _query;
            }
        };
    }

    @Override
    public void insert(final RecentKeyword... keywords) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If one keyword throws, the rest of the array is not inserted and `__db.setTransactionSuccessful()` is
            // skipped. `__db.endTransaction()` still runs.
            this.__insertionAdapterOfRecentKeyword.insert(keywords);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final RecentKeyword... keywords) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the delete once for each keyword inside the single transaction; an id with no
            // matching row deletes nothing.
            this.__deletionAdapterOfRecentKeyword.handleMultiple(keywords);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Flowable<List<RecentKeyword>> observeAll() {
        // Highest ids come first and the result is capped at 9 rows. A tenth row pushes the lowest
        // id out of the result, but not out of the table.
        final String _sql = "SELECT * FROM recentKeyword ORDER BY id DESC LIMIT 9";
        // This one statement object is reused on every re-run of the query and is released only in
        // finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches the recentKeyword table. The false argument makes the query run on the query
        // executor rather than the transaction executor.
        return createFlowable(__db, false, new String[]{"recentKeyword"}, new Callable<List<RecentKeyword>>() {
            @Override
            public List<RecentKeyword> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfKeyword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
                    // An empty table emits an empty list rather than nothing.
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
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<RecentKeyword> findByKeyword(final String keyword) {
        // Matches the keyword exactly with =, with no pattern matching.
        final String _sql = "SELECT * FROM recentKeyword WHERE keyword = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null keyword binds NULL, and keyword = NULL is never true in SQL, so the result is
        // then an empty list.
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKeyword = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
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
            // Unlike observeAll, this statement is used once and released right away.
            _statement.release();
        }
    }

    /**
     * Stand-in for room-rxjava2's RxRoom.createFlowable: runs the query on subscribe and again
     * after each change to the tables, on the database's query executor.
     */
    private static <T> Flowable<T> createFlowable(final RoomDatabase db, final boolean inTransaction,
            final String[] tableNames, final Callable<T> callable) {
        // Picks the executor that runs subscription, querying and teardown.
        final Scheduler scheduler = Schedulers.from(inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor());
        // LATEST keeps only the newest pending signal, so a burst of changes during a running
        // query leads to one more query, not one per change.
        return Flowable.<Object>create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    // The changed table set is only a trigger; map below discards its value.
                    emitter.onNext(tables);
                }
            };
            db.getInvalidationTracker().addObserver(observer);
            // Cancelling the subscription removes the observer, so no further queries run after
            // dispose.
            emitter.setCancellable(() -> db.getInvalidationTracker().removeObserver(observer));
            // This first signal makes subscribers get the current rows at once, without waiting
            // for a change.
            emitter.onNext(tableNames);
        }, BackpressureStrategy.LATEST)
                .subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
                .map(o -> callable.call());
    }
}
