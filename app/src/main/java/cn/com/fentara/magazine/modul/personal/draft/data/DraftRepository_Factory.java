/*
 * Builds DraftRepository for Dagger from three providers: the app database, MRobotService and the
 * draft DAO. Each get() asks all three providers again and passes their values to the constructor
 * in that order. Dagger obtains the factory through create(), and newInstance() serves callers
 * that already hold the three dependencies.
 */
package cn.com.fentara.magazine.modul.personal.draft.data;

import cn.com.fentara.magazine.api.MRobotService;
import cn.com.fentara.magazine.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftRepository_Factory implements Factory<DraftRepository> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<MRobotService> mRobotServiceProvider;

  private final Provider<DraftDao> draftDaoProvider;

  public DraftRepository_Factory(Provider<AppDatabase> databaseProvider,
      Provider<MRobotService> mRobotServiceProvider, Provider<DraftDao> draftDaoProvider) {
    this.databaseProvider = databaseProvider;
    this.mRobotServiceProvider = mRobotServiceProvider;
    this.draftDaoProvider = draftDaoProvider;
  }

  /**
   * A new DraftRepository is built on every call; any sharing of the database, service or DAO
   * comes from how those providers are scoped.
   */
  @Override
  public DraftRepository get() {
    return newInstance(databaseProvider.get(), mRobotServiceProvider.get(), draftDaoProvider.get());
  }

  public static DraftRepository_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<MRobotService> mRobotServiceProvider, Provider<DraftDao> draftDaoProvider) {
    return new DraftRepository_Factory(databaseProvider, mRobotServiceProvider, draftDaoProvider);
  }

  public static DraftRepository newInstance(AppDatabase database, MRobotService mRobotService,
      DraftDao draftDao) {
    return new DraftRepository(database, mRobotService, draftDao);
  }
}
