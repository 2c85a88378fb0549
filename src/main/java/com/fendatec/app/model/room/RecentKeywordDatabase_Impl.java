/*
 * Concrete RecentKeywordDatabase that Room.databaseBuilder loads by name. Its open-helper delegate
 * creates, drops, checks and opens the single RecentKeyword table; createInvalidationTracker
 * watches that table; clearAllTables deletes its rows; keywordDao returns one RecentKeywordDaoImpl
 * made on first use. The string createAllTables writes to room_master_table is the same one passed
 * to RoomOpenHelper after the delegate, and RoomOpenHelper compares it with the stored value when
 * a file opens.
 */
package com.fendatec.app.model.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RecentKeywordDatabase_Impl extends RecentKeywordDatabase {
    /**
     * volatile, so the unlocked read in keywordDao never sees a half-built RecentKeywordDaoImpl
     * from another thread.
     */
    private volatile RecentKeywordDao _keywordDao;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // Schema version 1; the overrides below are the callbacks RoomOpenHelper runs for create,
        // drop, open, migration and validation.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. Both columns
                // are NOT NULL, which matches the true flags in the column map in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentKeyword` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a single fixed id means repeated runs overwrite that one
                // row instead of adding more.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e267938f7bf04b6a704b245aa593f58')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Only RecentKeyword is dropped, so every stored keyword is lost; registered
                // callbacks then get onDestructiveMigration in list order.
                _db.execSQL("DROP TABLE IF EXISTS `RecentKeyword`");
                if (RecentKeywordDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RecentKeywordDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RecentKeywordDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Forwards creation to registered callbacks; the null check covers a database
                // built without any.
                if (RecentKeywordDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RecentKeywordDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RecentKeywordDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The field is set before internalInitInvalidationTracker(_db) and the loop run, so anything that reaches
                // it through the field sees this connection.
                RecentKeywordDatabase_Impl.this.mDatabase = _db;
                RecentKeywordDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (RecentKeywordDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RecentKeywordDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RecentKeywordDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before migrations run; this schema creates no FTS
                // table of its own.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsRecentKeyword = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                // id is INTEGER, not null, primary key position 1; keyword is TEXT, not null,
                // position 0 so not part of the key; neither has a default.
                _columnsRecentKeyword.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRecentKeyword.put("keyword", new androidx.room.util.TableInfo.Column("keyword", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRecentKeyword = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesRecentKeyword = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoRecentKeyword = new androidx.room.util.TableInfo("RecentKeyword", _columnsRecentKeyword, _foreignKeysRecentKeyword, _indicesRecentKeyword);
                final androidx.room.util.TableInfo _existingRecentKeyword = androidx.room.util.TableInfo.read(_db, "RecentKeyword");
                // The table as read from the file must equal the expected shape. Otherwise the
                // message lists both, and RoomOpenHelper fails the open with
                // IllegalStateException.
                if (!_infoRecentKeyword.equals(_existingRecentKeyword)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecentKeyword(com.fendatec.app.model.room.RecentKeyword).\n"
                            + " Expected:\n" + _infoRecentKeyword + "\n"
                            + " Found:\n" + _existingRecentKeyword);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3e267938f7bf04b6a704b245aa593f58", "2343a224536347a716de866986308ef5");
        // Builds the SQLite configuration from config's context and file name with the
        // RoomOpenHelper as callback, then lets config's factory create the helper.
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
        // Registers RecentKeyword as the only observed table, with no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentKeyword");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the builder in RecentKeywordDatabase does not enable
        // main-thread queries.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes all rows in a transaction; endTransaction in finally rolls back unless
            // setTransactionSuccessful ran, so an exception leaves the rows intact.
            _db.execSQL("DELETE FROM `RecentKeyword`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs even after a failed delete, and VACUUM follows only outside any
            // enclosing transaction, since SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RecentKeywordDao keywordDao() {
        // The lock is taken only while _keywordDao is still null, and the second check inside it
        // keeps to one instance.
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
