/*
 * Implements the remote_keys DAO through Room. Inserts replace rows by their contentId and type
 * pair, a delete clears every row of one type, and a lookup reads one row by both keys. All three
 * are suspend functions run through CoroutinesRoom.execute, and the two writes run inside a
 * transaction. The delete reuses one shared prepared statement, while the lookup takes a pooled
 * query on each call and releases it afterwards.
 */
package cn.com.fentara.magazine.db;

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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the remote_keys table, which the paged lists' remote mediators share, each under its
 * own type.
 */
public final class RemoteKeysDao_Impl implements RemoteKeysDao {
  private final RoomDatabase __db;

  /**
   * Built once with its SQL and reused by every insertAll call.
   */
  private final EntityInsertionAdapter<RemoteKeys> __insertionAdapterOfRemoteKeys;

  private final SharedSQLiteStatement __preparedStmtOfClearRemoteKeys;

  public RemoteKeysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteKeys = new EntityInsertionAdapter<RemoteKeys>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a repeated contentId and type pair overwrite the earlier row. For
        // example, inserting ("a", 1, 3, 1) and then ("a", null, 2, 1) leaves one row: a, null, 2,
        // 1.
        return "INSERT OR REPLACE INTO `remote_keys` (`contentId`,`prevKey`,`nextKey`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteKeys value) {
        stmt.bindString(1, value.getContentId());
        // prevKey and nextKey are nullable Integers. A null is bound as SQL NULL instead of being
        // unboxed, which would throw NullPointerException.
        if (value.getPrevKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPrevKey());
        }
        if (value.getNextKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getNextKey());
        }
        stmt.bindLong(4, value.getType());
      }
    };
    // One compiled DELETE is shared by all clearRemoteKeys calls: acquire hands it out and release
    // returns it.
    this.__preparedStmtOfClearRemoteKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM remote_keys where type = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<RemoteKeys> remoteKey,
      final Continuation<? super Unit> continuation) {
    // The true flag marks this block as a transaction, so Room runs it on its transaction executor
    // and not on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list, so either every key is written or, if the insert
        // throws, none is.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRemoteKeys.insert(remoteKey);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearRemoteKeys(final int type, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally, so the shared statement is
        // returned for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemoteKeys.acquire();
        int _argIndex = 1;
        // type is the only argument, so rows of every other type stay untouched.
        _stmt.bindLong(_argIndex, type);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearRemoteKeys.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object remoteKeysContentId(final String id, final int type,
      final Continuation<? super RemoteKeys> continuation) {
    final String _sql = "SELECT * FROM remote_keys WHERE contentId = ? and type = ?";
    // Pooled query with room for two arguments; the release in the finally block below returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // The signal lets Room abort the read if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag makes this a plain read, not run in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RemoteKeys>() {
      @Override
      public RemoteKeys call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so reading does not depend on the column order of SELECT *;
          // a missing column throws.
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
          final int _cursorIndexOfPrevKey = CursorUtil.getColumnIndexOrThrow(_cursor, "prevKey");
          final int _cursorIndexOfNextKey = CursorUtil.getColumnIndexOrThrow(_cursor, "nextKey");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final RemoteKeys _result;
          // No row for this id and type gives null: the mediator then treats the list as unpaged.
          if(_cursor.moveToFirst()) {
            final String _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            final Integer _tmpPrevKey;
            if (_cursor.isNull(_cursorIndexOfPrevKey)) {
              _tmpPrevKey = null;
            } else {
              _tmpPrevKey = _cursor.getInt(_cursorIndexOfPrevKey);
            }
            final Integer _tmpNextKey;
            if (_cursor.isNull(_cursorIndexOfNextKey)) {
              _tmpNextKey = null;
            } else {
              _tmpNextKey = _cursor.getInt(_cursorIndexOfNextKey);
            }
            final int _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result = new RemoteKeys(_tmpContentId,_tmpPrevKey,_tmpNextKey,_tmpType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are both released whether or not reading threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Empty: every column this DAO reads or writes is text or integer, so it needs no type
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
