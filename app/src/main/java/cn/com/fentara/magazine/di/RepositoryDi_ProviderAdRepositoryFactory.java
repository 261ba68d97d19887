/*
 * Supplies AdRepository by taking a NewDesignerService from its provider and passing it to
 * RepositoryDi.providerAdRepository on every get. The static create and providerAdRepository
 * methods let a component build this factory, or call the module directly, without an instance.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.modul.ad.AdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerAdRepository, which provides AdRepository.
 */
public final class RepositoryDi_ProviderAdRepositoryFactory implements Factory<AdRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public RepositoryDi_ProviderAdRepositoryFactory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public AdRepository get() {
    return providerAdRepository(newDesignerServiceProvider.get());
  }

  public static RepositoryDi_ProviderAdRepositoryFactory create(Provider<NewDesignerService> newDesignerServiceProvider) {
    return new RepositoryDi_ProviderAdRepositoryFactory(newDesignerServiceProvider);
  }

  public static AdRepository providerAdRepository(NewDesignerService newDesignerService) {
    // A null repository from the module fails here with NullPointerException rather than reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerAdRepository(newDesignerService));
  }
}
