/*
 * Keeps the recent search tags in the CartTagModel table through Room. The constructor prepares
 * one insertion adapter and three shared statements against the same database. insert, saveByName,
 * deleteById and deleteAll each write inside a transaction. getAll re-reads the whole table
 * whenever Room's invalidation tracker reports a change to it, so rows written through these
 * methods reach any open getAll stream.
 */
package com.fendatec.app.cleanarchitecture.data.source.local.cartsearch;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendatec.app.presentation.cartsearch.CartTagModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * What Room's processor would generate for CartSearchStore. The tag column is unique: saveByName
 * keeps a tag that is already stored, insert (id 0) replaces it with a newer row, so a tag
 * searched again moves to the top instead of showing twice.
 */
public final class CartSearchStore_Impl implements CartSearchStore {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CartTagModel> __insertionAdapter;
    private final SharedSQLiteStatement __saveByName, __deleteById, __deleteAll;

    public CartSearchStore_Impl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapter = new EntityInsertionAdapter<CartTagModel>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a fresh AUTOINCREMENT id,
                // and the unique tag index makes REPLACE delete the old row of that tag first.
                // Example: with rows (1,"a") and (2,"b"), insert(0,"a") leaves (2,"b") and
                // (3,"a"), so getAll lists "a" first.
                return "INSERT OR REPLACE INTO `CartTagModel` (`id`,`tag`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CartTagModel value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getTag());
            }
        };
        // IGNORE leaves an existing row and its id untouched, so saving "b" again in that example
        // keeps it at id 2 instead of moving it up.
        __saveByName = statement("INSERT OR IGNORE INTO CartTagModel (tag) VALUES (?)");
        __deleteById = statement("DELETE FROM CartTagModel WHERE id = ?");
        __deleteAll = statement("DELETE FROM CartTagModel");
    }

    private SharedSQLiteStatement statement(final String sql) {
        return new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    /**
     * Binds at most one argument: bindString for a String, bindLong for an Integer and nothing for
     * any other value, which is why deleteAll can pass null for its DELETE without a placeholder.
     * The statement is released in finally, so it can be reused even when execute throws.
     */
    private void run(SharedSQLiteStatement statement, Object arg) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = statement.acquire();
        if (arg instanceof String) _stmt.bindString(1, (String) arg);
        else if (arg instanceof Integer) _stmt.bindLong(1, (Integer) arg);
        __db.beginTransaction();
        try {
            _stmt.execute();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    @Override
    public void insert(CartTagModel tag) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(tag);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void saveByName(String tag) {
        run(__saveByName, tag);
    }

    @Override
    public void deleteById(int id) {
        run(__deleteById, id);
    }

    @Override
    public void deleteAll() {
        run(__deleteAll, null);
    }

    /** Emits all tags, newest first, on subscribe and again after each change to the table. */
    @Override
    public Flowable<List<CartTagModel>> getAll() {
        // Subscribing, unsubscribing and querying all run on Room's query executor, so the cursor
        // work stays off the subscriber's thread.
        final Scheduler scheduler = Schedulers.from(__db.getQueryExecutor());
        return Flowable.<Object>create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer("CartTagModel") {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            __db.getInvalidationTracker().addObserver(observer);
            // Disposing the stream removes the observer, so a cancelled subscriber stops receiving
            // table changes.
            emitter.setCancellable(() -> __db.getInvalidationTracker().removeObserver(observer));
            // This first emission gives each subscriber the current table at once, before any
            // change happens.
            emitter.onNext(observer);
        }, BackpressureStrategy.LATEST).subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler).map(o -> {
            // Cursor index 0 is id and index 1 is tag, matching the column order in which the
            // table is created.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CartTagModel ORDER BY id DESC", 0);
            Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                List<CartTagModel> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) _result.add(new CartTagModel(_cursor.getInt(0), _cursor.getString(1)));
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        });
    }
}
