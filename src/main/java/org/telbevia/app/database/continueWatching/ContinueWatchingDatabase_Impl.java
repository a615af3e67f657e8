/*
 * Implements the continue-watching database for Room by supplying its table schema, its open
 * callbacks and its DAO. When Room opens the file, the delegate in createOpenHelper creates
 * continue_watching on a fresh file and checks the stored schema against the expected columns on
 * every open. On open it also stores the handle and starts the invalidation tracker before user
 * callbacks run. The DAO is built lazily and then shared, and clearAllTables empties the one table
 * off the main thread.
 */
package org.telbevia.app.database.continueWatching;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import continuewatching.ContinueWatchingDao;
import continuewatching.ContinueWatchingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ContinueWatchingDatabase_Impl extends ContinueWatchingDatabase {
  /**
   * Volatile so that the double-checked lock in getContinueWatchingDao publishes a fully built DAO
   * to other threads.
   */
  private volatile ContinueWatchingDao continueWatchingDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only continue_watching is tracked, and with no shadow tables or views both maps stay empty.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "continue_watching");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // This is schema version 3. With the destructive fallback set in getInstance, opening a file
    // of another version that has no migration ends in dropAllTables and createAllTables, and the
    // stored rows are lost.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // content_id is the primary key, so a second row with the same id conflicts. progress and
        // position are NOT NULL, while the other columns may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `continue_watching` (`content_id` TEXT NOT NULL, `name` TEXT, `image_url` TEXT, `progress` REAL NOT NULL, `position` INTEGER NOT NULL, `stream_url` TEXT, `type` TEXT, `v_type` TEXT, PRIMARY KEY(`content_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes into row 42 the same hash that is passed to RoomOpenHelper below, so a later open
        // can tell that the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c24997d829055c1e4a1d4f0112e96ff0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `continue_watching`");
        // Callbacks are told only after the table is gone, so they can react to the lost data.
        if (ContinueWatchingDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ContinueWatchingDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (ContinueWatchingDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ContinueWatchingDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle must be stored and the tracker started before user callbacks run, so queries
        // made from those callbacks already see an initialized database.
        ContinueWatchingDatabase_Impl.this.mDatabase = _db;
        ContinueWatchingDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ContinueWatchingDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ContinueWatchingDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, not-null flag, primary key position (1 for
        // content_id, 0 for the rest), default and origin. All of these must match what
        // createAllTables made.
        final HashMap<String, TableInfo.Column> _columnsContinueWatching = new HashMap<String, TableInfo.Column>(8);
        _columnsContinueWatching.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, 1));
        _columnsContinueWatching.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsContinueWatching.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsContinueWatching.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, 1));
        _columnsContinueWatching.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsContinueWatching.put("stream_url", new TableInfo.Column("stream_url", "TEXT", false, 0, null, 1));
        _columnsContinueWatching.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsContinueWatching.put("v_type", new TableInfo.Column("v_type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContinueWatching = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContinueWatching = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContinueWatching = new TableInfo("continue_watching", _columnsContinueWatching, _foreignKeysContinueWatching, _indicesContinueWatching);
        // Reads the actual table from the file. A missing or altered column makes equals fail, and
        // the open is rejected with both layouts in the message.
        final TableInfo _existingContinueWatching = TableInfo.read(_db, "continue_watching");
        if (! _infoContinueWatching.equals(_existingContinueWatching)) {
          return new RoomOpenHelper.ValidationResult(false, "continue_watching(org.telbevia.app.database.continueWatching.ContinueWatchingModel).\n"
                  + " Expected:\n" + _infoContinueWatching + "\n"
                  + " Found:\n" + _existingContinueWatching);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c24997d829055c1e4a1d4f0112e96ff0", "f1e8dddeaabaefbcfa9a3672dbb7c3cb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread. The DELETE removes only the rows and keeps the table.
    super.assertNotMainThread();
    super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `continue_watching`");
  }

  @Override
  public ContinueWatchingDao getContinueWatchingDao() {
    // Takes a lock-free fast path once the DAO exists. The second null check inside the lock stops
    // two threads that both saw null from creating two instances.
    if (continueWatchingDao != null) {
      return continueWatchingDao;
    } else {
      synchronized(this) {
        if(continueWatchingDao == null) {
          continueWatchingDao = new ContinueWatchingDao_Impl(this);
        }
        return continueWatchingDao;
      }
    }
  }
}
