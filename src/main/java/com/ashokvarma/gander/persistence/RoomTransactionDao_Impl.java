/*
 * Stores, updates, deletes and reads captured HTTP transactions in the single SQLite table
 * HttpTransaction through Room's RoomDatabase. The constructor compiles the insert, update and two
 * delete statements once, and each of the four write methods runs its statement inside a database
 * transaction that commits only when no exception escapes before setTransactionSuccessful. Reads
 * come in two shapes: getById returns LiveData that re-runs its query whenever the table changes,
 * while getAll and the four search methods return paging factories whose pages are read with LIMIT
 * and OFFSET and rebuilt from cursors into PersistentHttpTransaction objects. Dates and header
 * collections pass through RoomTypeConverters on the way in and out, and both plain-text flags are
 * stored as 0 or 1. The search methods select a reduced column set, so the objects they return
 * carry no bodies, headers, protocol, response date, response message or content types.
 */
package com.ashokvarma.gander.persistence;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Concrete DAO bound to one RoomDatabase; every statement and query it builds targets that
 * database, so one instance must not be shared across databases.
 */
public final class RoomTransactionDao_Impl extends RoomTransactionDao {
  /**
   * Database handle used for transactions, direct queries, the query executor and the invalidation
   * tracker that drives the LiveData and paging sources.
   */
  private final RoomDatabase __db;

  /**
   * Compiled INSERT OR REPLACE for a full row; used by insert and reused across calls.
   */
  private final EntityInsertionAdapter<PersistentHttpTransaction> __insertionAdapterOfPersistentHttpTransaction;

  /**
   * Compiled UPDATE OR REPLACE keyed by id; used by update.
   */
  private final EntityDeletionOrUpdateAdapter<PersistentHttpTransaction> __updateAdapterOfPersistentHttpTransaction;

