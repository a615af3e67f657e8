package org.telbevia.app.database.downlaod;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.download.dao.DownloadDao;
import app.download.dao.DownloadDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema version 1 for download_table. The hash written in the create step and the first hash
 * given to RoomOpenHelper must match.
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {
  private volatile DownloadDao downloadDao;

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only download_table is tracked, so observers hear about changes to that table only.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "download_table");
  }

  @Override
  protected x0.c_2 f(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(x0.b_2 _db) {
        // download_id is the primary key and percentage is NOT NULL, so every row carries a
        // number. file_name may be null.
        _db.u("CREATE TABLE IF NOT EXISTS `download_table` (`download_id` INTEGER NOT NULL, `file_name` TEXT, `percentage` INTEGER NOT NULL, PRIMARY KEY(`download_id`))");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id 42 is the single identity row. INSERT OR REPLACE keeps it to one row.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cc3ff2831369f1ec17dcea08b99093a')");
      }

      @Override
      public void b(x0.b_2 _db) {
        // Removes every stored download row before the callbacks run.
        _db.u("DROP TABLE IF EXISTS `download_table`");
        if (DownloadDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.h.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(x0.b_2 _db) {
        if (DownloadDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.h.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(x0.b_2 _db) {
        DownloadDatabase_Impl.this.a = _db;
        DownloadDatabase_Impl.this.o(_db);
        if (DownloadDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.h.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(x0.b_2 _db) {
      }

      @Override
      public void f(x0.b_2 _db) {
        w0.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(x0.b_2 _db) {
        final HashMap<String, w0.e_2.a_2> _columnsDownloadTable = new HashMap<String, w0.e_2.a_2>(3);
        // Must mirror the CREATE statement exactly: INTEGER key at position 1, nullable file_name,
        // NOT NULL percentage.
        _columnsDownloadTable.put("download_id", new w0.e_2.a_2("download_id", "INTEGER", true, 1, null, 1));
        _columnsDownloadTable.put("file_name", new w0.e_2.a_2("file_name", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("percentage", new w0.e_2.a_2("percentage", "INTEGER", true, 0, null, 1));
        final HashSet<w0.e_2.b_2> _foreignKeysDownloadTable = new HashSet<w0.e_2.b_2>(0);
        final HashSet<w0.e_2.d_2> _indicesDownloadTable = new HashSet<w0.e_2.d_2>(0);
        final w0.e_2 _infoDownloadTable = new w0.e_2("download_table", _columnsDownloadTable, _foreignKeysDownloadTable, _indicesDownloadTable);
        final w0.e_2 _existingDownloadTable = w0.e_2.a(_db, "download_table");
        // A mismatch fails opening and reports the expected and the found schema side by side.
        if (! _infoDownloadTable.equals(_existingDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "download_table(org.telbevia.app.models.DownloadInfo).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8cc3ff2831369f1ec17dcea08b99093a", "d1ecc2db8429b3219cacc52407e31ce9");
    final x0.c_2.b_2 _sqliteConfig = x0.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final x0.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public DownloadDao getDownloadDao() {
    // The lock is taken only until the DAO exists. The volatile field keeps the constructed DAO
    // visible across threads.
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
