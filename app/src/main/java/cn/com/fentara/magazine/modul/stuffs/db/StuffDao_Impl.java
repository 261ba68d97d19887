/*
 * Implements StuffDao on Room for the stuffs table, whose rows map one-to-one onto Stuff objects
 * of twelve columns. The constructor prepares one insert adapter and two reusable delete
 * statements, all bound to the same database. The three write methods run them inside a
 * transaction through CoroutinesRoom.execute, and collectStuffList returns a paging source that
 * reads rows by descending collectionTime. Both the bind indexes and the cursor indexes rely on
 * the column order written in the INSERT and SELECT text.
 */
package cn.com.fentara.magazine.modul.stuffs.db;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.com.fentara.magazine.db.Converters;
import cn.com.fentara.magazine.modul.stuffs.model.Stuff;
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StuffDao_Impl implements StuffDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Stuff> __insertionAdapterOfStuff;

  /**
   * Turns the product list into a single String column and back. Inserts and reads use this one
   * instance, so the two directions must stay consistent.
   */
  private final Converters __converters = new Converters();

  /**
   * The delete statements are compiled once and acquired per call. They are released after each
   * transaction, so repeated deletes reuse them.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStuff;

  private final SharedSQLiteStatement __preparedStmtOfClearStuffs;

  public StuffDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStuff = new EntityInsertionAdapter<Stuff>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that conflicts on a unique or primary key overwrites the old
        // one instead of failing the insert.
        return "INSERT OR REPLACE INTO `stuffs` (`picId`,`pic`,`width`,`height`,`isAgree`,`agreeCount`,`isCollect`,`collectionCount`,`products`,`collectionTime`,`title`,`text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stuff value) {
        // Indexes 1 to 12 follow the column list in createQuery. Reordering either side would
        // shift values into the wrong columns.
        stmt.bindLong(1, value.getPicId());
        if (value.getPic() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPic());
        }
        stmt.bindLong(3, value.getWidth());
        stmt.bindLong(4, value.getHeight());
        // SQLite has no boolean type, so flags are stored as 1 or 0. On read, any nonzero value
        // becomes true again.
        final int _tmp = value.isAgree() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getAgreeCount());
        final int _tmp_1 = value.isCollect() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getCollectionCount());
        // A null from the converter is stored as SQL NULL, and reading that NULL passes null back
        // into toProductList.
        final String _tmp_2 = __converters.fromProductList(value.getProducts());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        // collectionTime is a boxed Long, so it is checked for null before binding. Calling
        // bindLong on null would throw while unboxing.
        if (value.getCollectionTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCollectionTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getText());
        }
      }
    };
    this.__preparedStmtOfDeleteStuff = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stuffs WHERE picId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearStuffs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stuffs";
        return _query;
      }
    };
  }

  @Override
  public Object insertAllStuff(final List<Stuff> stuffs, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStuff.insert(stuffs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteStuff(final int picId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The picId is bound before the transaction starts. The statement is released in finally
        // after endTransaction, so it is returned even if the delete throws. A picId with no
        // matching row deletes nothing and still commits.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStuff.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, picId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteStuff.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object clearStuffs(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every row from stuffs, with the same acquire, transaction and release order as
        // deleteStuff.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStuffs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearStuffs.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public PagingSource<Integer, Stuff> collectStuffList() {
    // Rows come newest collectionTime first. Rows with NULL collectionTime sort last, because
    // SQLite orders NULL below every value and DESC reverses that. The SELECT's column positions 0
    // to 11 are the indexes convertRows reads.
    final String _sql = "SELECT `stuffs`.`picId` AS `picId`, `stuffs`.`pic` AS `pic`, `stuffs`.`width` AS `width`, `stuffs`.`height` AS `height`, `stuffs`.`isAgree` AS `isAgree`, `stuffs`.`agreeCount` AS `agreeCount`, `stuffs`.`isCollect` AS `isCollect`, `stuffs`.`collectionCount` AS `collectionCount`, `stuffs`.`products` AS `products`, `stuffs`.`collectionTime` AS `collectionTime`, `stuffs`.`title` AS `title`, `stuffs`.`text` AS `text` FROM stuffs ORDER BY collectionTime DESC";
    // The argument count is 0 because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the table name lets the paging source be invalidated when stuffs changes. The pager
    // then has to obtain a fresh source from collectStuffList.
    return new LimitOffsetPagingSource<Stuff>(_statement, __db, "stuffs") {
      @Override
      protected List<Stuff> convertRows(Cursor cursor) {
        // The list is sized to the cursor's row count for this page, so it never has to grow.
        final List<Stuff> _result = new ArrayList<Stuff>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Stuff _item;
          final int _tmpPicId;
          _tmpPicId = cursor.getInt(0);
          final String _tmpPic;
          if (cursor.isNull(1)) {
            _tmpPic = null;
          } else {
            _tmpPic = cursor.getString(1);
          }
          final int _tmpWidth;
          _tmpWidth = cursor.getInt(2);
          final int _tmpHeight;
          _tmpHeight = cursor.getInt(3);
          final boolean _tmpIsAgree;
          final int _tmp;
          _tmp = cursor.getInt(4);
          _tmpIsAgree = _tmp != 0;
          final int _tmpAgreeCount;
          _tmpAgreeCount = cursor.getInt(5);
          final boolean _tmpIsCollect;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(6);
          _tmpIsCollect = _tmp_1 != 0;
          final int _tmpCollectionCount;
          _tmpCollectionCount = cursor.getInt(7);
          final List<StuffProduct> _tmpProducts;
          final String _tmp_2;
          // A NULL products column becomes null text, and toProductList then receives null.
          if (cursor.isNull(8)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(8);
          }
          _tmpProducts = __converters.toProductList(_tmp_2);
          final Long _tmpCollectionTime;
          if (cursor.isNull(9)) {
            _tmpCollectionTime = null;
          } else {
            _tmpCollectionTime = cursor.getLong(9);
          }
          final String _tmpTitle;
          if (cursor.isNull(10)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(10);
          }
          final String _tmpText;
          if (cursor.isNull(11)) {
            _tmpText = null;
          } else {
            _tmpText = cursor.getString(11);
          }
          // The constructor arguments follow the same order as the SELECT columns and the insert
          // binds.
          _item = new Stuff(_tmpPicId,_tmpPic,_tmpWidth,_tmpHeight,_tmpIsAgree,_tmpAgreeCount,_tmpIsCollect,_tmpCollectionCount,_tmpProducts,_tmpCollectionTime,_tmpTitle,_tmpText);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * The list is empty: this DAO needs no converters supplied from outside, because it creates its
   * own Converters instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