  /**
   * Pooled DELETE filtered by request_date; acquired and released around each deleteOlderThan
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  /**
   * Pooled statement that empties the whole table; used by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every statement holder up front so the write methods only bind values and execute;
   * nothing here touches the database file yet.
   */
  public RoomTransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds all 23 columns of a transaction in the same order as the column list in the INSERT
    // text, so adding or moving a column means changing both the SQL and this bind sequence
    // together.
    this.__insertionAdapterOfPersistentHttpTransaction = new EntityInsertionAdapter<PersistentHttpTransaction>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose key already exists be deleted and rewritten rather than
        // failing. nullif(?, 0) turns an id of 0 into NULL, so an object whose id was never set is
        // inserted with a NULL id instead of the literal 0.
        return "INSERT OR REPLACE INTO `HttpTransaction`(`id`,`request_date`,`response_date`,`took_ms`,`protocol`,`method`,`url`,`host`,`path`,`scheme`,`request_content_length`,`request_content_type`,`request_headers`,`request_body`,`request_body_is_plain_text`,`response_code`,`response_message`,`error`,`response_content_length`,`response_content_type`,`response_headers`,`response_body`,`response_body_is_plain_text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersistentHttpTransaction value) {
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // Dates are turned into a Long by RoomTypeConverters; a null result is bound as SQL NULL
        // instead of being unboxed, which would throw.
        _tmp = RoomTypeConverters.dateToTimestamp(value.getRequestDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = RoomTypeConverters.dateToTimestamp(value.getResponseDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // Boxed numeric fields are checked for null first because bindLong takes a primitive and
        // unboxing null would throw a NullPointerException.
        if (value.getTookMs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTookMs());
        }
        // Strings follow the same pattern: null becomes SQL NULL, anything else is bound as text.
        if (value.getProtocol() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProtocol());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMethod());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        if (value.getHost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHost());
        }
        if (value.getPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPath());
        }
        if (value.getScheme() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScheme());
        }
        if (value.getRequestContentLength() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRequestContentLength());
        }
        if (value.getRequestContentType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRequestContentType());
        }
        final String _tmp_2;
        // Request headers are flattened to a single string by RoomTypeConverters before binding; a
        // null string is stored as NULL.
        _tmp_2 = RoomTypeConverters.headersToString(value.getRequestHeaders());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.getRequestBody() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRequestBody());
        }
        // The primitive boolean flag is stored as an integer, 1 for true and 0 for false, so it
        // never binds NULL.
        final int _tmp_3;
        _tmp_3 = value.isRequestBodyPlainText() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        if (value.getResponseCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getResponseCode());
        }
        if (value.getResponseMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResponseMessage());
        }
        if (value.getError() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getError());
        }
        if (value.getResponseContentLength() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getResponseContentLength());
        }
        if (value.getResponseContentType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getResponseContentType());
        }
        final String _tmp_4;
        // Response headers take the same string conversion as request headers, into placeholder
        // 21.
        _tmp_4 = RoomTypeConverters.headersToString(value.getResponseHeaders());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        if (value.getResponseBody() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getResponseBody());
        }
        final int _tmp_5;
        // Response plain-text flag goes into the last insert placeholder, 23, as 1 or 0.
        _tmp_5 = value.isResponseBodyPlainText() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
      }
    };
    // The deletion adapter is built but never stored.
    new EntityDeletionOrUpdateAdapter<PersistentHttpTransaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HttpTransaction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersistentHttpTransaction value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of the row whose id matches; the SET list and the bind sequence below
    // must stay in the same order.
    this.__updateAdapterOfPersistentHttpTransaction = new EntityDeletionOrUpdateAdapter<PersistentHttpTransaction>(__db) {
      @Override
      public String createQuery() {
        // The statement has 24 placeholders: 23 for the new column values and a final one for the
        // WHERE id. OR REPLACE resolves a uniqueness conflict caused by the new values by removing
        // the conflicting row.
        return "UPDATE OR REPLACE `HttpTransaction` SET `id` = ?,`request_date` = ?,`response_date` = ?,`took_ms` = ?,`protocol` = ?,`method` = ?,`url` = ?,`host` = ?,`path` = ?,`scheme` = ?,`request_content_length` = ?,`request_content_type` = ?,`request_headers` = ?,`request_body` = ?,`request_body_is_plain_text` = ?,`response_code` = ?,`response_message` = ?,`error` = ?,`response_content_length` = ?,`response_content_type` = ?,`response_headers` = ?,`response_body` = ?,`response_body_is_plain_text` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersistentHttpTransaction value) {
        // The id is bound twice, here as the new value and at placeholder 24 as the key to match,
        // so the row keeps its id unless the object's id changed.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // Date conversion and null handling mirror the insert binding exactly; the two bind
        // methods must stay in step with each other.
        _tmp = RoomTypeConverters.dateToTimestamp(value.getRequestDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = RoomTypeConverters.dateToTimestamp(value.getResponseDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getTookMs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTookMs());
        }
        if (value.getProtocol() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProtocol());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMethod());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        if (value.getHost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHost());
        }
        if (value.getPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPath());
        }
        if (value.getScheme() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScheme());
        }
        if (value.getRequestContentLength() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRequestContentLength());
        }
        if (value.getRequestContentType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRequestContentType());
        }
        final String _tmp_2;
        // Header collections are converted with the same RoomTypeConverters helper used on insert
        // so stored strings read back identically.
        _tmp_2 = RoomTypeConverters.headersToString(value.getRequestHeaders());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.getRequestBody() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRequestBody());
        }
        final int _tmp_3;
        // Flag stored as 1 or 0, matching what the read paths compare against zero.
        _tmp_3 = value.isRequestBodyPlainText() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        if (value.getResponseCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getResponseCode());
        }
        if (value.getResponseMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResponseMessage());
        }
        if (value.getError() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getError());
        }
        if (value.getResponseContentLength() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getResponseContentLength());
        }
        if (value.getResponseContentType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getResponseContentType());
        }
        final String _tmp_4;
        _tmp_4 = RoomTypeConverters.headersToString(value.getResponseHeaders());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        if (value.getResponseBody() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getResponseBody());
        }
        final int _tmp_5;
        _tmp_5 = value.isResponseBodyPlainText() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        // Placeholder 24 is the WHERE key; for example an object with id 7 updates only the row
        // with id 7, and if no row has that id nothing changes.
        stmt.bindLong(24, value.getId());
      }
    };
    // Holds one reusable compiled DELETE; the request_date comparison uses the converted timestamp
    // value stored by the insert and update bindings.
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM HttpTransaction WHERE request_date < ?";
        return _query;
      }
    };
    // Holds one reusable compiled DELETE with no WHERE, so executing it removes every row.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM HttpTransaction";
        return _query;
      }
    };
  }

  /**
   * Inserts one transaction inside its own database transaction and returns the row id SQLite
   * reports for the new row; with an id of 0 the nullif in the INSERT makes SQLite choose the id
   * stored.
   */
  @Override
  long insert(final PersistentHttpTransaction httpTransaction) {
    // beginTransaction must precede the insert and endTransaction must run in finally; without
    // setTransactionSuccessful being reached the work is rolled back.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the object through the insertion adapter above and executes it,
      // yielding the inserted rowid.
      long _result = __insertionAdapterOfPersistentHttpTransaction.insertAndReturnId(httpTransaction);
      // Marks the transaction to commit; if insertAndReturnId throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure so the database never stays inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Updates the row with the same id as the given object and returns how many rows were changed, 0
   * when no row matches and 1 when one does.
   */
  @Override
  int update(final PersistentHttpTransaction httpTransaction) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds all 24 placeholders through the update adapter, executes the statement and
      // returns the changed-row count that is added to the running total.
      _total +=__updateAdapterOfPersistentHttpTransaction.handle(httpTransaction);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Always closes the transaction; a thrown exception from handle leaves it uncommitted and
      // rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose request_date is strictly earlier than the given date and returns the
   * number of rows removed.
   */
  @Override
  int deleteOlderThan(final Date date) {
    // Acquires the shared compiled statement before opening the transaction; it is released in the
    // finally block after the transaction ends so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final Long _tmp;
      // The cutoff date is converted with the same helper used when storing request_date, so the
      // comparison is made on like values.
      _tmp = RoomTypeConverters.dateToTimestamp(date);
      // A null cutoff is bound as NULL; in SQL "request_date < NULL" is never true, so nothing is
      // deleted and the method returns 0.
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      // executeUpdateDelete returns the count of removed rows, for example 3 if three stored
      // requests predate the cutoff.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended before the statement is released, keeping the statement exclusive
      // to this call until the work is finished.
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  /**
   * Empties the table within a transaction and returns the number of rows deleted, which is 0 on
   * an already empty table.
   */
  @Override
  int deleteAll() {
    // Shared statement is acquired for this call and handed back in finally, whether the delete
    // succeeded or threw.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Without a WHERE clause every row is removed in one statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a paging factory over every stored transaction with all columns, highest id first.
   */
  @Override
  DataSource.Factory<Integer, PersistentHttpTransaction> getAll() {
    // ORDER BY id DESC puts the row with the largest id at the top of the list.
    final String _sql = "SELECT * FROM HttpTransaction ORDER BY id DESC";
    // The query has no placeholders, so it is acquired with an argument count of 0 and needs no
    // binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each create call yields a fresh LimitOffsetDataSource sharing the same query; the paging
    // library asks for a new one after the old source is invalidated.
    return new DataSource.Factory<Integer, PersistentHttpTransaction>() {
      @Override
      public LimitOffsetDataSource<PersistentHttpTransaction> create() {
        // The table name array tells the source which table's changes invalidate it, so any
        // insert, update or delete on HttpTransaction makes the paged list reload; false means
        // pages are not loaded inside a transaction.
        return new LimitOffsetDataSource<PersistentHttpTransaction>(__db, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<PersistentHttpTransaction> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page; getColumnIndexOrThrow throws
            // if a named column is absent from the SELECT, so the SELECT list and these lookups
            // must agree.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfResponseDate = cursor.getColumnIndexOrThrow("response_date");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfProtocol = cursor.getColumnIndexOrThrow("protocol");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfRequestContentType = cursor.getColumnIndexOrThrow("request_content_type");
            final int _cursorIndexOfRequestHeaders = cursor.getColumnIndexOrThrow("request_headers");
            final int _cursorIndexOfRequestBody = cursor.getColumnIndexOrThrow("request_body");
            final int _cursorIndexOfRequestIsPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfResponseMessage = cursor.getColumnIndexOrThrow("response_message");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfResponseContentType = cursor.getColumnIndexOrThrow("response_content_type");
            final int _cursorIndexOfResponseHeaders = cursor.getColumnIndexOrThrow("response_headers");
            final int _cursorIndexOfResponseBody = cursor.getColumnIndexOrThrow("response_body");
            final int _cursorIndexOfResponseIsPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            // The cursor's row count is used only as the starting capacity of the list for this
            // page.
            final List<PersistentHttpTransaction> _result = new ArrayList<PersistentHttpTransaction>(cursor.getCount());
            // Walks every row of the page the source has positioned the cursor over and builds one
            // object per row.
            while(cursor.moveToNext()) {
              final PersistentHttpTransaction _item;
              _item = new PersistentHttpTransaction();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final Date _tmpRequestDate;
              final Long _tmp;
              // Nullable numeric columns are tested with isNull first so a NULL stays null instead
              // of being read back as a number; the Long is then turned into a Date by
              // RoomTypeConverters.
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              _tmpRequestDate = RoomTypeConverters.timestampToDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final Date _tmpResponseDate;
              final Long _tmp_1;
              if (cursor.isNull(_cursorIndexOfResponseDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfResponseDate);
              }
              _tmpResponseDate = RoomTypeConverters.timestampToDate(_tmp_1);
              _item.setResponseDate(_tmpResponseDate);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final String _tmpProtocol;
              // String columns need no isNull check because Android's getString returns null for a
              // NULL column.
              _tmpProtocol = cursor.getString(_cursorIndexOfProtocol);
              _item.setProtocol(_tmpProtocol);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              final Long _tmpRequestContentLength;
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final String _tmpRequestContentType;
              _tmpRequestContentType = cursor.getString(_cursorIndexOfRequestContentType);
              _item.setRequestContentType(_tmpRequestContentType);
              final String _tmp_2;
              // Stored header text is rebuilt into a headers value by the converter that produced
              // it on write.
              _tmp_2 = cursor.getString(_cursorIndexOfRequestHeaders);
              _item.setRequestHeaders(RoomTypeConverters.stringToHeaders(_tmp_2));
              final String _tmpRequestBody;
              _tmpRequestBody = cursor.getString(_cursorIndexOfRequestBody);
              _item.setRequestBody(_tmpRequestBody);
              final boolean _tmpRequestIsPlainText;
              final int _tmp_3;
              // Any nonzero integer becomes true and 0 becomes false, matching the 1 or 0 written
              // by the bind methods.
              _tmp_3 = cursor.getInt(_cursorIndexOfRequestIsPlainText);
              _tmpRequestIsPlainText = _tmp_3 != 0;
              _item.setRequestBodyPlainText(_tmpRequestIsPlainText);
              final Integer _tmpResponseCode;
              // The response code is read as an int only when present, leaving it null for rows
              // with no response recorded.
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final String _tmpResponseMessage;
              _tmpResponseMessage = cursor.getString(_cursorIndexOfResponseMessage);
              _item.setResponseMessage(_tmpResponseMessage);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              final String _tmpResponseContentType;
              _tmpResponseContentType = cursor.getString(_cursorIndexOfResponseContentType);
              _item.setResponseContentType(_tmpResponseContentType);
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfResponseHeaders);
              _item.setResponseHeaders(RoomTypeConverters.stringToHeaders(_tmp_4));
              final String _tmpResponseBody;
              _tmpResponseBody = cursor.getString(_cursorIndexOfResponseBody);
              _item.setResponseBody(_tmpResponseBody);
              final boolean _tmpResponseIsPlainText;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfResponseIsPlainText);
              _tmpResponseIsPlainText = _tmp_5 != 0;
              _item.setResponseBodyPlainText(_tmpResponseIsPlainText);
              _result.add(_item);
            }
            // The page's rows come back in cursor order, which follows the ORDER BY id DESC of the
            // query.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns LiveData holding the single transaction with the given id, or null when no row has it,
   * and recomputes it whenever the table changes.
   */
  @Override
  LiveData<PersistentHttpTransaction> getById(final long httpId) {
    final String _sql = "SELECT * FROM HttpTransaction WHERE id = ?";
    // One placeholder, bound immediately with the requested id; the same bound query is reused for
    // every recomputation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, httpId);
    // ComputableLiveData runs compute on the database's query executor rather than the calling
    // thread, and getLiveData at the end hands out the observable side.
    return new ComputableLiveData<PersistentHttpTransaction>(__db.getQueryExecutor()) {
      // Kept in a field so the observer stays strongly reachable for as long as this object lives;
      // the tracker holds it only weakly.
      private InvalidationTracker.Observer __observer;

      @Override
      protected PersistentHttpTransaction compute() {
        // The observer is created and registered on the first compute only; later recomputations
        // skip this block.
        if (__observer == null) {
          // Any change to HttpTransaction calls invalidate, which schedules compute to run again
          // and publish a fresh value.
          __observer = new InvalidationTracker.Observer("HttpTransaction") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Registered as a weak observer, so once this LiveData wrapper becomes unreachable the
          // tracker stops notifying it without an explicit removal.
          __db.getInvalidationTracker().addWeakObserver(__observer);
        }
        // The query runs directly on the database; the cursor it returns is closed in the finally
        // block whatever happens while reading it.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRequestDate = _cursor.getColumnIndexOrThrow("request_date");
          final int _cursorIndexOfResponseDate = _cursor.getColumnIndexOrThrow("response_date");
          final int _cursorIndexOfTookMs = _cursor.getColumnIndexOrThrow("took_ms");
          final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
          final int _cursorIndexOfMethod = _cursor.getColumnIndexOrThrow("method");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfScheme = _cursor.getColumnIndexOrThrow("scheme");
          final int _cursorIndexOfRequestContentLength = _cursor.getColumnIndexOrThrow("request_content_length");
          final int _cursorIndexOfRequestContentType = _cursor.getColumnIndexOrThrow("request_content_type");
          final int _cursorIndexOfRequestHeaders = _cursor.getColumnIndexOrThrow("request_headers");
          final int _cursorIndexOfRequestBody = _cursor.getColumnIndexOrThrow("request_body");
          final int _cursorIndexOfRequestIsPlainText = _cursor.getColumnIndexOrThrow("request_body_is_plain_text");
          final int _cursorIndexOfResponseCode = _cursor.getColumnIndexOrThrow("response_code");
          final int _cursorIndexOfResponseMessage = _cursor.getColumnIndexOrThrow("response_message");
          final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
          final int _cursorIndexOfResponseContentLength = _cursor.getColumnIndexOrThrow("response_content_length");
          final int _cursorIndexOfResponseContentType = _cursor.getColumnIndexOrThrow("response_content_type");
          final int _cursorIndexOfResponseHeaders = _cursor.getColumnIndexOrThrow("response_headers");
          final int _cursorIndexOfResponseBody = _cursor.getColumnIndexOrThrow("response_body");
          final int _cursorIndexOfResponseIsPlainText = _cursor.getColumnIndexOrThrow("response_body_is_plain_text");
          final PersistentHttpTransaction _result;
          // Only the first row is read; since the query filters on id it yields at most one match,
          // and an empty cursor falls through to a null result.
          if(_cursor.moveToFirst()) {
            _result = new PersistentHttpTransaction();
            // Every column is copied here, unlike the search paths, so the returned object
            // includes bodies, headers and response details.
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final Date _tmpRequestDate;
            final Long _tmp;
            // NULL dates stay null; present values go through RoomTypeConverters to become Date
            // objects.
            if (_cursor.isNull(_cursorIndexOfRequestDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfRequestDate);
            }
            _tmpRequestDate = RoomTypeConverters.timestampToDate(_tmp);
            _result.setRequestDate(_tmpRequestDate);
            final Date _tmpResponseDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfResponseDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfResponseDate);
            }
            _tmpResponseDate = RoomTypeConverters.timestampToDate(_tmp_1);
            _result.setResponseDate(_tmpResponseDate);
            final Long _tmpTookMs;
            if (_cursor.isNull(_cursorIndexOfTookMs)) {
              _tmpTookMs = null;
            } else {
              _tmpTookMs = _cursor.getLong(_cursorIndexOfTookMs);
            }
            _result.setTookMs(_tmpTookMs);
            final String _tmpProtocol;
            _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
            _result.setProtocol(_tmpProtocol);
            final String _tmpMethod;
            _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            _result.setMethod(_tmpMethod);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            _result.setHost(_tmpHost);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _result.setPath(_tmpPath);
            final String _tmpScheme;
            _tmpScheme = _cursor.getString(_cursorIndexOfScheme);
            _result.setScheme(_tmpScheme);
            final Long _tmpRequestContentLength;
            if (_cursor.isNull(_cursorIndexOfRequestContentLength)) {
              _tmpRequestContentLength = null;
            } else {
              _tmpRequestContentLength = _cursor.getLong(_cursorIndexOfRequestContentLength);
            }
            _result.setRequestContentLength(_tmpRequestContentLength);
            final String _tmpRequestContentType;
            _tmpRequestContentType = _cursor.getString(_cursorIndexOfRequestContentType);
            _result.setRequestContentType(_tmpRequestContentType);
            final String _tmp_2;
            // Request headers are rebuilt from the stored string by the same converter family used
            // when writing.
            _tmp_2 = _cursor.getString(_cursorIndexOfRequestHeaders);
            _result.setRequestHeaders(RoomTypeConverters.stringToHeaders(_tmp_2));
            final String _tmpRequestBody;
            _tmpRequestBody = _cursor.getString(_cursorIndexOfRequestBody);
            _result.setRequestBody(_tmpRequestBody);
            final boolean _tmpRequestIsPlainText;
            final int _tmp_3;
            // Flag column is decoded as nonzero means true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequestIsPlainText);
            _tmpRequestIsPlainText = _tmp_3 != 0;
            _result.setRequestBodyPlainText(_tmpRequestIsPlainText);
            final Integer _tmpResponseCode;
            if (_cursor.isNull(_cursorIndexOfResponseCode)) {
              _tmpResponseCode = null;
            } else {
              _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
            }
            _result.setResponseCode(_tmpResponseCode);
            final String _tmpResponseMessage;
            _tmpResponseMessage = _cursor.getString(_cursorIndexOfResponseMessage);
            _result.setResponseMessage(_tmpResponseMessage);
            final String _tmpError;
            _tmpError = _cursor.getString(_cursorIndexOfError);
            _result.setError(_tmpError);
            final Long _tmpResponseContentLength;
            if (_cursor.isNull(_cursorIndexOfResponseContentLength)) {
              _tmpResponseContentLength = null;
            } else {
              _tmpResponseContentLength = _cursor.getLong(_cursorIndexOfResponseContentLength);
            }
            _result.setResponseContentLength(_tmpResponseContentLength);
            final String _tmpResponseContentType;
            _tmpResponseContentType = _cursor.getString(_cursorIndexOfResponseContentType);
            _result.setResponseContentType(_tmpResponseContentType);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfResponseHeaders);
            _result.setResponseHeaders(RoomTypeConverters.stringToHeaders(_tmp_4));
            final String _tmpResponseBody;
            _tmpResponseBody = _cursor.getString(_cursorIndexOfResponseBody);
            _result.setResponseBody(_tmpResponseBody);
            final boolean _tmpResponseIsPlainText;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfResponseIsPlainText);
            _tmpResponseIsPlainText = _tmp_5 != 0;
            _result.setResponseBodyPlainText(_tmpResponseIsPlainText);
          } else {
            // No row with this id yields null, which the LiveData publishes as its value, so
            // observers must handle a missing transaction.
            _result = null;
          }
          return _result;
        } finally {
          // Closing here releases the cursor even if a column lookup throws, for example when a
          // column name no longer exists.
          _cursor.close();
        }
      }

      // When this computable wrapper is finalized the pooled query is returned to Room's pool so
      // its slot can be reused.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns a paging factory over rows matching the search in protocol, method, url or
   * response_code, without reading bodies or headers.
   */
  @Override
  DataSource.Factory<Integer, PersistentHttpTransaction> searchWithoutBodies(String searchTerm,
      String formattedQuery) {
    // searchTerm is compared against protocol, method and response_code, while formattedQuery is
    // compared against url; the SELECT omits the body, header, protocol, response_date,
    // response_message and content type columns, so those fields are left unset on the results.
    final String _sql = "SELECT id, method, url, path, host, scheme, request_date, error, response_code, took_ms, request_content_length, response_content_length, request_body_is_plain_text, response_body_is_plain_text FROM HttpTransaction WHERE protocol LIKE ? OR method LIKE ? OR url LIKE ? OR response_code LIKE ? ORDER BY id DESC";
    // Four placeholders, bound below in the same left-to-right order they appear in the WHERE
    // clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Placeholder 1 is protocol and receives searchTerm; a null searchTerm binds NULL, and "x LIKE
    // NULL" never matches, so that clause drops out.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 2;
    // Placeholder 2 is method, again compared with searchTerm; SQLite's LIKE ignores ASCII case,
    // so a searchTerm of "get" matches a stored "GET".
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 3;
    // Placeholder 3 is url and takes formattedQuery, whatever pattern the caller built; LIKE
    // honours any % or _ it contains.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 4;
    // Placeholder 4 is response_code compared with searchTerm; for example a searchTerm of "404"
    // matches rows whose code is 404. If both arguments are null, no row matches at all.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Factory yields a new LimitOffsetDataSource each time the paging library needs one, all
    // sharing the bound query above.
    return new DataSource.Factory<Integer, PersistentHttpTransaction>() {
      @Override
      public LimitOffsetDataSource<PersistentHttpTransaction> create() {
        // Listing HttpTransaction as the observed table makes new or removed transactions
        // invalidate the search results and trigger a reload.
        return new LimitOffsetDataSource<PersistentHttpTransaction>(__db, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<PersistentHttpTransaction> convertRows(Cursor cursor) {
            // Only the fourteen selected columns are looked up; asking for an unselected one such
            // as request_body here would throw.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfRequestIsPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfResponseIsPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            // Capacity hint only, sized to the rows in the current page.
            final List<PersistentHttpTransaction> _result = new ArrayList<PersistentHttpTransaction>(cursor.getCount());
            while(cursor.moveToNext()) {
              final PersistentHttpTransaction _item;
              // Each row becomes a PersistentHttpTransaction with only the selected fields set
              // through its setters.
              _item = new PersistentHttpTransaction();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              // Request date is decoded from the stored number, with NULL kept as null before
              // conversion.
              final Date _tmpRequestDate;
              final Long _tmp;
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              _tmpRequestDate = RoomTypeConverters.timestampToDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Integer _tmpResponseCode;
              // Response code stays null for rows that have none, rather than reading as 0.
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final Long _tmpRequestContentLength;
              // Content lengths are boxed Longs, so absence survives as null instead of 0.
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              // Plain-text flags are decoded from 1 or 0 stored integers into booleans.
              final boolean _tmpRequestBodyIsPlainText;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfRequestIsPlainText);
              _tmpRequestBodyIsPlainText = _tmp_1 != 0;
              _item.setRequestBodyPlainText(_tmpRequestBodyIsPlainText);
              final boolean _tmpResponseBodyIsPlainText;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfResponseIsPlainText);
              _tmpResponseBodyIsPlainText = _tmp_2 != 0;
              _item.setResponseBodyPlainText(_tmpResponseBodyIsPlainText);
              _result.add(_item);
            }
            // Results keep the query's highest-id-first order.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Same as searchWithoutBodies but also matches the request body, so it can find transactions by
   * text sent in the request.
   */
  @Override
  DataSource.Factory<Integer, PersistentHttpTransaction> searchWithRequestBody(String searchTerm,
      String formattedQuery) {
    // Five conditions: protocol, method and response_code take searchTerm, while url and
    // request_body take formattedQuery; response bodies are not searched and still not selected.
    final String _sql = "SELECT id, method, url, path, host, scheme, request_date, error, response_code, took_ms, request_content_length, response_content_length, request_body_is_plain_text, response_body_is_plain_text FROM HttpTransaction WHERE protocol LIKE ? OR method LIKE ? OR url LIKE ? OR request_body LIKE ? OR response_code LIKE ? ORDER BY id DESC";
    // Five placeholders, bound strictly in the order the LIKE clauses appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Placeholder 1, protocol, takes searchTerm; null binds NULL and that clause then never
    // matches.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 2;
    // Placeholder 2, method, also takes searchTerm.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 3;
    // Placeholder 3, url, takes formattedQuery.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 4;
    // Placeholder 4, request_body, takes formattedQuery as well, so a single pattern is tried
    // against both the url and the request text.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 5;
    // Placeholder 5, response_code, takes searchTerm, closing the OR chain.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Each created source shares the bound query; invalidations on HttpTransaction cause the
    // paging library to ask this factory for a fresh one.
    return new DataSource.Factory<Integer, PersistentHttpTransaction>() {
      @Override
      public LimitOffsetDataSource<PersistentHttpTransaction> create() {
        // Observes HttpTransaction so newly stored requests whose body matches appear after the
        // reload.
        return new LimitOffsetDataSource<PersistentHttpTransaction>(__db, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<PersistentHttpTransaction> convertRows(Cursor cursor) {
            // Column names must match the SELECT list; request_body is filtered on but not
            // selected, so it is not looked up here.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfRequestIsPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfResponseIsPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            final List<PersistentHttpTransaction> _result = new ArrayList<PersistentHttpTransaction>(cursor.getCount());
            // One object per row on the page, filled only with summary fields.
            while(cursor.moveToNext()) {
              final PersistentHttpTransaction _item;
              _item = new PersistentHttpTransaction();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              // Request date NULL check precedes conversion to avoid reading NULL as a number.
              final Date _tmpRequestDate;
              final Long _tmp;
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              _tmpRequestDate = RoomTypeConverters.timestampToDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Integer _tmpResponseCode;
              // Missing response codes remain null on the built object.
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final Long _tmpRequestContentLength;
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              // Flag integers decoded as nonzero means true.
              final boolean _tmpRequestBodyIsPlainText;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfRequestIsPlainText);
              _tmpRequestBodyIsPlainText = _tmp_1 != 0;
              _item.setRequestBodyPlainText(_tmpRequestBodyIsPlainText);
              final boolean _tmpResponseBodyIsPlainText;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfResponseIsPlainText);
              _tmpResponseBodyIsPlainText = _tmp_2 != 0;
              _item.setResponseBodyPlainText(_tmpResponseBodyIsPlainText);
              _result.add(_item);
            }
            // Page rows are returned in highest-id-first order.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Broadest search: matches on protocol, method, url, both bodies, response_message or
   * response_code, still returning summary fields only.
   */
  @Override
  DataSource.Factory<Integer, PersistentHttpTransaction> searchWithAllBodies(String searchTerm,
      String formattedQuery) {
    // Seven LIKE clauses; the four free-text columns url, request_body, response_body and
    // response_message take formattedQuery, while protocol, method and response_code take
    // searchTerm.
    final String _sql = "SELECT id, method, url, path, host, scheme, request_date, error, response_code, took_ms, request_content_length, response_content_length, request_body_is_plain_text, response_body_is_plain_text FROM HttpTransaction WHERE protocol LIKE ? OR method LIKE ? OR url LIKE ? OR request_body LIKE ? OR response_body LIKE ? OR response_message LIKE ? OR response_code LIKE ? ORDER BY id DESC";
    // Seven placeholders, bound in WHERE-clause order below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Placeholder 1, protocol, bound to searchTerm or NULL.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 2;
    // Placeholder 2, method, bound to searchTerm.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 3;
    // Placeholder 3, url, bound to formattedQuery.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 4;
    // Placeholder 4, request_body, bound to formattedQuery.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 5;
    // Placeholder 5, response_body, bound to formattedQuery.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 6;
    // Placeholder 6, response_message, bound to formattedQuery; a null formattedQuery disables all
    // four text clauses at once, leaving only the searchTerm clauses.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 7;
    // Placeholder 7, response_code, bound to searchTerm; for example searchTerm "500" with a null
    // formattedQuery finds rows by code 500, protocol or method only.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Factory hands out a new source per invalidation, each reusing the seven bound arguments.
    return new DataSource.Factory<Integer, PersistentHttpTransaction>() {
      @Override
      public LimitOffsetDataSource<PersistentHttpTransaction> create() {
        // Watching HttpTransaction keeps these broad results current as transactions are stored or
        // deleted.
        return new LimitOffsetDataSource<PersistentHttpTransaction>(__db, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<PersistentHttpTransaction> convertRows(Cursor cursor) {
            // Lookups cover the same fourteen summary columns as the other searches; bodies are
            // searched but never read back.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfRequestIsPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfResponseIsPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            // List capacity sized from the current page's row count.
            final List<PersistentHttpTransaction> _result = new ArrayList<PersistentHttpTransaction>(cursor.getCount());
            while(cursor.moveToNext()) {
              final PersistentHttpTransaction _item;
              // Fields not in the SELECT are left untouched on each new object.
              _item = new PersistentHttpTransaction();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              final Date _tmpRequestDate;
              final Long _tmp;
              // NULL request date stays null; otherwise the timestamp is converted to a Date.
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              _tmpRequestDate = RoomTypeConverters.timestampToDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Integer _tmpResponseCode;
              // Response code read as int only when not NULL.
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final Long _tmpRequestContentLength;
              // Request and response lengths keep NULL as null rather than 0.
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              final boolean _tmpRequestBodyIsPlainText;
              final int _tmp_1;
              // Stored 1 or 0 becomes true or false.
              _tmp_1 = cursor.getInt(_cursorIndexOfRequestIsPlainText);
              _tmpRequestBodyIsPlainText = _tmp_1 != 0;
              _item.setRequestBodyPlainText(_tmpRequestBodyIsPlainText);
              final boolean _tmpResponseBodyIsPlainText;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfResponseIsPlainText);
              _tmpResponseBodyIsPlainText = _tmp_2 != 0;
              _item.setResponseBodyPlainText(_tmpResponseBodyIsPlainText);
              _result.add(_item);
            }
            // Results follow the query's ORDER BY id DESC.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Matches on protocol, method, url, response_body, response_message or response_code, skipping
   * the request body, and returns summary fields only.
   */
  @Override
  DataSource.Factory<Integer, PersistentHttpTransaction> searchWithResponseBody(String searchTerm,
      String formattedQuery) {
    // Six LIKE clauses; url, response_body and response_message take formattedQuery, and protocol,
    // method and response_code take searchTerm.
    final String _sql = "SELECT id, method, url, path, host, scheme, request_date, error, response_code, took_ms, request_content_length, response_content_length, request_body_is_plain_text, response_body_is_plain_text FROM HttpTransaction WHERE protocol LIKE ? OR method LIKE ? OR url LIKE ? OR response_body LIKE ? OR response_message LIKE ? OR response_code LIKE ? ORDER BY id DESC";
    // Six placeholders, bound below in the order they appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // Placeholder 1, protocol, takes searchTerm; null becomes NULL and never matches.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 2;
    // Placeholder 2, method, takes searchTerm.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 3;
    // Placeholder 3, url, takes formattedQuery.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 4;
    // Placeholder 4, response_body, takes formattedQuery.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 5;
    // Placeholder 5, response_message, takes formattedQuery, so one pattern is tested against the
    // url and both response text columns.
    if (formattedQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formattedQuery);
    }
    _argIndex = 6;
    // Placeholder 6, response_code, takes searchTerm and ends the OR chain.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // A fresh source per request from the paging library, all sharing this bound query.
    return new DataSource.Factory<Integer, PersistentHttpTransaction>() {
      @Override
      public LimitOffsetDataSource<PersistentHttpTransaction> create() {
        // Invalidated by any change to HttpTransaction, so results refresh when matching responses
        // are stored.
        return new LimitOffsetDataSource<PersistentHttpTransaction>(__db, _statement, false, new String[]{"HttpTransaction"}) {
          @Override
          protected List<PersistentHttpTransaction> convertRows(Cursor cursor) {
            // Same fourteen-column lookup as the other searches; response_body is filtered on but
            // not selected, so it is not read.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMethod = cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfPath = cursor.getColumnIndexOrThrow("path");
            final int _cursorIndexOfHost = cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfScheme = cursor.getColumnIndexOrThrow("scheme");
            final int _cursorIndexOfRequestDate = cursor.getColumnIndexOrThrow("request_date");
            final int _cursorIndexOfError = cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfResponseCode = cursor.getColumnIndexOrThrow("response_code");
            final int _cursorIndexOfTookMs = cursor.getColumnIndexOrThrow("took_ms");
            final int _cursorIndexOfRequestContentLength = cursor.getColumnIndexOrThrow("request_content_length");
            final int _cursorIndexOfResponseContentLength = cursor.getColumnIndexOrThrow("response_content_length");
            final int _cursorIndexOfRequestIsPlainText = cursor.getColumnIndexOrThrow("request_body_is_plain_text");
            final int _cursorIndexOfResponseIsPlainText = cursor.getColumnIndexOrThrow("response_body_is_plain_text");
            final List<PersistentHttpTransaction> _result = new ArrayList<PersistentHttpTransaction>(cursor.getCount());
            // Builds one summary object per row on the current page.
            while(cursor.moveToNext()) {
              final PersistentHttpTransaction _item;
              _item = new PersistentHttpTransaction();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpMethod;
              _tmpMethod = cursor.getString(_cursorIndexOfMethod);
              _item.setMethod(_tmpMethod);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpHost;
              _tmpHost = cursor.getString(_cursorIndexOfHost);
              _item.setHost(_tmpHost);
              final String _tmpScheme;
              _tmpScheme = cursor.getString(_cursorIndexOfScheme);
              _item.setScheme(_tmpScheme);
              final Date _tmpRequestDate;
              final Long _tmp;
              // Request date decoded with its NULL check before conversion.
              if (cursor.isNull(_cursorIndexOfRequestDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfRequestDate);
              }
              _tmpRequestDate = RoomTypeConverters.timestampToDate(_tmp);
              _item.setRequestDate(_tmpRequestDate);
              final String _tmpError;
              _tmpError = cursor.getString(_cursorIndexOfError);
              _item.setError(_tmpError);
              final Integer _tmpResponseCode;
              // Response code left null when the column is NULL.
              if (cursor.isNull(_cursorIndexOfResponseCode)) {
                _tmpResponseCode = null;
              } else {
                _tmpResponseCode = cursor.getInt(_cursorIndexOfResponseCode);
              }
              _item.setResponseCode(_tmpResponseCode);
              final Long _tmpTookMs;
              if (cursor.isNull(_cursorIndexOfTookMs)) {
                _tmpTookMs = null;
              } else {
                _tmpTookMs = cursor.getLong(_cursorIndexOfTookMs);
              }
              _item.setTookMs(_tmpTookMs);
              final Long _tmpRequestContentLength;
              // Content lengths preserve NULL as null.
              if (cursor.isNull(_cursorIndexOfRequestContentLength)) {
                _tmpRequestContentLength = null;
              } else {
                _tmpRequestContentLength = cursor.getLong(_cursorIndexOfRequestContentLength);
              }
              _item.setRequestContentLength(_tmpRequestContentLength);
              final Long _tmpResponseContentLength;
              if (cursor.isNull(_cursorIndexOfResponseContentLength)) {
                _tmpResponseContentLength = null;
              } else {
                _tmpResponseContentLength = cursor.getLong(_cursorIndexOfResponseContentLength);
              }
              _item.setResponseContentLength(_tmpResponseContentLength);
              final boolean _tmpRequestBodyIsPlainText;
              final int _tmp_1;
              // Flags decoded as nonzero means true, matching the 1 or 0 written on insert and
              // update.
              _tmp_1 = cursor.getInt(_cursorIndexOfRequestIsPlainText);
              _tmpRequestBodyIsPlainText = _tmp_1 != 0;
              _item.setRequestBodyPlainText(_tmpRequestBodyIsPlainText);
              final boolean _tmpResponseBodyIsPlainText;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfResponseIsPlainText);
              _tmpResponseBodyIsPlainText = _tmp_2 != 0;
              _item.setResponseBodyPlainText(_tmpResponseBodyIsPlainText);
              _result.add(_item);
            }
            // The page is returned highest id first, as ordered by the query.
            return _result;
          }
        };
      }
    };
  }
}
