/*
 * The Room database for the app's locally stored content: stuffs, collected and own trends,
 * comments, history, drafts and paging remote keys. There is one DAO accessor per area.
 * getInstance lazily builds a single shared instance and returns it on every later call. List
 * fields are stored through Converters.
 */
package cn.com.fentara.magazine.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import cn.com.fentara.magazine.modul.comment.data.CommentDao
import cn.com.fentara.magazine.modul.comment.model.CommentEntity
import cn.com.fentara.magazine.modul.comment.model.SubCommentEntity
import cn.com.fentara.magazine.modul.personal.draft.bean.Draft
import cn.com.fentara.magazine.modul.personal.draft.data.DraftDao
import cn.com.fentara.magazine.modul.personal.history.data.HistoryDao
import cn.com.fentara.magazine.modul.personal.history.data.HistoryModel
import cn.com.fentara.magazine.modul.stuffs.db.StuffDao
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.topic.db.MyTrendDao
import cn.com.fentara.magazine.modul.topic.db.TrendCollectDao
import cn.com.fentara.magazine.modul.topic.model.Trend
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel

/**
 * fallbackToDestructiveMigration applies to this version number. If the version changes and no
 * migration is given, Room drops and recreates the tables, and every stored row is lost.
 */
@Database(
    entities = [

        Stuff::class,

        TrendCollectModel::class,

        RemoteKeys::class,
        CommentEntity::class,
        Trend::class,
        SubCommentEntity::class,

        HistoryModel::class,
        Draft::class
    ],
    version = 15,
    exportSchema = false,
)
/**
 * These converters let Room store the List<StuffProduct> and List<TrendPhoto> fields as JSON text
 * columns.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase  : RoomDatabase() {

    abstract fun stuffDao() : StuffDao

    abstract fun trendCollectDao() : TrendCollectDao

    abstract fun remoteKeysDao() : RemoteKeysDao

    abstract fun commentsDao() : CommentDao

    abstract fun myTrendDao() : MyTrendDao

    abstract fun historyDao() : HistoryDao

    abstract fun draftDao() : DraftDao

    companion object {

        @Volatile private var instance: AppDatabase? = null

        /**
         * This is double-checked locking. The outer check skips the lock once the database is
         * built. The inner check stops two threads that both saw null from building two databases.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        /**
         * The database file name is fixed, so every build opens the same file.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context,
                AppDatabase::class.java, "PCHouse")
                .fallbackToDestructiveMigration()
                .build()
    }
}
