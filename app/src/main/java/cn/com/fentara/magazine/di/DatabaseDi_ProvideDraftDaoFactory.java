/*
 * Gives Dagger a DraftDao by taking the AppDatabase from its provider on each get and asking
 * DatabaseDi.provideDraftDao for the DAO. Whether the database is shared is up to that provider;
 * this class holds nothing beyond it.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.db.AppDatabase;
import cn.com.fentara.magazine.modul.personal.draft.data.DraftDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for DatabaseDi.provideDraftDao, which provides DraftDao.
 */
public final class DatabaseDi_ProvideDraftDaoFactory implements Factory<DraftDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseDi_ProvideDraftDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DraftDao get() {
    return provideDraftDao(appDatabaseProvider.get());
  }

  public static DatabaseDi_ProvideDraftDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseDi_ProvideDraftDaoFactory(appDatabaseProvider);
  }

  public static DraftDao provideDraftDao(AppDatabase appDatabase) {
    // A null DAO from the module stops here with NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(DatabaseDi.INSTANCE.provideDraftDao(appDatabase));
  }
}
