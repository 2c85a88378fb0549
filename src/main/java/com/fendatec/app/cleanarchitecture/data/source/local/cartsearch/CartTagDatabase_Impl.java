/*
 * Builds the Room database behind CartTagDatabase. On first creation it makes the CartTagModel
 * table with a unique index on tag and records an identity hash. On each open it checks the stored
 * schema and starts the invalidation tracker that getAll streams rely on. It hands out a single
 * CartSearchStore_Impl per database instance and can empty the table.
 */
package com.fendatec.app.cleanarchitecture.data.source.local.cartsearch;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** What Room's processor would generate for CartTagDatabase (schema version 1). */
public final class CartTagDatabase_Impl extends CartTagDatabase {
    /**
     * Written into room_master_table on creation and passed as both the identity hash and the
     * legacy hash, so RoomOpenHelper does not accept an existing file whose stored hash differs.
     */
    private static final String HASH = "5c1f3a0e2b7d4c9a8e6f1b2c3d4e5f60";
    private volatile CartSearchStore _cartSearchStore;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CartTagModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CartTagModel_tag` ON `CartTagModel` (`tag`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the fixed slot in which Room keeps the identity hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `CartTagModel`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeping the opened database and initialising the tracker here lets changes to
                // CartTagModel reach InvalidationTracker observers such as the one in getAll.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columns = new HashMap<>(2);
                // Both columns are NOT NULL. id holds primary key position 1, and tag's 0 keeps it
                // out of the key.
                _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columns.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.Index> _indices = new HashSet<>(1);
                _indices.add(new TableInfo.Index("index_CartTagModel_tag", true, java.util.Arrays.asList("tag")));
                TableInfo _info = new TableInfo("CartTagModel", _columns, new HashSet<TableInfo.ForeignKey>(0), _indices);
                TableInfo _existing = TableInfo.read(_db, "CartTagModel");
                // Any difference in columns, the unique index or foreign keys fails validation,
                // and the message shows the expected table next to the one found.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "CartTagModel.\n Expected:\n" + _info + "\n Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, HASH, HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, and only CartTagModel is tracked, which is the
        // table name getAll's observer registers for.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "CartTagModel");
    }

    @Override
    public void clearAllTables() {
        // Room refuses to run this on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `CartTagModel`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public CartSearchStore cartSearchStore() {
        // Double-checked locking on the volatile field builds the store at most once, and later
        // calls read it without taking the lock.
        if (_cartSearchStore == null) {
            synchronized (this) {
                if (_cartSearchStore == null) _cartSearchStore = new CartSearchStore_Impl(this);
            }
        }
        return _cartSearchStore;
    }
}
