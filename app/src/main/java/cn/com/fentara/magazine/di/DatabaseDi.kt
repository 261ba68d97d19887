/*
 * Supplies the Room database, and the data-access objects read from it, to the dependency graph.
 * Every DAO provider takes the database as a parameter, so Dagger builds the database first. Each
 * binding is @Singleton, so it is created at most once per component that installs this module.
 */
package cn.com.fentara.magazine.di

import android.content.Context
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.db.RemoteKeysDao
import cn.com.fentara.magazine.modul.comment.data.CommentDao
import cn.com.fentara.magazine.modul.personal.draft.data.DraftDao
import cn.com.fentara.magazine.modul.personal.history.data.HistoryDao
import cn.com.fentara.magazine.modul.stuffs.db.StuffDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * 描述 : 数据库注入
 */
@Module
object DatabaseDi {

    /**
     * The singleton scope means every DAO below comes from this one database object, not from a
     * new instance for each request.
     */
    @Provides
    @Singleton
    fun provideRoomDatabase(@ApplicationContext context: Context): AppDatabase = AppDatabase.getInstance(context)

    @Provides
    @Singleton
    fun provideDraftDao(appDatabase: AppDatabase): DraftDao {
        return appDatabase.draftDao()
    }

    @Provides
    @Singleton
    fun provideHistoryDao(appDatabase: AppDatabase): HistoryDao {
        return appDatabase.historyDao()
    }

    @Provides
    @Singleton
    fun provideStuffDao(appDatabase: AppDatabase): StuffDao {
        return appDatabase.stuffDao()
    }

    @Provides
    @Singleton
    fun provideRemoteKeysDao(appDatabase: AppDatabase): RemoteKeysDao {
        return appDatabase.remoteKeysDao()
    }

    @Provides
    @Singleton
    fun provideCommentsDao(appDatabase: AppDatabase): CommentDao {
        // The binding type is CommentDao, while the database method that supplies it is
        // commentsDao.
        return appDatabase.commentsDao()
    }
}
