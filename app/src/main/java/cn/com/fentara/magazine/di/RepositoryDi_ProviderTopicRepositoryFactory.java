/*
 * Hands Dagger a TopicRepository built from a NewDesignerService and the AppDatabase: get()
 * resolves the service first, then the database, and passes both to RepositoryDi's
 * providerTopicRepository.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.db.AppDatabase;
import cn.com.fentara.magazine.modul.topic.TopicRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerTopicRepository, which provides TopicRepository.
 */
public final class RepositoryDi_ProviderTopicRepositoryFactory implements Factory<TopicRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  /**
   * Asked on each get(), like the service provider; this factory holds no instance, so any single
   * shared database comes from the provider's own scoping.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public RepositoryDi_ProviderTopicRepositoryFactory(Provider<NewDesignerService> newDesignerServiceProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TopicRepository get() {
    return providerTopicRepository(newDesignerServiceProvider.get(), appDatabaseProvider.get());
  }

  public static RepositoryDi_ProviderTopicRepositoryFactory create(Provider<NewDesignerService> newDesignerServiceProvider, Provider<AppDatabase> appDatabaseProvider) {
    return new RepositoryDi_ProviderTopicRepositoryFactory(newDesignerServiceProvider, appDatabaseProvider);
  }

  public static TopicRepository providerTopicRepository(NewDesignerService newDesignerService, AppDatabase appDatabase) {
    // The module method's result is checked for null, which throws NullPointerException instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerTopicRepository(newDesignerService, appDatabase));
  }
}
