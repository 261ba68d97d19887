/*
 * Supplies AppRepository by taking a NewDesignerService from its provider and passing it to
 * RepositoryDi.providerAppRepository on every get. The static create and providerAppRepository
 * methods let a component build this factory, or call the module directly, without an instance.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.AppRepository;
import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerAppRepository, which provides AppRepository.
 */
public final class RepositoryDi_ProviderAppRepositoryFactory implements Factory<AppRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public RepositoryDi_ProviderAppRepositoryFactory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public AppRepository get() {
    return providerAppRepository(newDesignerServiceProvider.get());
  }

  public static RepositoryDi_ProviderAppRepositoryFactory create(Provider<NewDesignerService> newDesignerServiceProvider) {
    return new RepositoryDi_ProviderAppRepositoryFactory(newDesignerServiceProvider);
  }

  public static AppRepository providerAppRepository(NewDesignerService newDesignerService) {
    // A null repository from the module fails here with NullPointerException rather than reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerAppRepository(newDesignerService));
  }
}
