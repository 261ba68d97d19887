/*
 * Room data access for my_trend_list, covering a batch upsert, a delete by id, a clear of the
 * table, flag and count updates, a paging source over the whole table and a lookup by id. Writes
 * are suspend calls through CoroutinesRoom.execute. The five delete, clear and update statements
 * are built once per DAO and all run through executeUpdate, which binds arguments in the order of
 * the statement's placeholders. Both reads map rows to Trend through one cursor converter, which
 * turns the JSON photo column and the 0/1 flags back into fields.
 */
package cn.com.fentara.magazine.modul.topic.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.com.fentara.magazine.db.Converters;
import cn.com.fentara.magazine.modul.topic.model.Trend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the my_trend_list table, the user's own posted trends. Each write runs in its own
 * transaction on Room's transaction executor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyTrendDao_Impl implements MyTrendDao {
  // Each query, statement and transaction below runs against this database.
  private final RoomDatabase __db;

  // Writes whole Trend rows; a row whose id is already stored is replaced, not merged.
  private final EntityInsertionAdapter<Trend> __insertionAdapterOfTrend;

  // Turns the photo list to text on insert and back to a list on read.
  private final Converters __converters = new Converters();

  // Each SharedSQLiteStatement holds one compiled statement that executeUpdate acquires, binds and
  // releases on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCollect;

  private final SharedSQLiteStatement __preparedStmtOfClearMyTrendList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAgree;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCollect;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrendExtend;

  public MyTrendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrend = new EntityInsertionAdapter<Trend>(__db) {
      @Override
      public String createQuery() {
        // Because of REPLACE, inserting a Trend that is already stored overwrites every column,
        // including isExpend and the agree and collect counts.
        return "INSERT OR REPLACE INTO `my_trend_list` (`id`,`accountId`,`avatar`,`content`,`commentTotal`,`photoList`,`isAgree`,`agreeCount`,`isCollect`,`collectCount`,`title`,`nickName`,`isFeatured`,`status`,`topicName`,`topicId`,`createAt`,`isExpend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trend value) {
        // Bind indexes follow the column order in the query above, 1 to 18.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        // Avatar, content, title, nickName and topicName are bound with no null check, unlike
        // topicId and createAt below.
        stmt.bindString(3, value.getAvatar());
        stmt.bindString(4, value.getContent());
        stmt.bindLong(5, value.getCommentTotal());
        // The photo list is stored as one JSON text column.
        stmt.bindString(6, __converters.fromTrendPhotos(value.getPhotoList()));
        // Booleans are stored as 1 or 0, and the cursor converter reads any non-zero value as
        // true.
        stmt.bindLong(7, value.isAgree() ? 1 : 0);
        stmt.bindLong(8, value.getAgreeCount());
        stmt.bindLong(9, value.isCollect() ? 1 : 0);
        stmt.bindLong(10, value.getCollectCount());
        stmt.bindString(11, value.getTitle());
        stmt.bindString(12, value.getNickName());
        stmt.bindLong(13, value.isFeatured() ? 1 : 0);
        stmt.bindLong(14, value.getStatus());
        stmt.bindString(15, value.getTopicName());
        // A missing topic id is stored as SQL NULL and read back as null.
        if (value.getTopicId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getTopicId());
        }
        if (value.getCreateAt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreateAt());
        }
        stmt.bindLong(18, value.isExpend() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteCollect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An id that is not in the table deletes nothing.
        final String _query = "DELETE FROM my_trend_list where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearMyTrendList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, with no condition.
        final String _query = "delete from my_trend_list";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAgree = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are isAgree, agreeCount, id, and updateAgree passes its arguments in
        // that order.
        final String _query = "update my_trend_list set isAgree = ?,agreeCount = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCollect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update my_trend_list set isCollect = ?,collectCount = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTrendExtend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update my_trend_list set isExpend = ? where id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAllTrend(final List<Trend> stuffs,
      final Continuation<? super Unit> continuation) {
    // The second argument runs the call inside a transaction, so the whole list is written or none
    // of it. An empty list writes nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrend.insert(stuffs);
          // Only a marked transaction commits; if insert throws, endTransaction rolls every row
          // back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCollect(final int id, final Continuation<? super Unit> continuation) {
    return executeUpdate(__preparedStmtOfDeleteCollect, continuation, id);
  }

  @Override
  public Object clearMyTrendList(final Continuation<? super Unit> continuation) {
    return executeUpdate(__preparedStmtOfClearMyTrendList, continuation);
  }

  @Override
  public Object updateAgree(final int id, final boolean agreeOrNot, final int newAgreeCount,
      final Continuation<? super Unit> continuation) {
    // For example, updateAgree(7, true, 12) binds 1, 12 and 7, which sets isAgree = 1 and
    // agreeCount = 12 on row 7.
    return executeUpdate(__preparedStmtOfUpdateAgree, continuation, agreeOrNot ? 1 : 0, newAgreeCount, id);
  }

  @Override
  public Object updateCollect(final int id, final boolean collectOrNot,
      final int newCollectCount, final Continuation<? super Unit> continuation) {
    return executeUpdate(__preparedStmtOfUpdateCollect, continuation, collectOrNot ? 1 : 0, newCollectCount, id);
  }

  @Override
  public Object updateTrendExtend(final int id, final boolean isExtend,
      final Continuation<? super Unit> continuation) {
    // Stores the expand state of one row as 1 or 0.
    return executeUpdate(__preparedStmtOfUpdateTrendExtend, continuation, isExtend ? 1 : 0, id);
  }

  /**
   * Binds the arguments in order (1-based), runs the shared statement in a transaction and
   * releases it for reuse even when the update throws.
   */
  private Object executeUpdate(final SharedSQLiteStatement statement,
      final Continuation<? super Unit> continuation, final long... args) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Argument i goes to placeholder i+1, so the number of args must equal the number of
        // placeholders in the statement.
        for (int _argIndex = 1; _argIndex <= args.length; _argIndex++) {
          _stmt.bindLong(_argIndex, args[_argIndex - 1]);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The statement is released after the transaction ends, whether the update succeeded or
          // threw, so the next call can acquire it again.
          __db.endTransaction();
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public PagingSource<Integer, Trend> myTrendList() {
    // No ORDER BY, so rows come in SQLite's own order. The source pages with LIMIT and OFFSET and
    // is invalidated when my_trend_list changes.
    final String _sql = "SELECT * FROM my_trend_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LimitOffsetPagingSource<Trend>(_statement, __db, "my_trend_list") {
      @Override
      protected List<Trend> convertRows(Cursor cursor) {
        // Each page's cursor is mapped row by row through the shared converter.
        final List<Trend> _result = new ArrayList<Trend>(cursor.getCount());
        while(cursor.moveToNext()) {
          _result.add(__entityCursorConverter_cnComFentaraMagazineModulTopicModelTrend(cursor));
        }
        return _result;
      }
    };
  }

  @Override
  public Object getTrendById(final int id, final Continuation<? super Trend> continuation) {
    final String _sql = "SELECT * FROM my_trend_list WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Cancelling the calling coroutine cancels the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs this read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Trend>() {
      @Override
      public Trend call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No row with this id gives null.
          if(_cursor.moveToFirst()) {
            return __entityCursorConverter_cnComFentaraMagazineModulTopicModelTrend(_cursor);
          }
          return null;
        } finally {
          // The cursor is closed and the query released after the single read, whether a row was
          // found or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reads the row under the cursor by column name, so it serves every SELECT * of this table.
   */
  private Trend __entityCursorConverter_cnComFentaraMagazineModulTopicModelTrend(Cursor cursor) {
    // Column indexes are looked up by name for each row, so the column order in the table does not
    // matter.
    final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");
    final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "createAt");
    final Integer _tmpTopicId;
    // Only topicId and createAt are nullable; every other column is read directly.
    if (cursor.isNull(_cursorIndexOfTopicId)) {
      _tmpTopicId = null;
    } else {
      _tmpTopicId = cursor.getInt(_cursorIndexOfTopicId);
    }
    final String _tmpCreateAt;
    if (cursor.isNull(_cursorIndexOfCreateAt)) {
      _tmpCreateAt = null;
    } else {
      _tmpCreateAt = cursor.getString(_cursorIndexOfCreateAt);
    }
    // Argument order must match the Trend constructor, which mirrors the column order of the
    // insert statement.
    return new Trend(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "accountId")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "avatar")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "commentTotal")),
        __converters.toTrendPhotos(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "photoList"))),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isAgree")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "agreeCount")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isCollect")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "collectCount")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "nickName")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isFeatured")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "status")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "topicName")),
        _tmpTopicId,
        _tmpCreateAt,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isExpend")) != 0);
  }

  // Converters is created inside this class, so no converter has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
