/*
 * Maps comment rows between the SQLite tables parent_comment and sub_comment and the app's entity
 * classes through Room. Single-statement writes go through insertion and update adapters that
 * share two bind helpers, or through shared prepared statements whose long arguments executeUpdate
 * binds, and each runs as a suspending call on Room's transaction executor. Reads turn cursors
 * into entities with two column-name converters. The paged list and getCommentById read parent
 * rows first, then load the replies of all of them with one IN query keyed by parent id. The
 * transaction-wrapped methods hand their body to CommentDao.DefaultImpls inside withTransaction.
 */
package cn.com.fentara.magazine.modul.comment.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.com.fentara.magazine.modul.comment.model.CommentEntity;
import cn.com.fentara.magazine.modul.comment.model.CommentRoomModel;
import cn.com.fentara.magazine.modul.comment.model.SubCommentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over parent_comment and sub_comment. A CommentRoomModel is a parent_comment row with
 * every sub_comment row whose parent_id matches it. The DAO's own default methods run inside one
 * transaction each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentDao_Impl implements CommentDao {
  // Column order here must match the indexes 1 to 17 in bindCommentEntity, the 17 placeholders of
  // the insert and the order of the SET list in the update query. Adding or moving a column means
  // changing all four together.
  private static final String PARENT_COLUMNS = "`parent_id`,`user_id`,`avatar`,`user_name`,`is_designer`,`content`,`is_like`,`like_count`,`create_time`,`publish_time`,`sub_comment_count`,`floor`,`count_total`,`topic_id`,`sub_page_no`,`sub_visit_page_count`,`insert_time`";

  // Column names mix snake case (parent_id) with camel case (userId) and must match the
  // sub_comment table exactly. This list is also the SELECT list of the reply fetch, so a name
  // that is missing there makes the converter throw when it looks the column up.
  private static final String SUB_COLUMNS = "`id`,`parent_id`,`userId`,`userAvatar`,`userName`,`isDesigner`,`repliedUserId`,`repliedUserName`,`content`,`isLike`,`likeCount`,`createTime`,`publishTime`,`floor`,`topicId`,`showReplyUser`,`insertTime`";

  // Every adapter and shared statement is bound to this database, and each transaction below
  // begins and ends on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CommentEntity> __insertionAdapterOfCommentEntity;

  private final EntityInsertionAdapter<SubCommentEntity> __insertionAdapterOfSubCommentEntity;

  private final EntityDeletionOrUpdateAdapter<CommentEntity> __updateAdapterOfCommentEntity;

  private final EntityDeletionOrUpdateAdapter<SubCommentEntity> __updateAdapterOfSubCommentEntity;

  // Each SharedSQLiteStatement compiles its SQL once and hands the same statement back from
  // acquire. It must be released after use, as executeUpdate does, so that the next caller can
  // reuse it rather than get a fresh one.
  private final SharedSQLiteStatement __preparedStmtOfUpdateParentCommentSubCommentPageNo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateParentCommentSubCommentCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteParentComment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubComment;

  private final SharedSQLiteStatement __preparedStmtOfClearComments;

  private final SharedSQLiteStatement __preparedStmtOfClearSubComments;

  private final SharedSQLiteStatement __preparedStmtOfLikeOrDisLikeParentComment;

  private final SharedSQLiteStatement __preparedStmtOfLikeOrDisLikeSubComment;

  public CommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row whose key already exists is replaced rather than rejected.
    // Inserting the same fetched page twice therefore overwrites the stored rows with the newer
    // values.
    this.__insertionAdapterOfCommentEntity = new EntityInsertionAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `parent_comment` (" + PARENT_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        bindCommentEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfSubCommentEntity = new EntityInsertionAdapter<SubCommentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sub_comment` (" + SUB_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCommentEntity value) {
        bindSubCommentEntity(stmt, value);
      }
    };
    this.__updateAdapterOfCommentEntity = new EntityDeletionOrUpdateAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint failure. A CommentEntity whose
        // parent_id matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `parent_comment` SET `parent_id` = ?,`user_id` = ?,`avatar` = ?,`user_name` = ?,`is_designer` = ?,`content` = ?,`is_like` = ?,`like_count` = ?,`create_time` = ?,`publish_time` = ?,`sub_comment_count` = ?,`floor` = ?,`count_total` = ?,`topic_id` = ?,`sub_page_no` = ?,`sub_visit_page_count` = ?,`insert_time` = ? WHERE `parent_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        bindCommentEntity(stmt, value);
        // Index 18 is the WHERE parent_id placeholder, after the 17 SET values. The key is
        // therefore bound twice, and the SET rewrites parent_id to the same value.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__updateAdapterOfSubCommentEntity = new EntityDeletionOrUpdateAdapter<SubCommentEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sub_comment` SET `id` = ?,`parent_id` = ?,`userId` = ?,`userAvatar` = ?,`userName` = ?,`isDesigner` = ?,`repliedUserId` = ?,`repliedUserName` = ?,`content` = ?,`isLike` = ?,`likeCount` = ?,`createTime` = ?,`publishTime` = ?,`floor` = ?,`topicId` = ?,`showReplyUser` = ?,`insertTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubCommentEntity value) {
        bindSubCommentEntity(stmt, value);
        // As in the parent update, index 18 is the WHERE id placeholder, and id is written back to
        // itself through the SET list.
        stmt.bindLong(18, value.getId());
      }
    };
    // Arguments reach these statements in placeholder order. For example, the page number update
    // expects pageNo at index 1 and the parent id at index 2, which is the order its caller passes
    // to executeUpdate.
    this.__preparedStmtOfUpdateParentCommentSubCommentPageNo = shared("UPDATE parent_comment SET sub_page_no = ? WHERE parent_id = ?");
    this.__preparedStmtOfUpdateParentCommentSubCommentCount = shared("UPDATE parent_comment SET sub_comment_count = ? WHERE parent_id = ?");
    this.__preparedStmtOfDeleteParentComment = shared("DELETE FROM parent_comment WHERE parent_id = ?");
    this.__preparedStmtOfDeleteSubComment = shared("DELETE FROM sub_comment WHERE id = ?");
    this.__preparedStmtOfClearComments = shared("DELETE FROM parent_comment");
    this.__preparedStmtOfClearSubComments = shared("DELETE FROM sub_comment");
    // Both like statements take the count first, then the flag as 0 or 1, then the row key.
    this.__preparedStmtOfLikeOrDisLikeParentComment = shared("UPDATE parent_comment SET like_count = ?, is_like = ? WHERE parent_id = ?");
    this.__preparedStmtOfLikeOrDisLikeSubComment = shared("UPDATE sub_comment SET likeCount = ?, isLike = ? WHERE id = ?");
  }

  // Wraps a fixed SQL string as a shared statement, so that each field above needs only its query.
  private SharedSQLiteStatement shared(final String query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return query;
      }
    };
  }

  // Binds the 17 columns of PARENT_COLUMNS at indexes 1 to 17, in that order.
  private static void bindCommentEntity(SupportSQLiteStatement stmt, CommentEntity value) {
    stmt.bindLong(1, value.getId());
    // userId is the only nullable field in a parent row. It is written as SQL NULL and read back
    // as null by the converter's isNull check.
    if (value.getUserId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, value.getUserId());
    }
    // The string fields are bound directly, with no null branch as userId has.
    stmt.bindString(3, value.getUserAvatar());
    stmt.bindString(4, value.getUserName());
    // Booleans are stored as 1 or 0, and the converter turns them back with a != 0 test.
    stmt.bindLong(5, value.isDesigner() ? 1 : 0);
    stmt.bindString(6, value.getContent());
    stmt.bindLong(7, value.isLike() ? 1 : 0);
    stmt.bindLong(8, value.getLikeCount());
    stmt.bindLong(9, value.getCreateTime());
    stmt.bindString(10, value.getPublishTime());
    stmt.bindLong(11, value.getSubCommentCount());
    stmt.bindLong(12, value.getFloor());
    stmt.bindLong(13, value.getCountTotal());
    stmt.bindLong(14, value.getTopicId());
    stmt.bindLong(15, value.getSubPageNo());
    stmt.bindLong(16, value.getSubVisitPageCount());
    stmt.bindLong(17, value.getInsertTime());
  }

  // Binds the 17 columns of SUB_COLUMNS at indexes 1 to 17, in that order.
  private static void bindSubCommentEntity(SupportSQLiteStatement stmt, SubCommentEntity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getParentId());
    // Nullable Integer fields bind NULL when absent. Binding them with bindLong would unbox a null
    // Integer.
    if (value.getUserId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getUserId());
    }
    stmt.bindString(4, value.getUserAvatar());
    stmt.bindString(5, value.getUserName());
    stmt.bindLong(6, value.isDesigner() ? 1 : 0);
    // repliedUserId and repliedUserName are each checked on their own, so one of them can be
    // stored as NULL while the other is set.
    if (value.getRepliedUserId() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.getRepliedUserId());
    }
    if (value.getRepliedUserName() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getRepliedUserName());
    }
    stmt.bindString(9, value.getContent());
    stmt.bindLong(10, value.isLike() ? 1 : 0);
    stmt.bindLong(11, value.getLikeCount());
    stmt.bindLong(12, value.getCreateTime());
    stmt.bindString(13, value.getPublishTime());
    stmt.bindLong(14, value.getFloor());
    stmt.bindLong(15, value.getTopicId());
    // Like isDesigner and isLike, showReplyUser is stored as 1 or 0.
    stmt.bindLong(16, value.getShowReplyUser() ? 1 : 0);
    stmt.bindLong(17, value.getInsertTime());
  }

  @Override
  public Object insertComments(final CommentEntity[] comments,
      final Continuation<? super Unit> continuation) {
    // The explicit begin and end inside the callable put every element of the array into one
    // transaction. If one row fails, the endTransaction without setTransactionSuccessful rolls
    // back the rows already written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts each element in array order; an empty array writes nothing but still commits
          // an empty transaction.
          __insertionAdapterOfCommentEntity.insert(comments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertSubComments(final SubCommentEntity[] subComments,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The same rule applies as for parents: a key that already exists in sub_comment is
          // replaced by the new row.
          __insertionAdapterOfSubCommentEntity.insert(subComments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateParentComment(final CommentEntity[] commentEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple updates each entity by its key. The count of changed rows it returns is
          // discarded, so callers cannot tell whether any row matched.
          __updateAdapterOfCommentEntity.handleMultiple(commentEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateSubComment(final SubCommentEntity[] commentEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each reply is matched by its id alone, not by its parent_id.
          __updateAdapterOfSubCommentEntity.handleMultiple(commentEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateParentCommentSubCommentPageNo(final int pageNo, final int id,
      final Continuation<? super Unit> continuation) {
    // pageNo fills sub_page_no and id fills the WHERE parent_id placeholder, matching the order of
    // the question marks.
    return executeUpdate(__preparedStmtOfUpdateParentCommentSubCommentPageNo, continuation, pageNo, id);
  }

  @Override
  public Object updateParentCommentSubCommentCount(final int count, final int id,
      final Continuation<? super Unit> continuation) {
    return executeUpdate(__preparedStmtOfUpdateParentCommentSubCommentCount, continuation, count, id);
  }

  @Override
  public Object deleteParentComment(final int commentId,
      final Continuation<? super Unit> continuation) {
    // Touches only the parent_comment row with this key.
    return executeUpdate(__preparedStmtOfDeleteParentComment, continuation, commentId);
  }

  @Override
  public Object deleteSubComment(final int commentId,
      final Continuation<? super Unit> continuation) {
    // Matches sub_comment by its own id, not by parent id.
    return executeUpdate(__preparedStmtOfDeleteSubComment, continuation, commentId);
  }

  @Override
  public Object clearComments(final Continuation<? super Unit> continuation) {
    // No arguments, so the bind loop in executeUpdate runs zero times and every parent row is
    // removed.
    return executeUpdate(__preparedStmtOfClearComments, continuation);
  }

  @Override
  public Object clearSubComments(final Continuation<? super Unit> continuation) {
    return executeUpdate(__preparedStmtOfClearSubComments, continuation);
  }

  @Override
  public Object likeOrDisLikeParentComment(final int newLikeCount, final boolean isLike,
      final int id, final Continuation<? super Unit> continuation) {
    // The boolean becomes 0 or 1 because executeUpdate takes only longs. For example, (12, true,
    // 7) binds 12, 1, 7 to like_count, is_like and parent_id.
    return executeUpdate(__preparedStmtOfLikeOrDisLikeParentComment, continuation, newLikeCount, isLike ? 1 : 0, id);
  }

  @Override
  public Object likeOrDisLikeSubComment(final int newLikeCount, final boolean isLike,
      final int id, final Continuation<? super Unit> continuation) {
    // Binds in the same order as the parent version, against the camel-case likeCount and isLike
    // columns.
    return executeUpdate(__preparedStmtOfLikeOrDisLikeSubComment, continuation, newLikeCount, isLike ? 1 : 0, id);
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
        // The statement is acquired and bound before the transaction opens, and only the
        // executeUpdateDelete call runs inside it.
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Indexes are 1-based. For example, args {3, 42} bind 3 at index 1 and 42 at index 2, so
        // the number of args must match the statement's placeholders.
        for (int _argIndex = 1; _argIndex <= args.length; _argIndex++) {
          _stmt.bindLong(_argIndex, args[_argIndex - 1]);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  // The DAO's default methods, each run inside one suspending transaction.
  @Override
  public Object cleanAll(final Continuation<? super Unit> continuation) {
    // withTransaction makes the DAO calls in the default body join one transaction. A failure in
    // any step therefore rolls back the steps before it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CommentDao.DefaultImpls.cleanAll(CommentDao_Impl.this, __cont), continuation);
  }

  @Override
  public Object likeOrDisLikeComment(final int newLikeCount, final boolean isLike, final int id,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CommentDao.DefaultImpls.likeOrDisLikeComment(CommentDao_Impl.this, newLikeCount, isLike, id, __cont), continuation);
  }

  @Override
  public Object deleteComment(final int commentId, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CommentDao.DefaultImpls.deleteComment(CommentDao_Impl.this, commentId, __cont), continuation);
  }

  @Override
  public Object doInsertSubComment(final long time, final List<SubCommentEntity> subCommentEntities,
      final Continuation<? super Unit> continuation) {
    // time and the list are passed through unchanged; what the default body does with them is
    // decided there.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CommentDao.DefaultImpls.doInsertSubComment(CommentDao_Impl.this, time, subCommentEntities, __cont), continuation);
  }

  @Override
  public Object insert(final CommentRoomModel[] commentRoomModels,
      final Continuation<? super Unit> continuation) {
    // Converting the models into parent and sub rows happens in the default body; this override
    // only wraps it in a transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CommentDao.DefaultImpls.insert(CommentDao_Impl.this, commentRoomModels, __cont), continuation);
  }

  @Override
  public PagingSource<Integer, CommentRoomModel> getCommentList() {
    // Pages are read by offset over insert_time ascending. SQLite gives no fixed order between
    // rows with equal insert_time.
    final String _sql = "SELECT * FROM parent_comment ORDER BY insert_time ASC";
    // The query has no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so a change to a reply also reloads the page holding its parent.
    return new LimitOffsetPagingSource<CommentRoomModel>(_statement, __db, "sub_comment", "parent_comment") {
      @Override
      protected List<CommentRoomModel> convertRows(Cursor cursor) {
        // The cursor holds only one page of parents, so the reply fetch runs once per page and
        // covers just those parents.
        return readCommentRoomModels(cursor);
      }
    };
  }

  @Override
  public Object getCommentById(final int id,
      final Continuation<? super CommentRoomModel> continuation) {
    final String _sql = "SELECT * FROM parent_comment WHERE parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The explicit transaction makes the parent query and the reply query read the same state of
    // both tables.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<CommentRoomModel>() {
      @Override
      public CommentRoomModel call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<CommentRoomModel> _list = readCommentRoomModels(_cursor);
            __db.setTransactionSuccessful();
            // parent_id is matched exactly, so the list holds this one parent or nothing; an empty
            // result becomes null.
            return _list.isEmpty() ? null : _list.get(0);
          } finally {
            _cursor.close();
            // release returns the query object to Room's pool, so the statement must not be used
            // after this point.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getParentComment(final int id,
      final Continuation<? super CommentEntity> continuation) {
    final String _sql = "SELECT * FROM parent_comment WHERE parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A single query needs no transaction, so the second argument is false, unlike in
    // getCommentById.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CommentEntity>() {
      @Override
      public CommentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When no row has this key, moveToFirst returns false and the result is null.
          return _cursor.moveToFirst() ? __entityCursorConverter_cnComFentaraMagazineModulCommentModelCommentEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSubComment(final int id,
      final Continuation<? super SubCommentEntity> continuation) {
    final String _sql = "SELECT * FROM sub_comment WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SubCommentEntity>() {
      @Override
      public SubCommentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same null-on-miss rule applies, keyed by the reply's own id.
          return _cursor.moveToFirst() ? __entityCursorConverter_cnComFentaraMagazineModulCommentModelSubCommentEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reads each parent row, then fetches the replies of all of them in one query and hands each
   * parent its own (an empty list when it has none).
   */
  private List<CommentRoomModel> readCommentRoomModels(Cursor cursor) {
    // Keyed by parent id. Each parent gets an empty list before the fetch, so a parent with no
    // replies still gets an empty list, and the lookup during the fetch finds a list for any reply
    // returned.
    final HashMap<Integer, ArrayList<SubCommentEntity>> _collectionSubComments = new HashMap<Integer, ArrayList<SubCommentEntity>>();
    // The cursor's row count is used only as the initial capacity.
    final List<CommentEntity> _parents = new ArrayList<CommentEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      final CommentEntity _parent = __entityCursorConverter_cnComFentaraMagazineModulCommentModelCommentEntity(cursor);
      _parents.add(_parent);
      _collectionSubComments.put(_parent.getId(), new ArrayList<SubCommentEntity>());
    }
    __fetchRelationshipsubCommentAscnComFentaraMagazineModulCommentModelSubCommentEntity(_collectionSubComments);
    final List<CommentRoomModel> _result = new ArrayList<CommentRoomModel>(_parents.size());
    for (CommentEntity _parent : _parents) {
      // The lists in the map were filled in place by the fetch, so each parent receives its own
      // replies here.
      _result.add(new CommentRoomModel(_parent, _collectionSubComments.get(_parent.getId())));
    }
    return _result;
  }

  private void __fetchRelationshipsubCommentAscnComFentaraMagazineModulCommentModelSubCommentEntity(
      final HashMap<Integer, ArrayList<SubCommentEntity>> _map) {
    // With no parents there is nothing to match, and the IN query is not built.
    if (_map.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT " + SUB_COLUMNS + " FROM `sub_comment` WHERE `parent_id` IN (");
    final int _inputSize = _map.size();
    // Appends one question mark per parent, separated by commas. For example, three parents give
    // IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    // Keys are bound in the map's iteration order, which does not matter for an IN test.
    for (Integer _key : _map.keySet()) {
      _stmt.bindLong(_argIndex, _key);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The query has no ORDER BY, so replies appear in each list in whatever order SQLite returns
      // them.
      while (_cursor.moveToNext()) {
        final SubCommentEntity _item = __entityCursorConverter_cnComFentaraMagazineModulCommentModelSubCommentEntity(_cursor);
        // The IN clause limits the rows to the map's keys, so get finds the list that was prepared
        // for this reply's parent.
        _map.get(_item.getParentId()).add(_item);
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  private CommentEntity __entityCursorConverter_cnComFentaraMagazineModulCommentModelCommentEntity(
      Cursor cursor) {
    // The user_id index is looked up once because it is needed twice, for the null test and the
    // read.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
    // Columns are found by name, so the column order of SELECT * does not matter; a column missing
    // from the cursor makes getColumnIndexOrThrow throw.
    return new CommentEntity(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "parent_id")),
        cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getInt(_cursorIndexOfUserId),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "avatar")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "user_name")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_designer")) != 0,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_like")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "like_count")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "create_time")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "publish_time")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sub_comment_count")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "floor")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "count_total")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "topic_id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sub_page_no")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sub_visit_page_count")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "insert_time")));
  }

  private SubCommentEntity __entityCursorConverter_cnComFentaraMagazineModulCommentModelSubCommentEntity(
      Cursor cursor) {
    // The three nullable columns have their indexes cached, so that the isNull check and the read
    // use the same index.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfRepliedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "repliedUserId");
    final int _cursorIndexOfRepliedUserName = CursorUtil.getColumnIndexOrThrow(cursor, "repliedUserName");
    return new SubCommentEntity(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "parent_id")),
        cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getInt(_cursorIndexOfUserId),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "userAvatar")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "userName")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isDesigner")) != 0,
        cursor.isNull(_cursorIndexOfRepliedUserId) ? null : cursor.getInt(_cursorIndexOfRepliedUserId),
        cursor.isNull(_cursorIndexOfRepliedUserName) ? null : cursor.getString(_cursorIndexOfRepliedUserName),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isLike")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "likeCount")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "createTime")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "publishTime")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "floor")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "topicId")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "showReplyUser")) != 0,
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "insertTime")));
  }

  // Every column maps to a primitive, a boxed Integer or a String, so no type converter is
  // required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
