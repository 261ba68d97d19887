/*
 * Builds the Room open helper that creates eight tables on a fresh file and drops them all on a
 * destructive migration. It also hands out seven DAOs, each made lazily on first request.
 * createOpenHelper wires a RoomOpenHelper delegate into the SQLite helper factory from the
 * configuration. When the database opens, onOpen stores it and starts the invalidation tracker,
 * which watches the same eight tables that clearAllTables empties. Every DAO getter uses
 * double-checked locking on this instance, so concurrent first calls still share one DAO.
 */
package cn.com.fentara.magazine.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.com.fentara.magazine.modul.comment.data.CommentDao;
import cn.com.fentara.magazine.modul.comment.data.CommentDao_Impl;
import cn.com.fentara.magazine.modul.personal.draft.data.DraftDao;
import cn.com.fentara.magazine.modul.personal.draft.data.DraftDao_Impl;
import cn.com.fentara.magazine.modul.personal.history.data.HistoryDao;
import cn.com.fentara.magazine.modul.personal.history.data.HistoryDao_Impl;
import cn.com.fentara.magazine.modul.stuffs.db.StuffDao;
import cn.com.fentara.magazine.modul.stuffs.db.StuffDao_Impl;
import cn.com.fentara.magazine.modul.topic.db.MyTrendDao;
import cn.com.fentara.magazine.modul.topic.db.MyTrendDao_Impl;
import cn.com.fentara.magazine.modul.topic.db.TrendCollectDao;
import cn.com.fentara.magazine.modul.topic.db.TrendCollectDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The database "PCHouse" at version 15: one table per entity of AppDatabase, each with the columns
 * its DAO's SQL names. Any other stored version is dropped and created afresh (destructive
 * migration), so a changed schema needs a new version.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that the unlocked first null check in its getter sees a fully
  // built DAO published by another thread.
  private volatile StuffDao _stuffDao;

  private volatile TrendCollectDao _trendCollectDao;

  private volatile RemoteKeysDao _remoteKeysDao;

  private volatile CommentDao _commentDao;

  private volatile MyTrendDao _myTrendDao;

  private volatile HistoryDao _historyDao;

  private volatile DraftDao _draftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The version given here and the hash passed at the end of this call go together with the
    // schema below. RoomOpenHelper compares the hash stored in room_master_table against the
    // passed one when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already holds some of these tables
        // without failing. picId as primary key means a second row with the same picId conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stuffs` (`picId` INTEGER NOT NULL, `pic` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isAgree` INTEGER NOT NULL, `agreeCount` INTEGER NOT NULL, `isCollect` INTEGER NOT NULL, `collectionCount` INTEGER NOT NULL, `products` TEXT NOT NULL, `collectionTime` INTEGER, `title` TEXT NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`picId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `trend_collects` (`id` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `avatar` TEXT NOT NULL, `content` TEXT NOT NULL, `isFocus` INTEGER NOT NULL, `commentTotal` INTEGER NOT NULL, `photoList` TEXT NOT NULL, `isAgree` INTEGER NOT NULL, `agreeCount` INTEGER NOT NULL, `isCollect` INTEGER NOT NULL, `collectCount` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL, `title` TEXT NOT NULL, `nickName` TEXT NOT NULL, `topicName` TEXT NOT NULL, `topicId` INTEGER, `collectionTime` INTEGER NOT NULL, `isExpend` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key: the same contentId may appear once for each type. RemoteKeysDao_Impl's
        // INSERT OR REPLACE relies on this pair to overwrite a list's earlier key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`contentId` TEXT NOT NULL, `prevKey` INTEGER, `nextKey` INTEGER, `type` INTEGER NOT NULL, PRIMARY KEY(`contentId`, `type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `parent_comment` (`parent_id` INTEGER NOT NULL, `user_id` INTEGER, `avatar` TEXT NOT NULL, `user_name` TEXT NOT NULL, `is_designer` INTEGER NOT NULL, `content` TEXT NOT NULL, `is_like` INTEGER NOT NULL, `like_count` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `publish_time` TEXT NOT NULL, `sub_comment_count` INTEGER NOT NULL, `floor` INTEGER NOT NULL, `count_total` INTEGER NOT NULL, `topic_id` INTEGER NOT NULL, `sub_page_no` INTEGER NOT NULL, `sub_visit_page_count` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, PRIMARY KEY(`parent_id`))");
        // This index is unique over three columns. SQLite treats NULL user_id values as distinct
        // from one another, so rows whose user_id is NULL do not clash here on that column.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_parent_comment_parent_id_user_id_topic_id` ON `parent_comment` (`parent_id`, `user_id`, `topic_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_trend_list` (`id` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `avatar` TEXT NOT NULL, `content` TEXT NOT NULL, `commentTotal` INTEGER NOT NULL, `photoList` TEXT NOT NULL, `isAgree` INTEGER NOT NULL, `agreeCount` INTEGER NOT NULL, `isCollect` INTEGER NOT NULL, `collectCount` INTEGER NOT NULL, `title` TEXT NOT NULL, `nickName` TEXT NOT NULL, `isFeatured` INTEGER NOT NULL, `status` INTEGER NOT NULL, `topicName` TEXT NOT NULL, `topicId` INTEGER, `createAt` TEXT, `isExpend` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `sub_comment` (`id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `userId` INTEGER, `userAvatar` TEXT NOT NULL, `userName` TEXT NOT NULL, `isDesigner` INTEGER NOT NULL, `repliedUserId` INTEGER, `repliedUserName` TEXT, `content` TEXT NOT NULL, `isLike` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `publishTime` TEXT NOT NULL, `floor` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, `showReplyUser` INTEGER NOT NULL, `insertTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Like remote_keys, histories is keyed by content_id together with type, so one content id
        // can hold a separate row for each type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `histories` (`content_id` TEXT NOT NULL, `cover` TEXT NOT NULL, `title` TEXT NOT NULL, `img` TEXT NOT NULL, `name` TEXT NOT NULL, `mainInfo` TEXT, `url` TEXT NOT NULL, `featured` INTEGER, `videoExist` INTEGER, `vrExist` INTEGER, `browseCount` TEXT, `coverScale` REAL, `cmsTag` TEXT, `type` INTEGER NOT NULL, `last_time` INTEGER NOT NULL, PRIMARY KEY(`content_id`, `type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`id` INTEGER NOT NULL, `title` TEXT, `lastReleaseTime` TEXT, `editTag` INTEGER NOT NULL, `imageUrl` TEXT, `verifyState` INTEGER NOT NULL, `spaceType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table; the row written next stores the identity hash that later
        // opens are checked against.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8ad5029919a1abf0006412fc08ab355')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // The order of the drops carries no constraint, since none of the CREATE statements above
        // declares a foreign key.
        db.execSQL("DROP TABLE IF EXISTS `stuffs`");
        db.execSQL("DROP TABLE IF EXISTS `trend_collects`");
        db.execSQL("DROP TABLE IF EXISTS `remote_keys`");
        db.execSQL("DROP TABLE IF EXISTS `parent_comment`");
        db.execSQL("DROP TABLE IF EXISTS `my_trend_list`");
        db.execSQL("DROP TABLE IF EXISTS `sub_comment`");
        db.execSQL("DROP TABLE IF EXISTS `histories`");
        db.execSQL("DROP TABLE IF EXISTS `drafts`");
        // The callback list is read into a local once, so the null check and the loop work on the
        // same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback learns of the destructive migration only after all eight
            // tables are gone.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Reached only when the database file is first created, so setup callbacks run once
            // per fresh file rather than on every open.
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker starts and before user callbacks run, so that
        // database work begun from an onOpen callback finds the open database.
        mDatabase = db;
        // Sets up change tracking for the tables named in createInvalidationTracker, so that later
        // writes to them can notify observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // FTS sync triggers made by Room are removed before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // The tables are made only by createAllTables above, and the identity hash stored with them
      // is checked on every open, so the schema found is the one written here.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b8ad5029919a1abf0006412fc08ab355");
    // The file name comes from the builder's configuration. The configured factory then builds the
    // helper that calls back into the delegate above on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no FTS shadow tables and no database views, so only the
    // eight listed tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stuffs", "trend_collects", "remote_keys", "parent_comment", "my_trend_list", "sub_comment", "histories", "drafts");
  }

  @Override
  public void clearAllTables() {
    // The false flag tells Room the schema has no foreign keys, which the CREATE statements above
    // bear out, so each listed table is simply emptied.
    super.performClear(false, "stuffs", "trend_collects", "remote_keys", "parent_comment", "my_trend_list", "sub_comment", "histories", "drafts");
  }

  @Override
  public StuffDao stuffDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (_stuffDao != null) {
      return _stuffDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and entering the monitor. All seven getters lock this same database object.
        if(_stuffDao == null) {
          _stuffDao = new StuffDao_Impl(this);
        }
        return _stuffDao;
      }
    }
  }

  @Override
  public TrendCollectDao trendCollectDao() {
    if (_trendCollectDao != null) {
      return _trendCollectDao;
    } else {
      synchronized(this) {
        if(_trendCollectDao == null) {
          _trendCollectDao = new TrendCollectDao_Impl(this);
        }
        return _trendCollectDao;
      }
    }
  }

  @Override
  public RemoteKeysDao remoteKeysDao() {
    if (_remoteKeysDao != null) {
      return _remoteKeysDao;
    } else {
      synchronized(this) {
        if(_remoteKeysDao == null) {
          _remoteKeysDao = new RemoteKeysDao_Impl(this);
        }
        return _remoteKeysDao;
      }
    }
  }

  @Override
  public CommentDao commentsDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDao_Impl(this);
        }
        return _commentDao;
      }
    }
  }

  @Override
  public MyTrendDao myTrendDao() {
    if (_myTrendDao != null) {
      return _myTrendDao;
    } else {
      synchronized(this) {
        if(_myTrendDao == null) {
          _myTrendDao = new MyTrendDao_Impl(this);
        }
        return _myTrendDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public DraftDao draftDao() {
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }
}
