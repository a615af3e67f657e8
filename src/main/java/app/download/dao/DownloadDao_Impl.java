package app.download.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.telbevia.app.models.DownloadInfo;

import u0.a_2;
import u0.b_2;
import u0.d_2;
import u0.e_2;

import w0.c_2;

import x0.f_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  private final RoomDatabase __db;

  private final b_2<DownloadInfo> __insertionAdapterOfDownloadInfo;

  private final a_2<DownloadInfo> __deletionAdapterOfDownloadInfo;

  private final a_2<DownloadInfo> __updateAdapterOfDownloadInfo;

  private final e_2 __preparedStmtOfDeleteAll;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadInfo = new b_2<DownloadInfo>(__db) {
      @Override
      public String d() {
        // On a uniqueness conflict the existing row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `download_table` (`download_id`,`file_name`,`percentage`) VALUES (?,?,?)";
      }

      @Override
      public void g(f_2 stmt, DownloadInfo value) {
        stmt.d0(1, value.getDownloadId());
        // A null file name is stored as SQL NULL rather than as text.
        if (value.getFileName() == null) {
          stmt.J(2);
        } else {
          stmt.v(2, value.getFileName());
        }
        stmt.d0(3, value.getPercentage());
      }
    };
    this.__deletionAdapterOfDownloadInfo = new a_2<DownloadInfo>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `download_table` WHERE `download_id` = ?";
      }

      @Override
      public void g(f_2 stmt, DownloadInfo value) {
        stmt.d0(1, value.getDownloadId());
      }
    };
    this.__updateAdapterOfDownloadInfo = new a_2<DownloadInfo>(__db) {
      @Override
      public String d() {
        // OR ABORT makes a constraint conflict fail this statement instead of replacing rows.
        return "UPDATE OR ABORT `download_table` SET `download_id` = ?,`file_name` = ?,`percentage` = ? WHERE `download_id` = ?";
      }

      @Override
      public void g(f_2 stmt, DownloadInfo value) {
        stmt.d0(1, value.getDownloadId());
        if (value.getFileName() == null) {
          stmt.J(2);
        } else {
          stmt.v(2, value.getFileName());
        }
        stmt.d0(3, value.getPercentage());
        // The fourth value fills the WHERE placeholder with the same id, so the key itself never
        // changes.
        stmt.d0(4, value.getDownloadId());
      }
    };
    this.__preparedStmtOfDeleteAll = new e_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM download_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(DownloadInfo downloadInfo) {
    // Room rejects this call on the main thread, so callers must use a background thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadInfo.h(downloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; an exception rolls
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    final f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.beginTransaction();
    try {
      _stmt.C();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction on both the success and failure paths.
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public void delete(DownloadInfo downloadInfo) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadInfo.h(downloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DownloadInfo>> getAll() {
    final String _sql = "SELECT * FROM download_table";
    final d_2 _statement = d_2.f(_sql, 0);
    // The query reruns whenever download_table changes while observed; false runs it outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_table"}, false, new Callable<List<DownloadInfo>>() {
      @Override
      public List<DownloadInfo> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * doesn't matter.
          final int _cursorIndexOfDownloadId = w0.b_2.b(_cursor, "download_id");
          final int _cursorIndexOfFileName = w0.b_2.b(_cursor, "file_name");
          final int _cursorIndexOfPercentage = w0.b_2.b(_cursor, "percentage");
          // An empty table yields an empty list, never null.
          final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadInfo _item;
            final long _tmpDownloadId;
            _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final int _tmpPercentage;
            _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
            _item = new DownloadInfo(_tmpDownloadId,_tmpFileName,_tmpPercentage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row throws.
          _cursor.close();
        }
      }

      // _statement is shared by every rerun of call(), so its teardown waits until this callable
      // is garbage-collected.
      @Override
      protected void finalize() {
        _statement.m();
      }
    });
  }

  @Override
  public void update(DownloadInfo downloadInfo) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadInfo.h(downloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
