/*
 * Implements ContinueWatchingDao on a RoomDatabase. The constructor prepares an insert, an update
 * and a delete adapter plus a shared delete-all statement. Each write method checks that it is off
 * the main thread and runs its statement inside a transaction. bindItem fills the eight columns
 * shared by insert and update, and bindText turns null strings into SQL NULL. getAll builds
 * LiveData that reruns its SELECT whenever Room's invalidation tracker sees continue_watching
 * change, so writes made here reach observers without further calls.
 */
package continuewatching;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.continuewatching.ContinueWatchingItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContinueWatchingDao_Impl implements ContinueWatchingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContinueWatchingItem> __insertionAdapterOfContinueWatchingItem;

  private final EntityDeletionOrUpdateAdapter<ContinueWatchingItem> __deletionAdapterOfContinueWatchingItem;

  private final EntityDeletionOrUpdateAdapter<ContinueWatchingItem> __updateAdapterOfContinueWatchingItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContinueWatchingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContinueWatchingItem = new EntityInsertionAdapter<ContinueWatchingItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insert an upsert: an item whose content_id already exists replaces that
        // row in full.
        return "INSERT OR REPLACE INTO `continue_watching` (`content_id`,`name`,`image_url`,`progress`,`position`,`stream_url`,`type`,`v_type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContinueWatchingItem value) {
        bindItem(stmt, value);
      }
    };
    this.__deletionAdapterOfContinueWatchingItem = new EntityDeletionOrUpdateAdapter<ContinueWatchingItem>(__db) {
      @Override
      public String createQuery() {
        // Only content_id is bound, so the item's other fields play no part in deletion.
        return "DELETE FROM `continue_watching` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContinueWatchingItem value) {
        bindText(stmt, 1, value.getContentId());
      }
    };
    this.__updateAdapterOfContinueWatchingItem = new EntityDeletionOrUpdateAdapter<ContinueWatchingItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and raise an exception.
        return "UPDATE OR ABORT `continue_watching` SET `content_id` = ?,`name` = ?,`image_url` = ?,`progress` = ?,`position` = ?,`stream_url` = ?,`type` = ?,`v_type` = ? WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContinueWatchingItem value) {
        bindItem(stmt, value);
        // The ninth parameter is the WHERE key and repeats parameter 1, so the row's key never
        // changes. An id with no row updates nothing.
        bindText(stmt, 9, value.getContentId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no parameters, so one compiled statement can be shared and reused across calls.
        return "DELETE FROM continue_watching";
      }
    };
  }

  // Indexes follow the column lists of the insert and update queries: 7 is `type` (serverType) and
  // 8 is `v_type` (categoryType). Reordering either side swaps the two values in stored rows.
  private static void bindItem(SupportSQLiteStatement stmt, ContinueWatchingItem value) {
    bindText(stmt, 1, value.getContentId());
    bindText(stmt, 2, value.getTitle());
    bindText(stmt, 3, value.getImageUrl());
    // The float progress is widened to a double for SQLite and read back with getFloat.
    stmt.bindDouble(4, value.getProgress());
    stmt.bindLong(5, value.getPosition());
    bindText(stmt, 6, value.getStreamUrl());
    bindText(stmt, 7, value.getServerType());
    bindText(stmt, 8, value.getCategoryType());
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String text) {
    // bindString rejects a null string, so null is bound as SQL NULL instead.
    if (text == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, text);
    }
  }

  @Override
  public void insert(ContinueWatchingItem item) {
    // Room's check throws on the main thread unless the database allows main-thread queries;
    // ContinueWatchingViewModel runs these calls on its executor.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContinueWatchingItem.insert(item);
      // Without setTransactionSuccessful, endTransaction rolls the write back. An exception skips
      // this line, so a failed write leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ContinueWatchingItem item) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle binds this item and runs the UPDATE once.
      __updateAdapterOfContinueWatchingItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ContinueWatchingItem item) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContinueWatchingItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ContinueWatchingItem>> getAll() {
    // Taken from Room's query pool once and reused by every rerun of the callable; finalize below
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM continue_watching", 0);
    // false means the query isn't wrapped in a transaction. The table list tells the tracker which
    // writes should trigger a requery.
    return __db.getInvalidationTracker().createLiveData(new String[]{"continue_watching"}, false, new Callable<List<ContinueWatchingItem>>() {
      @Override
      public List<ContinueWatchingItem> call() throws Exception {
        // Runs off the main thread each time the LiveData is active and the table has been
        // invalidated.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, and a missing column throws rather
          // than reading the wrong one.
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "v_type");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<ContinueWatchingItem> _result = new ArrayList<ContinueWatchingItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // The constructor order puts v_type before type, the reverse of the column order used
            // for binding.
            _result.add(new ContinueWatchingItem(_cursor.getString(_cursorIndexOfContentId),
                _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfImageUrl),
                _cursor.getFloat(_cursorIndexOfProgress), _cursor.getLong(_cursorIndexOfPosition),
                _cursor.getString(_cursorIndexOfStreamUrl), _cursor.getString(_cursorIndexOfCategoryType),
                _cursor.getString(_cursorIndexOfServerType)));
          }
          return _result;
        } finally {
          // Closed in finally so that a failing row read doesn't leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back when the callable is garbage collected.
        _statement.release();
      }
    });
  }
}
