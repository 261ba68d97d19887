/*
 * Hands Dagger a CommentRepository built from a CmtService and the AppDatabase: get() resolves
 * both providers, comment service first, and forwards them to RepositoryDi's
 * providerCommentRepository. The static create and providerCommentRepository let a component build
 * the factory or call the module method directly.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.CmtService;
import cn.com.fentara.magazine.db.AppDatabase;
import cn.com.fentara.magazine.modul.comment.data.CommentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerCommentRepository, which provides CommentRepository.
 */
public final class RepositoryDi_ProviderCommentRepositoryFactory implements Factory<CommentRepository> {
  private final Provider<CmtService> cmtServiceProvider;

  /**
   * Resolved on every get(); this factory keeps no instance of its own, so any sharing of the
   * database comes from how the provider was scoped.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public RepositoryDi_ProviderCommentRepositoryFactory(Provider<CmtService> cmtServiceProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.cmtServiceProvider = cmtServiceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CommentRepository get() {
    return providerCommentRepository(cmtServiceProvider.get(), appDatabaseProvider.get());
  }

  public static RepositoryDi_ProviderCommentRepositoryFactory create(Provider<CmtService> cmtServiceProvider, Provider<AppDatabase> appDatabaseProvider) {
    return new RepositoryDi_ProviderCommentRepositoryFactory(cmtServiceProvider, appDatabaseProvider);
  }

  public static CommentRepository providerCommentRepository(CmtService cmtService, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerCommentRepository(cmtService, appDatabase));
  }
}
