/*
 * Stores and reads voter rows in the Voters table through Room, with every DAO method working
 * against the RoomDatabase given to the constructor. The constructor builds the insert adapter and
 * the shared delete statement once, and the DAO methods reuse them. insertAll and
 * deleteByContentId hand a Callable to CoroutinesRoom.execute, run it inside an explicit
 * transaction and complete the Continuation with Unit. pagingByContentId and observeCount name
 * Voters as the table to watch, so they query again after writes to it.
 */
package ru.galnelio.osnova.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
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

import ru.galnelio.osnova.db.entities.DBVoter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VotersDao_Impl implements VotersDao {
  private final RoomDatabase __db;

  // Turns each DBVoter into one execution of the INSERT OR REPLACE below, so a row that conflicts
  // with an existing one replaces it instead of failing.
  private final EntityInsertionAdapter<DBVoter> __insertionAdapterOfDBVoter;

  // One compiled DELETE kept for reuse; each use must acquire it and hand it back with release, as
  // deleteByContentId does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByContentId;

  public VotersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBVoter = new EntityInsertionAdapter<DBVoter>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indices 1 to 6 in bind; changing one without the other
        // stores values in the wrong columns.
        return "INSERT OR REPLACE INTO `Voters` (`contentId`,`id`,`name`,`avatarUrl`,`sign`,`inAppSaveForever`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBVoter value) {
        stmt.bindLong(1, value.getContentId());
        stmt.bindLong(2, value.getId());
        // Null strings are written as SQL NULL through bindNull and come back as null when rows
        // are read.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        if (value.getSign() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSign());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; reading maps any
        // nonzero value back to true.
        _tmp = value.getInAppSaveForever() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfDeleteByContentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Voters WHERE contentId IN (?)";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<DBVoter> voters, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction around the whole list makes the batch all-or-nothing: if any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the rows inserted so
        // far.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDBVoter.insert(voters);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on every path, so a thrown insert never leaves the transaction open.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public PagingSource<Integer, DBVoter> pagingByContentId(final int contentId) {
    final String _sql = "SELECT * FROM Voters WHERE contentId IN (?)";
    // Bound once here and shared by every data source the factory below creates for this call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    return new DataSource.Factory<Integer, DBVoter>() {
      @Override
      public LimitOffsetDataSource<DBVoter> create() {
        // LimitOffsetDataSource adds LIMIT and OFFSET for each page and invalidates itself when
        // Voters changes; the false flags keep page reads out of a transaction.
        return new LimitOffsetDataSource<DBVoter>(__db, _statement, false, false, "Voters") {
          @Override
          protected List<DBVoter> convertRows(Cursor cursor) {
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUrl");
            final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(cursor, "sign");
            final int _cursorIndexOfInAppSaveForever = CursorUtil.getColumnIndexOrThrow(cursor, "inAppSaveForever");
            final List<DBVoter> _result = new ArrayList<DBVoter>(cursor.getCount());
            // Each row yields one DBVoter: contentId 7, id 3, name NULL, sign 1 and
            // inAppSaveForever 0 become DBVoter(7, 3, null, avatarUrl, 1, false).
            while (cursor.moveToNext()) {
              final DBVoter _item;
              final int _tmpContentId;
              _tmpContentId = cursor.getInt(_cursorIndexOfContentId);
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final String _tmpAvatarUrl;
              if (cursor.isNull(_cursorIndexOfAvatarUrl)) {
                _tmpAvatarUrl = null;
              } else {
                _tmpAvatarUrl = cursor.getString(_cursorIndexOfAvatarUrl);
              }
              final Integer _tmpSign;
              // isNull is checked first because getInt would give 0 for NULL, turning an unset
              // sign into a real zero.
              if (cursor.isNull(_cursorIndexOfSign)) {
                _tmpSign = null;
              } else {
                _tmpSign = cursor.getInt(_cursorIndexOfSign);
              }
              final boolean _tmpInAppSaveForever;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfInAppSaveForever);
              _tmpInAppSaveForever = _tmp != 0;
              _item = new DBVoter(_tmpContentId,_tmpId,_tmpName,_tmpAvatarUrl,_tmpSign,_tmpInAppSaveForever);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public Flow<Integer> observeCount(final int contentId) {
    // COUNT(*) returns one row, so the emitted value is the number of voters for contentId, 0 when
    // none match.
    final String _sql = "SELECT COUNT(*) FROM Voters WHERE contentId IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    // The Callable runs again and emits a new count each time Voters is invalidated, for example
    // after insertAll or deleteByContentId.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Voters"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // release() is called here rather than after each query because the same bound statement serves
      // every re-run of the flow.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAvatars(final int contentId, final int limit,
      final Continuation<? super List<String>> p2) {
    // For limit 3 and five matching voters, three URLs come back; with no ORDER BY, SQLite picks
    // which. A NULL avatarUrl adds a null entry.
    final String _sql = "SELECT Voters.avatarUrl FROM Voters WHERE contentId IN (?) LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Shared by the query and CoroutinesRoom so that cancelling the calling coroutine can stop the
    // query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
          // This query runs only once, so release() is called in finally even when reading fails.
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public Object deleteByContentId(final int contentId, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContentId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, contentId);
        __db.beginTransaction();
        try {
          // Removes every Voters row with this contentId; if none match, nothing changes and the
          // transaction still commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Kept in finally so the shared statement is handed back even when the delete throws,
          // leaving it free for the next call.
          __preparedStmtOfDeleteByContentId.release(_stmt);
        }
      }
    }, p1);
  }

  // Reports that this DAO needs no type converter classes; the list is always empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
