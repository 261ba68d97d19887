/*
 * Hands Dagger a DraftRepository built from three dependencies: the AppDatabase, an MRobotService
 * and a DraftDao. get() resolves them in that order and passes them, in the same order, to
 * RepositoryDi's providerDraftRepository; create wires the three providers into a new factory.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.MRobotService;
import cn.com.fentara.magazine.db.AppDatabase;
import cn.com.fentara.magazine.modul.personal.draft.data.DraftDao;
import cn.com.fentara.magazine.modul.personal.draft.data.DraftRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerDraftRepository, which provides DraftRepository.
 */
public final class RepositoryDi_ProviderDraftRepositoryFactory implements Factory<DraftRepository> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<MRobotService> mRobotServiceProvider;

  /**
   * Held as a provider of its own, so the DraftDao that reaches the repository comes from the
   * component's DraftDao binding, not from the database passed beside it.
   */
  private final Provider<DraftDao> draftDaoProvider;

  public RepositoryDi_ProviderDraftRepositoryFactory(Provider<AppDatabase> databaseProvider, Provider<MRobotService> mRobotServiceProvider, Provider<DraftDao> draftDaoProvider) {
    this.databaseProvider = databaseProvider;
    this.mRobotServiceProvider = mRobotServiceProvider;
    this.draftDaoProvider = draftDaoProvider;
  }

  @Override
  public DraftRepository get() {
    return providerDraftRepository(databaseProvider.get(), mRobotServiceProvider.get(), draftDaoProvider.get());
  }

  public static RepositoryDi_ProviderDraftRepositoryFactory create(Provider<AppDatabase> databaseProvider, Provider<MRobotService> mRobotServiceProvider, Provider<DraftDao> draftDaoProvider) {
    return new RepositoryDi_ProviderDraftRepositoryFactory(databaseProvider, mRobotServiceProvider, draftDaoProvider);
  }

  public static DraftRepository providerDraftRepository(AppDatabase database, MRobotService mRobotService, DraftDao draftDao) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerDraftRepository(database, mRobotService, draftDao));
  }
}
