/*
 * Concrete ICookieDatabase that Room.databaseBuilder loads by name. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops, checks and opens the single ICookie table;
 * createInvalidationTracker watches that table; clearAllTables empties it; cookieDao returns one
 * CookieDaoImpl made on first use. When a file is opened, RoomOpenHelper compares the hash stored
 * in room_master_table with the first string passed after the delegate. createAllTables writes
 * that same string, so a file this class created passes the check.
 */
package com.fendatec.app.model.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ICookieDatabase_Impl extends ICookieDatabase {
    /**
     * volatile, so a thread taking the unlocked fast path in cookieDao sees a fully built
     * CookieDaoImpl.
     */
    private volatile CookieDao _cookieDao;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // The 1 is the schema version given to RoomOpenHelper; the overrides below are its
        // callbacks for create, drop, open, migration and validation.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // This statement and the column map in onValidateSchema must describe the same table, or the
                // check there fails. id is NOT NULL and the only key; the other columns are
                // nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ICookie` (`id` TEXT NOT NULL, `cookieUrl` TEXT, `cookieKey` TEXT, `cookieValue` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on one fixed id keeps at most one row in room_master_table, so
                // running this again overwrites the hash instead of adding a row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f463bc8439a19e6c2625148aac28086d')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Drops only ICookie, so every stored cookie is lost; any registered callbacks are
                // then told of the destructive migration in list order, after a null check on the
                // list.
                _db.execSQL("DROP TABLE IF EXISTS `ICookie`");
                if (ICookieDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ICookieDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ICookieDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (ICookieDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ICookieDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ICookieDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The field is set before internalInitInvalidationTracker(_db) and the loop run, so anything that reaches
                // it through the field sees this connection.
                ICookieDatabase_Impl.this.mDatabase = _db;
                ICookieDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ICookieDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ICookieDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ICookieDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before a migration runs; this schema creates no FTS
                // table of its own.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Each entry reads TableInfo.Column(name, type, notNull, primaryKeyPosition,
                // defaultValue, createdFrom). id is TEXT, not null and key column 1; the other
                // three are nullable TEXT with position 0, meaning not part of the key, and none
                // has a default.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsICookie = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsICookie.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsICookie.put("cookieUrl", new androidx.room.util.TableInfo.Column("cookieUrl", "TEXT", false, 0, null, 1));
                _columnsICookie.put("cookieKey", new androidx.room.util.TableInfo.Column("cookieKey", "TEXT", false, 0, null, 1));
                _columnsICookie.put("cookieValue", new androidx.room.util.TableInfo.Column("cookieValue", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysICookie = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesICookie = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoICookie = new androidx.room.util.TableInfo("ICookie", _columnsICookie, _foreignKeysICookie, _indicesICookie);
                final androidx.room.util.TableInfo _existingICookie = androidx.room.util.TableInfo.read(_db, "ICookie");
                // The expected shape is compared with the table as read from the file. On a
                // mismatch, the result's message lists both, and RoomOpenHelper fails the open
                // with IllegalStateException.
                if (!_infoICookie.equals(_existingICookie)) {
                    return new RoomOpenHelper.ValidationResult(false, "ICookie(com.fendatec.app.model.room.ICookie).\n"
                            + " Expected:\n" + _infoICookie + "\n"
                            + " Found:\n" + _existingICookie);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f463bc8439a19e6c2625148aac28086d", "a4b5d6c8fee585e1018c401a44731aba");
        // The SQLite helper gets the file name from config and the RoomOpenHelper as its callback,
        // which is how create, open and migration events reach the delegate above.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only ICookie is tracked, with no shadow tables or views, so observers hear only of
        // changes to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ICookie");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, and the builder in
        // ICookieDatabase does not allow them.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs in a transaction: endTransaction in finally commits only if
            // setTransactionSuccessful was reached, so an exception leaves the rows in place.
            _db.execSQL("DELETE FROM `ICookie`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint runs even after a failed delete. VACUUM follows only when no
            // enclosing transaction is open, because SQLite rejects VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CookieDao cookieDao() {
        // Fast path without the lock; the null check is repeated inside the lock so racing threads
        // still create only one CookieDaoImpl.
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
