package org.telbevia.app.database.continueWatching;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import continuewatching.ContinueWatchingDao;
import continuewatching.ContinueWatchingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema version 3 for continue_watching. The hash written in the create step must equal the first
 * hash passed to RoomOpenHelper, or the stored schema is treated as different.
 */
public final class ContinueWatchingDatabase_Impl extends ContinueWatchingDatabase {
  private volatile ContinueWatchingDao continueWatchingDao;

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // continue_watching is the only table tracked, so change notifications cover that table alone.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "continue_watching");
  }

  @Override
  protected x0.c_2 f(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void a(x0.b_2 _db) {
        // Column names, types and NOT NULL flags must stay in step with the expected-schema map in
        // the validation step. Any difference makes opening fail.
        _db.u("CREATE TABLE IF NOT EXISTS `continue_watching` (`content_id` TEXT NOT NULL, `name` TEXT, `image_url` TEXT, `progress` REAL NOT NULL, `position` INTEGER NOT NULL, `stream_url` TEXT, `type` TEXT, `v_type` TEXT, PRIMARY KEY(`content_id`))");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 stores the identity hash. INSERT OR REPLACE keeps it to one row when
        // this runs again.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c24997d829055c1e4a1d4f0112e96ff0')");
      }

      @Override
      public void b(x0.b_2 _db) {
        // Drops every saved progress row before the per-database callbacks run.
        _db.u("DROP TABLE IF EXISTS `continue_watching`");
        if (ContinueWatchingDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ContinueWatchingDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(x0.b_2 _db) {
        if (ContinueWatchingDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ContinueWatchingDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(x0.b_2 _db) {
        ContinueWatchingDatabase_Impl.this.a = _db;
        ContinueWatchingDatabase_Impl.this.o(_db);
        if (ContinueWatchingDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ContinueWatchingDatabase_Impl.this.h.get(_i).c(_db);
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
        // Flags mirror the CREATE statement. true appears only on the three NOT NULL columns, and
        // 1 appears only on content_id, the primary key.
        final HashMap<String, w0.e_2.a_2> _columnsContinueWatching = new HashMap<String, w0.e_2.a_2>(8);
        _columnsContinueWatching.put("content_id", new w0.e_2.a_2("content_id", "TEXT", true, 1, null, 1));
        _columnsContinueWatching.put("name", new w0.e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsContinueWatching.put("image_url", new w0.e_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columnsContinueWatching.put("progress", new w0.e_2.a_2("progress", "REAL", true, 0, null, 1));
        _columnsContinueWatching.put("position", new w0.e_2.a_2("position", "INTEGER", true, 0, null, 1));
        _columnsContinueWatching.put("stream_url", new w0.e_2.a_2("stream_url", "TEXT", false, 0, null, 1));
        _columnsContinueWatching.put("type", new w0.e_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsContinueWatching.put("v_type", new w0.e_2.a_2("v_type", "TEXT", false, 0, null, 1));
        final HashSet<w0.e_2.b_2> _foreignKeysContinueWatching = new HashSet<w0.e_2.b_2>(0);
        final HashSet<w0.e_2.d_2> _indicesContinueWatching = new HashSet<w0.e_2.d_2>(0);
        final w0.e_2 _infoContinueWatching = new w0.e_2("continue_watching", _columnsContinueWatching, _foreignKeysContinueWatching, _indicesContinueWatching);
        final w0.e_2 _existingContinueWatching = w0.e_2.a(_db, "continue_watching");
        // An extra column or a changed type or nullability fails the open. The message carries
        // both the expected and the found schema for comparison.
        if (! _infoContinueWatching.equals(_existingContinueWatching)) {
          return new RoomOpenHelper.ValidationResult(false, "continue_watching(org.telbevia.app.database.continueWatching.ContinueWatchingModel).\n"
                  + " Expected:\n" + _infoContinueWatching + "\n"
                  + " Found:\n" + _existingContinueWatching);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c24997d829055c1e4a1d4f0112e96ff0", "f1e8dddeaabaefbcfa9a3672dbb7c3cb");
    final x0.c_2.b_2 _sqliteConfig = x0.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final x0.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public ContinueWatchingDao getContinueWatchingDao() {
    // Double-checked lazy creation. Because the field is volatile, other threads see the finished
    // DAO without taking the lock on every call.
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
