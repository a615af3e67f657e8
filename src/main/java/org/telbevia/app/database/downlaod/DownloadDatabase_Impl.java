/*
 * Implements the download database for Room with one table, download_table, keyed by download_id.
 * The delegate in the open helper creates the table on a fresh file and checks on every open that
 * the stored columns match. On open it records the handle and starts change tracking before any
 * registered callback runs. The DAO is built on first request and then shared.
 */
package org.telbevia.app.database.downlaod;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.download.dao.DownloadDao;
import app.download.dao.DownloadDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DownloadDatabase_Impl extends DownloadDatabase {
  /**
   * Volatile so that the double-checked lock in getDownloadDao hands a fully constructed DAO to
   * other threads.
   */
  private volatile DownloadDao downloadDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks changes to download_table only, since there are no shadow tables or views.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "download_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // This is schema version 1. Together with the destructive fallback in getInstance, a file of
    // any other version that has no migration is wiped and rebuilt.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // download_id is an INTEGER primary key, so inserting an existing id conflicts. percentage
        // may not be null, but file_name may.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_table` (`download_id` INTEGER NOT NULL, `file_name` TEXT, `percentage` INTEGER NOT NULL, PRIMARY KEY(`download_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here equals the first hash given to RoomOpenHelper below. A file holding
        // a different value is treated as another schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cc3ff2831369f1ec17dcea08b99093a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table first, then lets each callback react to the destroyed data.
        _db.execSQL("DROP TABLE IF EXISTS `download_table`");
        if (DownloadDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (DownloadDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle and tracker are set before user callbacks run, so any work those callbacks
        // start can already query and observe changes.
        DownloadDatabase_Impl.this.mDatabase = _db;
        DownloadDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (DownloadDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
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
        final HashMap<String, TableInfo.Column> _columnsDownloadTable = new HashMap<String, TableInfo.Column>(3);
        // download_id has primary key position 1 and is not-null. The other two columns use
        // position 0, and only percentage is not-null, matching the CREATE statement above.
        _columnsDownloadTable.put("download_id", new TableInfo.Column("download_id", "INTEGER", true, 1, null, 1));
        _columnsDownloadTable.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadTable = new TableInfo("download_table", _columnsDownloadTable, _foreignKeysDownloadTable, _indicesDownloadTable);
        final TableInfo _existingDownloadTable = TableInfo.read(_db, "download_table");
        // A renamed, retyped or missing column makes the comparison fail, and the open is refused
        // with the expected and found layouts.
        if (! _infoDownloadTable.equals(_existingDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "download_table(org.telbevia.app.models.DownloadInfo).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8cc3ff2831369f1ec17dcea08b99093a", "d1ecc2db8429b3219cacc52407e31ce9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Must run off the main thread. The rows are deleted, but the table remains.
    super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `download_table`");
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Reads without a lock once the DAO is set. The re-check inside the lock keeps two threads
    // from each building a DAO.
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if(downloadDao == null) {
          downloadDao = new DownloadDao_Impl(this);
        }
        return downloadDao;
      }
    }
  }
}
