/*
 * Implements the download DAO against a Room table named download_table, mapping a DownloadInfo's
 * id, file name and percentage to three columns. The constructor builds one adapter or shared
 * statement per write operation, and each write method rejects main-thread calls, then runs that
 * operation inside its own transaction. getAll instead returns LiveData that reruns a SELECT
 * whenever Room's invalidation tracker reports download_table changed, rebuilding the whole list
 * each time.
 */
package app.download.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.telbevia.app.models.DownloadInfo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;

  private final EntityDeletionOrUpdateAdapter<DownloadInfo> __deletionAdapterOfDownloadInfo;

  private final EntityDeletionOrUpdateAdapter<DownloadInfo> __updateAdapterOfDownloadInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert uses OR REPLACE, so a row that conflicts on a table constraint is overwritten instead
    // of making the insert fail, and a null file name is stored as SQL NULL.
    this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `download_table` (`download_id`,`file_name`,`percentage`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindLong(1, value.getDownloadId());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        stmt.bindLong(3, value.getPercentage());
      }
    };
    this.__deletionAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `download_table` WHERE `download_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindLong(1, value.getDownloadId());
      }
    };
    // Update finds the row by download_id bound at position 4 and also rewrites the id at position
    // 1; if no row matches, nothing changes, and OR ABORT makes a constraint conflict undo the
    // statement and throw.
    this.__updateAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `download_table` SET `download_id` = ?,`file_name` = ?,`percentage` = ? WHERE `download_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindLong(1, value.getDownloadId());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        stmt.bindLong(3, value.getPercentage());
        stmt.bindLong(4, value.getDownloadId());
      }
    };
    // One DELETE with no WHERE clause, compiled once and shared across calls through acquire and
    // release instead of being prepared each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM download_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(DownloadInfo downloadInfo) {
    __db.assertNotMainThread();
    // The transaction is marked successful only after the adapter returns, so if the adapter
    // throws, endTransaction in the finally block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadInfo.insert(downloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in the finally block so the shared statement returns for reuse even when
      // executeUpdateDelete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(DownloadInfo downloadInfo) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Only the download id is bound, so the argument's other fields play no part in choosing
      // which row is deleted.
      __deletionAdapterOfDownloadInfo.handle(downloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DownloadInfo>> getAll() {
    final String _sql = "SELECT * FROM download_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the query outside a transaction, and the callable runs again after each
    // invalidation of download_table while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_table"}, false, new Callable<List<DownloadInfo>>() {
      @Override
      public List<DownloadInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name on each run, and a missing column throws instead of
          // reading from a wrong index.
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadInfo _item;
            final long _tmpDownloadId;
            _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            final String _tmpFileName;
            // A NULL file_name comes back as null, matching how insert and update store a null
            // name, and an empty table yields an empty list.
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final int _tmpPercentage;
            _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
            _item = new DownloadInfo(_tmpDownloadId,_tmpFileName,_tmpPercentage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage-collected, because it
        // must outlive every rerun.
        _statement.release();
      }
    });
  }

  @Override
  public void update(DownloadInfo downloadInfo) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadInfo.handle(downloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
