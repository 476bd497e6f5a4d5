/*
 * Implements KeywordsDao over a Room database for the Keywords table with text and inAppTagName
 * columns. Writes go through CoroutinesRoom.execute inside a transaction, using one insertion
 * adapter that replaces clashing rows and two shared delete statements that each call acquires and
 * releases. One-shot reads bind their statement, run it with a cancellation signal and release it
 * after the single query, while observeByTagName returns a Flow that reruns its query whenever
 * Keywords changes and so keeps its statement until finalized.
 */
package ru.galnelio.osnova.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import kotlinx.coroutines.flow.Flow;

import ru.galnelio.osnova.db.entities.DBKeyword;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeywordsDao_Impl implements KeywordsDao {
  private final RoomDatabase __db;

  // Serves both insert and insertAll; for a list, each element is bound and executed with the same
  // statement inside the caller's transaction.
  private final EntityInsertionAdapter<DBKeyword> __insertionAdapterOfDBKeyword;

  // Deletes only rows matching both text and tag; IN with a single parameter acts as an equality
  // test.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTextStatement;

  // Deletes every keyword of one tag.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTagStatement;

  public KeywordsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBKeyword = new EntityInsertionAdapter<DBKeyword>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a clash with a key or unique constraint overwrite the existing row, so
        // inserting the same keyword again does not fail.
        return "INSERT OR REPLACE INTO `Keywords` (`text`,`inAppTagName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBKeyword value) {
        // Absent values are bound with bindNull; indices 1 and 2 follow the text, inAppTagName
        // order of the INSERT.
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getInAppTagName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInAppTagName());
        }
      }
    };
    this.__preparedStmtOfDeleteByTextStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Keywords WHERE text IN (?) AND inAppTagName IN (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTagStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Keywords WHERE inAppTagName IN (?)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DBKeyword> res, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list commits or rolls back together: if one row throws, endTransaction
          // without setTransactionSuccessful undoes the earlier rows; an empty list commits
          // nothing.
          __insertionAdapterOfDBKeyword.insert(res);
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
    // true asks CoroutinesRoom to run the block on the database's transaction executor; the
    // explicit begin and end still wrap the statement.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before binding and released in finally after the transaction ends, so the
        // shared statement returns even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTagStatement.acquire();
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
          __preparedStmtOfDeleteByTagStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Unlike observeByTagName this returns once, as the result of the suspend call, and does not
  // follow later changes.
  @Override
  public Object getByTagName(final String inAppTagName,
      Continuation<? super List<DBKeyword>> $completion) {
    final String _sql = "SELECT * FROM Keywords WHERE inAppTagName IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds NULL, and NULL IN (NULL) is not true in SQL, so the result is then an empty
    // list.
    if (inAppTagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inAppTagName);
    }
    // The signal lets a cancelled coroutine cancel the running query; false means no transaction
    // is opened for this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DBKeyword>>() {
      @Override
      public List<DBKeyword> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfInAppTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppTagName");
          // getCount presizes the list; with no match the result is empty, not null.
          final List<DBKeyword> _result = new ArrayList<DBKeyword>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DBKeyword _item;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpInAppTagName;
            if (_cursor.isNull(_cursorIndexOfInAppTagName)) {
              _tmpInAppTagName = null;
            } else {
              _tmpInAppTagName = _cursor.getString(_cursorIndexOfInAppTagName);
            }
            _item = new DBKeyword(_tmpText,_tmpInAppTagName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, right after the one query, because this statement is not reused;
          // observeByTagName instead waits for finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<DBKeyword>> observeByTagName(final String inAppTagName) {
    final String _sql = "SELECT * FROM Keywords WHERE inAppTagName IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inAppTagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inAppTagName);
    }
    // Each change to the Keywords table reruns the Callable and emits a fresh list, so the
    // statement stays bound for the Flow's lifetime.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Keywords"}, new Callable<List<DBKeyword>>() {
      @Override
      public List<DBKeyword> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfInAppTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppTagName");
          final List<DBKeyword> _result = new ArrayList<DBKeyword>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DBKeyword _item;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpInAppTagName;
            if (_cursor.isNull(_cursorIndexOfInAppTagName)) {
              _tmpInAppTagName = null;
            } else {
              _tmpInAppTagName = _cursor.getString(_cursorIndexOfInAppTagName);
            }
            _item = new DBKeyword(_tmpText,_tmpInAppTagName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Release waits for finalization because any later emission still queries with this
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final DBKeyword dbKeyword, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same adapter and transaction pattern as insertAll, for a single row.
          __insertionAdapterOfDBKeyword.insert(dbKeyword);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByTextAndTagName(final String text, final String inAppTagName,
      Continuation<? super Unit> $completion) {
    // Runs as a write transaction like the other deletes, sharing one statement that is acquired
    // per call and released in finally.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTextStatement.acquire();
        int _argIndex = 1;
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, text);
        }
        // Parameter 2 is the tag, matching the text then inAppTagName order of the DELETE; for
        // example text "a" with tag "t" removes only rows holding both values.
        _argIndex = 2;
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
          __preparedStmtOfDeleteByTextStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getTextsByTagName(final String inAppTagName, Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT text FROM Keywords WHERE inAppTagName IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inAppTagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inAppTagName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the text column is selected, so it is read at index 0 rather than by name; null
          // texts stay in the list as null entries.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
