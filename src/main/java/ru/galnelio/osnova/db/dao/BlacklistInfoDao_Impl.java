/*
 * Implements BlacklistInfoDao over a Room database, storing rows of the BlackListInfo table with
 * data and inAppTagName columns. Writes run through CoroutinesRoom.execute inside a transaction,
 * using an insertion adapter that replaces conflicting rows and a shared delete statement acquired
 * and released per call. Reads are LiveData from the invalidation tracker, which reruns the bound
 * query whenever BlackListInfo changes, so each returned LiveData keeps its own statement until it
 * is finalized.
 */
package ru.galnelio.osnova.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.galnelio.osnova.db.entities.DBBlackListInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BlacklistInfoDao_Impl implements BlacklistInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBBlackListInfo> __insertionAdapterOfDBBlackListInfo;

  // Reused across calls; deleteByTagName acquires it, binds the tag and releases it in finally so
  // the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTagName;

  public BlacklistInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBBlackListInfo = new EntityInsertionAdapter<DBBlackListInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with a key or unique constraint replaces the
        // existing one instead of failing the insert.
        return "INSERT OR REPLACE INTO `BlackListInfo` (`data`,`inAppTagName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBBlackListInfo value) {
        // Absent values are bound with bindNull; indices 1 and 2 follow the data, inAppTagName
        // order of the INSERT.
        if (value.getData() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getData());
        }
        if (value.getInAppTagName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInAppTagName());
        }
      }
    };
    this.__preparedStmtOfDeleteByTagName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BlackListInfo WHERE inAppTagName=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<DBBlackListInfo> observeByTagName(final String inAppTagName) {
    final String _sql = "SELECT * FROM BlackListInfo WHERE inAppTagName=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds NULL, and inAppTagName=NULL is never true in SQL, so the LiveData then
    // always holds null.
    if (inAppTagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inAppTagName);
    }
    // false means the query runs outside a transaction; the Callable is rerun on every change to
    // BlackListInfo, so the statement cannot be released after one run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BlackListInfo"}, false, new Callable<DBBlackListInfo>() {
      @Override
      public DBBlackListInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfInAppTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppTagName");
          final DBBlackListInfo _result;
          // LIMIT 1 leaves at most one row; an empty result gives a null value, not an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final String _tmpInAppTagName;
            if (_cursor.isNull(_cursorIndexOfInAppTagName)) {
              _tmpInAppTagName = null;
            } else {
              _tmpInAppTagName = _cursor.getString(_cursorIndexOfInAppTagName);
            }
            _result = new DBBlackListInfo(_tmpData,_tmpInAppTagName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when this Callable is finalized, since each rerun of the LiveData query
      // still needs the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final DBBlackListInfo res, Continuation<? super Unit> $completion) {
    // true asks CoroutinesRoom to run the block for a write transaction; the explicit begin,
    // setTransactionSuccessful and end roll the insert back if it throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDBBlackListInfo.insert(res);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByTagName(final String inAppTagName, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, so the statement
        // goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTagName.acquire();
        int _argIndex = 1;
        if (inAppTagName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, inAppTagName);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByTagName.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<DBBlackListInfo>> observeListByTagName(final String inAppTagName) {
    // Unlike observeByTagName there is no LIMIT, so every row with the tag is returned, in
    // whatever order SQLite yields since no ORDER BY is given.
    final String _sql = "SELECT * FROM BlackListInfo WHERE inAppTagName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inAppTagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inAppTagName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"BlackListInfo"}, false, new Callable<List<DBBlackListInfo>>() {
      @Override
      public List<DBBlackListInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfInAppTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppTagName");
          // getCount presizes the list; no matching rows gives an empty list, never null.
          final List<DBBlackListInfo> _result = new ArrayList<DBBlackListInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DBBlackListInfo _item;
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final String _tmpInAppTagName;
            if (_cursor.isNull(_cursorIndexOfInAppTagName)) {
              _tmpInAppTagName = null;
            } else {
              _tmpInAppTagName = _cursor.getString(_cursorIndexOfInAppTagName);
            }
            _item = new DBBlackListInfo(_tmpData,_tmpInAppTagName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
