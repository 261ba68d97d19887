/*
 * Stores and reads collected trend posts in the `trend_collects` table of a Room database. The
 * constructor builds one insertion adapter and six shared update/delete statements. Each suspend
 * write acquires its statement, binds arguments, runs inside a transaction, then releases the
 * statement in a finally block. Reads come from a paging source ordered by newest collection
 * first, plus a single-row lookup by id. Booleans are stored as 0/1 integers, and the photo list
 * is stored as one text column through `Converters`, which is used both when binding and when
 * reading.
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
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel;
import cn.com.fentara.magazine.modul.topic.model.TrendPhoto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every query and statement in this class targets the single `trend_collects` table, and all of
 * them run against the `__db` instance passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrendCollectDao_Impl implements TrendCollectDao {
  // This database runs every transaction, cursor query and compiled statement below, so all
  // methods share its connection pool and transaction state.
  private final RoomDatabase __db;

  // This adapter compiles the INSERT statement once and reuses it for every entity in a batch.
  private final EntityInsertionAdapter<TrendCollectModel> __insertionAdapterOfTrendCollectModel;

  // Each shared statement is compiled lazily and reused; every `acquire` is paired with a
  // `release` in a finally block so the cached statement becomes free for the next caller even
  // after an exception.
  private final SharedSQLiteStatement __preparedStmtOfClearCollectTrend;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFocus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAgree;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCollect;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCollect;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTrendExtend;

  // Used in both directions, `fromTrendPhotos` on insert and `toTrendPhotos` on read, so both must
  // agree on the text format or stored photo lists will not read back.
  private final Converters __converters = new Converters();

  public TrendCollectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrendCollectModel = new EntityInsertionAdapter<TrendCollectModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique key is replaced
        // instead of failing the batch, so re-inserting the same post overwrites its stored state.
        // There are 18 placeholders, matching the 18 listed columns in order.
        return "INSERT OR REPLACE INTO `trend_collects` (`id`,`accountId`,`avatar`,`content`,`isFocus`,`commentTotal`,`photoList`,`isAgree`,`agreeCount`,`isCollect`,`collectCount`,`isFeatured`,`title`,`nickName`,`topicName`,`topicId`,`collectionTime`,`isExpend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrendCollectModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        // A null string is bound as SQL NULL instead of being passed to `bindString`, which does
        // not accept null.
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        final int _tmp;
        // Booleans become integers, so `true` is stored as 1 and `false` as 0; the read paths turn
        // any non-zero value back into `true`.
        _tmp = value.isFocus() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getCommentTotal());
        final String _tmp_1;
        // The whole photo list is flattened into one string; if the converter returns null, the
        // column is stored as NULL rather than as an empty string.
        _tmp_1 = __converters.fromTrendPhotos(value.getPhotoList());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isAgree() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        stmt.bindLong(9, value.getAgreeCount());
        final int _tmp_3;
        _tmp_3 = value.isCollect() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        stmt.bindLong(11, value.getCollectCount());
        final int _tmp_4;
        _tmp_4 = value.isFeatured() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        if (value.getTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTitle());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNickName());
        }
        if (value.getTopicName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTopicName());
        }
        // `topicId` is a nullable boxed Integer, so it is checked before unboxing to avoid a
        // NullPointerException when a post has no topic.
        if (value.getTopicId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getTopicId());
        }
        // `collectionTime` is the sort key for `collectTrendList`, so its value sets where the
        // post appears in the paged list.
        stmt.bindLong(17, value.getCollectionTime());
        final int _tmp_5;
        _tmp_5 = value.isExpend() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
      }
    };
    this.__preparedStmtOfClearCollectTrend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This has no WHERE clause, so it removes every collected post at once.
        final String _query = "DELETE FROM trend_collects";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFocus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The update matches on `accountId`, not on post id, so following or unfollowing one user
        // flips `isFocus` on all of that user's collected posts in one statement.
        final String _query = "UPDATE trend_collects SET isFocus = ? WHERE accountId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAgree = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag and the count are written together, and the count is stored exactly as passed,
        // so the caller must compute the new total.
        final String _query = "UPDATE trend_collects SET isAgree = ?, agreeCount = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCollect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE trend_collects SET isCollect = ?, collectCount = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCollect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the rows whose `id` matches; an unknown id changes nothing and raises no
        // error.
        final String _query = "DELETE FROM trend_collects WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTrendExtend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The Kotlin-side flag is passed in as `isExtend` but written to the `isExpend` column.
        final String _query = "UPDATE trend_collects SET isExpend = ? WHERE id =?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAllTrendCollect(final List<TrendCollectModel> stuffs,
      final Continuation<? super Unit> continuation) {
    // Passing `true` marks the work as transactional, so Room runs the callable on its transaction
    // dispatcher and the caller suspends until the whole batch is done.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list is inserted in one transaction, so if any row throws, `endTransaction`
        // runs without `setTransactionSuccessful` and none of the rows are kept. An empty list
        // commits an empty transaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrendCollectModel.insert(stuffs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearCollectTrend(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts, and it is released only after
        // `endTransaction`, in the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCollectTrend.acquire();
        __db.beginTransaction();
        try {
          // The number of affected rows is not passed back to the caller, so clearing an already
          // empty table completes the same way.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearCollectTrend.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateFocus(final int focusUserId, final boolean isFocus,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFocus.acquire();
        // Arguments are bound in placeholder order. For example, `updateFocus(42, true)` binds 1
        // to the first `?` and 42 to the second, which yields `SET isFocus = 1 WHERE accountId =
        // 42`.
        int _argIndex = 1;
        final int _tmp;
        _tmp = isFocus ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, focusUserId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFocus.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateAgree(final int id, final boolean agreeOrNot, final int newAgreeCount,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAgree.acquire();
        // For example, `updateAgree(7, true, 13)` binds 1, 13 and 7, which yields `SET isAgree =
        // 1, agreeCount = 13 WHERE id = 7`.
        int _argIndex = 1;
        final int _tmp;
        _tmp = agreeOrNot ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, newAgreeCount);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateAgree.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateCollect(final int id, final boolean collectOrNot,
      final int newCollectCount, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCollect.acquire();
        // This works the same way as `updateAgree`: for example, `updateCollect(7, false, 4)`
        // yields `SET isCollect = 0, collectCount = 4 WHERE id = 7`.
        int _argIndex = 1;
        final int _tmp;
        _tmp = collectOrNot ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, newCollectCount);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateCollect.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCollect(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollect.acquire();
        // The single placeholder takes the post id; binding happens before the transaction begins,
        // so a failed bind never opens one.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCollect.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateTrendExtend(final int id, final boolean isExtend,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrendExtend.acquire();
        // The first placeholder takes the 0/1 flag and the second the post id, matching `SET
        // isExpend = ? WHERE id = ?`.
        int _argIndex = 1;
        final int _tmp;
        _tmp = isExtend ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateTrendExtend.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public PagingSource<Integer, TrendCollectModel> collectTrendList() {
    // Columns are listed explicitly with aliases so that `convertRows` can read them by fixed
    // positions 0 to 17. Sorting by `collectionTime` DESC puts the most recently collected post
    // first.
    final String _sql = "SELECT `trend_collects`.`id` AS `id`, `trend_collects`.`accountId` AS `accountId`, `trend_collects`.`avatar` AS `avatar`, `trend_collects`.`content` AS `content`, `trend_collects`.`isFocus` AS `isFocus`, `trend_collects`.`commentTotal` AS `commentTotal`, `trend_collects`.`photoList` AS `photoList`, `trend_collects`.`isAgree` AS `isAgree`, `trend_collects`.`agreeCount` AS `agreeCount`, `trend_collects`.`isCollect` AS `isCollect`, `trend_collects`.`collectCount` AS `collectCount`, `trend_collects`.`isFeatured` AS `isFeatured`, `trend_collects`.`title` AS `title`, `trend_collects`.`nickName` AS `nickName`, `trend_collects`.`topicName` AS `topicName`, `trend_collects`.`topicId` AS `topicId`, `trend_collects`.`collectionTime` AS `collectionTime`, `trend_collects`.`isExpend` AS `isExpend` FROM trend_collects ORDER BY collectionTime DESC";
    // The query has no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The paging source adds LIMIT/OFFSET for each page and watches the `trend_collects` table, so
    // any write made through this DAO invalidates it and a fresh source is loaded.
    return new LimitOffsetPagingSource<TrendCollectModel>(_statement, __db, "trend_collects") {
      @Override
      protected List<TrendCollectModel> convertRows(Cursor cursor) {
        // The list is presized to the page's row count, since each row yields exactly one model.
        final List<TrendCollectModel> _result = new ArrayList<TrendCollectModel>(cursor.getCount());
        while(cursor.moveToNext()) {
          final TrendCollectModel _item;
          final int _tmpId;
          // These positional reads rely on the SELECT order above. For example, index 6 is
          // `photoList` and index 16 is `collectionTime`; changing the SELECT without changing
          // these indexes would misread columns.
          _tmpId = cursor.getInt(0);
          final int _tmpAccountId;
          _tmpAccountId = cursor.getInt(1);
          final String _tmpAvatar;
          if (cursor.isNull(2)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = cursor.getString(2);
          }
          final String _tmpContent;
          if (cursor.isNull(3)) {
            _tmpContent = null;
          } else {
            _tmpContent = cursor.getString(3);
          }
          final boolean _tmpIsFocus;
          final int _tmp;
          _tmp = cursor.getInt(4);
          _tmpIsFocus = _tmp != 0;
          final int _tmpCommentTotal;
          _tmpCommentTotal = cursor.getInt(5);
          final List<TrendPhoto> _tmpPhotoList;
          final String _tmp_1;
          if (cursor.isNull(6)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(6);
          }
          // The converter also receives null when the column is NULL, so it decides what a missing
          // photo list becomes.
          _tmpPhotoList = __converters.toTrendPhotos(_tmp_1);
          final boolean _tmpIsAgree;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(7);
          _tmpIsAgree = _tmp_2 != 0;
          final int _tmpAgreeCount;
          _tmpAgreeCount = cursor.getInt(8);
          final boolean _tmpIsCollect;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(9);
          _tmpIsCollect = _tmp_3 != 0;
          final int _tmpCollectCount;
          _tmpCollectCount = cursor.getInt(10);
          final boolean _tmpIsFeatured;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(11);
          _tmpIsFeatured = _tmp_4 != 0;
          final String _tmpTitle;
          if (cursor.isNull(12)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(12);
          }
          final String _tmpNickName;
          if (cursor.isNull(13)) {
            _tmpNickName = null;
          } else {
            _tmpNickName = cursor.getString(13);
          }
          final String _tmpTopicName;
          if (cursor.isNull(14)) {
            _tmpTopicName = null;
          } else {
            _tmpTopicName = cursor.getString(14);
          }
          // `topicId` is read into a boxed Integer so that a NULL column stays null instead of
          // becoming 0.
          final Integer _tmpTopicId;
          if (cursor.isNull(15)) {
            _tmpTopicId = null;
          } else {
            _tmpTopicId = cursor.getInt(15);
          }
          final long _tmpCollectionTime;
          _tmpCollectionTime = cursor.getLong(16);
          final boolean _tmpIsExpend;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(17);
          _tmpIsExpend = _tmp_5 != 0;
          // Constructor arguments follow the same 18-column order used in the INSERT and SELECT
          // lists.
          _item = new TrendCollectModel(_tmpId,_tmpAccountId,_tmpAvatar,_tmpContent,_tmpIsFocus,_tmpCommentTotal,_tmpPhotoList,_tmpIsAgree,_tmpAgreeCount,_tmpIsCollect,_tmpCollectCount,_tmpIsFeatured,_tmpTitle,_tmpNickName,_tmpTopicName,_tmpTopicId,_tmpCollectionTime,_tmpIsExpend);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public Object getTrendById(final int id,
      final Continuation<? super TrendCollectModel> continuation) {
    // Unlike the paging query, this uses `SELECT *`, so column positions are looked up by name
    // below instead of being assumed.
    final String _sql = "SELECT * FROM trend_collects WHERE id = ?";
    // The query has one placeholder, which is filled with the requested id on the next lines.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing `false` means this read runs without a transaction, on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TrendCollectModel>() {
      @Override
      public TrendCollectModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the named column is missing from the result, so a schema
          // mismatch fails here before any row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfIsFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "isFocus");
          final int _cursorIndexOfCommentTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "commentTotal");
          final int _cursorIndexOfPhotoList = CursorUtil.getColumnIndexOrThrow(_cursor, "photoList");
          final int _cursorIndexOfIsAgree = CursorUtil.getColumnIndexOrThrow(_cursor, "isAgree");
          final int _cursorIndexOfAgreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeCount");
          final int _cursorIndexOfIsCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollect");
          final int _cursorIndexOfCollectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectCount");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
          final int _cursorIndexOfCollectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionTime");
          final int _cursorIndexOfIsExpend = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpend");
          final TrendCollectModel _result;
          // Only the first row is mapped. If no row has this id, the suspend call resumes with
          // null, so callers must handle a missing post.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAccountId;
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final boolean _tmpIsFocus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFocus);
            _tmpIsFocus = _tmp != 0;
            final int _tmpCommentTotal;
            _tmpCommentTotal = _cursor.getInt(_cursorIndexOfCommentTotal);
            final List<TrendPhoto> _tmpPhotoList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPhotoList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPhotoList);
            }
            _tmpPhotoList = __converters.toTrendPhotos(_tmp_1);
            final boolean _tmpIsAgree;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAgree);
            _tmpIsAgree = _tmp_2 != 0;
            final int _tmpAgreeCount;
            _tmpAgreeCount = _cursor.getInt(_cursorIndexOfAgreeCount);
            final boolean _tmpIsCollect;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCollect);
            _tmpIsCollect = _tmp_3 != 0;
            final int _tmpCollectCount;
            _tmpCollectCount = _cursor.getInt(_cursorIndexOfCollectCount);
            final boolean _tmpIsFeatured;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFeatured);
            _tmpIsFeatured = _tmp_4 != 0;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpTopicName;
            if (_cursor.isNull(_cursorIndexOfTopicName)) {
              _tmpTopicName = null;
            } else {
              _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
            }
            final Integer _tmpTopicId;
            if (_cursor.isNull(_cursorIndexOfTopicId)) {
              _tmpTopicId = null;
            } else {
              _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            }
            final long _tmpCollectionTime;
            _tmpCollectionTime = _cursor.getLong(_cursorIndexOfCollectionTime);
            final boolean _tmpIsExpend;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsExpend);
            _tmpIsExpend = _tmp_5 != 0;
            _result = new TrendCollectModel(_tmpId,_tmpAccountId,_tmpAvatar,_tmpContent,_tmpIsFocus,_tmpCommentTotal,_tmpPhotoList,_tmpIsAgree,_tmpAgreeCount,_tmpIsCollect,_tmpCollectCount,_tmpIsFeatured,_tmpTitle,_tmpNickName,_tmpTopicName,_tmpTopicId,_tmpCollectionTime,_tmpIsExpend);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query statement in finally frees both, whether
          // mapping succeeded, threw, or found no row.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list, so no converter instances are supplied from outside; `Converters` is
  // constructed directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
