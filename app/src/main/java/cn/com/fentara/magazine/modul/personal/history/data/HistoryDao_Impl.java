/*
 * Stores browsing-history records in the Room table histories and streams them back newest first.
 * insertHistory writes through one EntityInsertionAdapter whose INSERT OR REPLACE statement binds
 * fifteen HistoryModel fields in the column order of its SQL. getHistories wraps a SELECT in a
 * Flow that Room re-runs whenever the histories table changes, so each committed insert leads
 * collectors to receive a new list. Both paths share the RoomDatabase passed to the constructor.
 * The write column order, the read column positions and the HistoryModel constructor argument
 * order must stay in step.
 */
package cn.com.fentara.magazine.modul.personal.history.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase db;

  // Built once in the constructor and reused by every insertHistory call.
  private final EntityInsertionAdapter<HistoryModel> __insertionAdapterOfHistoryModel;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfHistoryModel = new EntityInsertionAdapter<HistoryModel>(__db) {
      @Override
      public String createQuery() {
        // A row that breaks a unique or primary-key constraint replaces the stored row instead of
        // failing the insert. The fifteen placeholders match bind positions 1 to 15 below.
        return "INSERT OR REPLACE INTO `histories` (`content_id`,`cover`,`title`,`img`,`name`,`mainInfo`,`url`,`featured`,`videoExist`,`vrExist`,`browseCount`,`coverScale`,`cmsTag`,`type`,`last_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryModel value) {
        if (value.getContentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentId());
        }
        if (value.getCover() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCover());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImg());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getMainInfo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMainInfo());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        if (value.getFeatured() == null) {
          stmt.bindNull(8);
        } else {
          // The Integer flags are unboxed and stored as INTEGER, and come back through getInt on
          // read.
          stmt.bindLong(8, value.getFeatured());
        }
        if (value.getVideoExist() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getVideoExist());
        }
        if (value.getVrExist() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVrExist());
        }
        if (value.getBrowseCount() == null) {
          stmt.bindNull(11);
        } else {
          // browseCount is bound as text, not as a number, and is read back with getString.
          stmt.bindString(11, value.getBrowseCount());
        }
        if (value.getCoverScale() == null) {
          stmt.bindNull(12);
        } else {
          // The Float scale is widened to double for binding and narrowed again by getFloat on
          // read.
          stmt.bindDouble(12, value.getCoverScale());
        }
        if (value.getCmsTag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCmsTag());
        }
        // type and lastTime are bound without a null check and read back as int and long without
        // an isNull test.
        stmt.bindLong(14, value.getType());
        stmt.bindLong(15, value.getLastTime());
      }
    };
  }

  @Override
  public void insertHistory(HistoryModel... historyModel) {
    // Rejects a call made inside a suspending transaction before this method opens its own
    // blocking one.
    db.assertNotSuspendingTransaction();
    // Every model in the varargs is written in this one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls them all back. An empty call
    // commits nothing.
    db.beginTransaction();
    try {
      __insertionAdapterOfHistoryModel.insert(historyModel);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Flow<List<HistoryModel>> getHistories() {
    // Newest first: rows with last_time 300 and 100 come out as 300, then 100.
    final String _sql = "SELECT `histories`.`content_id` AS `content_id`, `histories`.`cover` AS `cover`, `histories`.`title` AS `title`, `histories`.`img` AS `img`, `histories`.`name` AS `name`, `histories`.`mainInfo` AS `mainInfo`, `histories`.`url` AS `url`, `histories`.`featured` AS `featured`, `histories`.`videoExist` AS `videoExist`, `histories`.`vrExist` AS `vrExist`, `histories`.`browseCount` AS `browseCount`, `histories`.`coverScale` AS `coverScale`, `histories`.`cmsTag` AS `cmsTag`, `histories`.`type` AS `type`, `histories`.`last_time` AS `last_time` FROM histories ORDER BY last_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false marks the query as not run in a transaction. The histories table name is what Room
    // watches to re-run the callable and emit a fresh list.
    return CoroutinesRoom.createFlow(db, false, new String[]{"histories"}, new Callable<List<HistoryModel>>() {
      @Override
      public List<HistoryModel> call() throws Exception {
        // Column positions 0 to 14 below follow the order of the SELECT list.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<HistoryModel> _result = new ArrayList<HistoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpContentId;
            // Nullable columns are tested with isNull, so an absent value stays null instead of
            // becoming 0.
            if (_cursor.isNull(0)) {
              _tmpContentId = null;
            } else {
              _tmpContentId = _cursor.getString(0);
            }
            final String _tmpCover;
            if (_cursor.isNull(1)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(1);
            }
            final String _tmpTitle;
            if (_cursor.isNull(2)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(2);
            }
            final String _tmpImg;
            if (_cursor.isNull(3)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(3);
            }
            final String _tmpName;
            if (_cursor.isNull(4)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(4);
            }
            final String _tmpMainInfo;
            if (_cursor.isNull(5)) {
              _tmpMainInfo = null;
            } else {
              _tmpMainInfo = _cursor.getString(5);
            }
            final String _tmpUrl;
            if (_cursor.isNull(6)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(6);
            }
            final Integer _tmpFeatured;
            if (_cursor.isNull(7)) {
              _tmpFeatured = null;
            } else {
              _tmpFeatured = _cursor.getInt(7);
            }
            final Integer _tmpVideoExist;
            if (_cursor.isNull(8)) {
              _tmpVideoExist = null;
            } else {
              _tmpVideoExist = _cursor.getInt(8);
            }
            final Integer _tmpVrExist;
            if (_cursor.isNull(9)) {
              _tmpVrExist = null;
            } else {
              _tmpVrExist = _cursor.getInt(9);
            }
            final String _tmpBrowseCount;
            if (_cursor.isNull(10)) {
              _tmpBrowseCount = null;
            } else {
              _tmpBrowseCount = _cursor.getString(10);
            }
            final Float _tmpCoverScale;
            if (_cursor.isNull(11)) {
              _tmpCoverScale = null;
            } else {
              _tmpCoverScale = _cursor.getFloat(11);
            }
            final String _tmpCmsTag;
            if (_cursor.isNull(12)) {
              _tmpCmsTag = null;
            } else {
              _tmpCmsTag = _cursor.getString(12);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(13);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(14);
            _result.add(new HistoryModel(_tmpContentId,_tmpCover,_tmpTitle,_tmpImg,_tmpName,_tmpMainInfo,_tmpUrl,_tmpFeatured,_tmpVideoExist,_tmpVrExist,_tmpBrowseCount,_tmpCoverScale,_tmpCmsTag,_tmpType,_tmpLastTime));
          }
          return _result;
        } finally {
          // Closed in finally, so a failure while mapping a row still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flow may run the callable many times, so the pooled statement is handed back to
        // RoomSQLiteQuery only when the callable is finalized.
        _statement.release();
      }
    });
  }

  // This DAO uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
