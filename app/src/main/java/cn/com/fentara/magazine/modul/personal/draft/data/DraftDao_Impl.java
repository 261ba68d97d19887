/*
 * Implements DraftDao over Room's drafts table with three writes (upsert, delete by id, delete
 * all) and one paged read. Each write is a suspend call that runs its statement through
 * CoroutinesRoom.execute inside a transaction. The read hands back a LimitOffsetPagingSource that
 * loads pages of rows and turns each cursor row into a Draft. The statement adapters are built
 * once in the constructor and reused for every call on the same database.
 */
package cn.com.fentara.magazine.modul.personal.draft.data;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.com.fentara.magazine.modul.personal.draft.bean.Draft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DraftDao_Impl implements DraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

  private final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert: a draft whose id already exists overwrites the stored
        // row instead of failing.
        return "INSERT OR REPLACE INTO `drafts` (`id`,`title`,`lastReleaseTime`,`editTag`,`imageUrl`,`verifyState`,`spaceType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        // Placeholders are 1-based and follow the column list above; the three String fields may
        // be null and then get bindNull instead of bindString.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getLastReleaseTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastReleaseTime());
        }
        stmt.bindLong(4, value.getEditTag());
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        stmt.bindLong(6, value.getVerifyState());
        stmt.bindLong(7, value.getSpaceType());
      }
    };
    this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the passed Draft play no part in the delete.
        return "DELETE FROM `drafts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Shared statement for clearAll; acquire and release let repeated calls reuse one compiled
    // statement.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drafts";
        return _query;
      }
    };
  }

  @Override
  public Object insertDrafts(final Draft[] drafts, final Continuation<? super Unit> continuation) {
    // Everything in the Callable runs between beginTransaction and endTransaction, so the whole
    // array is written atomically: if any insert throws, the transaction ends without being marked
    // successful and no draft from this call is kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDraft.insert(drafts);
          // Must run before endTransaction in the finally block, otherwise the transaction rolls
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
  public Object removeDraft(final Draft[] drafts, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once for each element; an id with no matching row is
          // simply skipped.
          __deletionAdapterOfDraft.handleMultiple(drafts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is released in finally after endTransaction, so it goes back to the shared
        // slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public PagingSource<Integer, Draft> getAllDraft() {
    // Newest first by lastReleaseTime. That column holds strings, so the order is text order (for
    // example "2..." sorts above "1..."), and rows whose lastReleaseTime is NULL come last.
    final String _sql = "SELECT `drafts`.`id` AS `id`, `drafts`.`title` AS `title`, `drafts`.`lastReleaseTime` AS `lastReleaseTime`, `drafts`.`editTag` AS `editTag`, `drafts`.`imageUrl` AS `imageUrl`, `drafts`.`verifyState` AS `verifyState`, `drafts`.`spaceType` AS `spaceType` From drafts ORDER BY lastReleaseTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Giving the table name lets the source watch drafts and invalidate itself when the table
    // changes, so a fresh source is loaded after insert, delete or clearAll.
    return new LimitOffsetPagingSource<Draft>(_statement, __db, "drafts") {
      @Override
      protected List<Draft> convertRows(Cursor cursor) {
        // These fixed indexes hold only because the SELECT lists the seven columns in exactly this
        // order.
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfTitle = 1;
        final int _cursorIndexOfLastReleaseTime = 2;
        final int _cursorIndexOfEditTag = 3;
        final int _cursorIndexOfImageUrl = 4;
        final int _cursorIndexOfVerifyState = 5;
        final int _cursorIndexOfSpaceType = 6;
        final List<Draft> _result = new ArrayList<Draft>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Draft _item;
          final int _tmpId;
          _tmpId = cursor.getInt(_cursorIndexOfId);
          // A stored NULL is checked with isNull first and becomes a null field instead of going
          // through getString.
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpLastReleaseTime;
          if (cursor.isNull(_cursorIndexOfLastReleaseTime)) {
            _tmpLastReleaseTime = null;
          } else {
            _tmpLastReleaseTime = cursor.getString(_cursorIndexOfLastReleaseTime);
          }
          final int _tmpEditTag;
          _tmpEditTag = cursor.getInt(_cursorIndexOfEditTag);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          final int _tmpVerifyState;
          _tmpVerifyState = cursor.getInt(_cursorIndexOfVerifyState);
          final int _tmpSpaceType;
          _tmpSpaceType = cursor.getInt(_cursorIndexOfSpaceType);
          _item = new Draft(_tmpId,_tmpTitle,_tmpLastReleaseTime,_tmpEditTag,_tmpImageUrl,_tmpVerifyState,_tmpSpaceType);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Empty because every Draft column is an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
