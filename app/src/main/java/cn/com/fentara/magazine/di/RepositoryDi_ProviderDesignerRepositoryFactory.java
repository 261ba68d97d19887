/*
 * Hands Dagger a DesignerRepository: get() resolves the NewDesignerService provider and passes the
 * service to RepositoryDi's providerDesignerRepository.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.modul.designer.data.DesignerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerDesignerRepository, which provides DesignerRepository.
 */
public final class RepositoryDi_ProviderDesignerRepositoryFactory implements Factory<DesignerRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public RepositoryDi_ProviderDesignerRepositoryFactory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public DesignerRepository get() {
    // No result is stored, so each call asks the provider again and runs the module method again;
    // a repeated injection gets a fresh repository unless something outside this factory caches
    // it.
    return providerDesignerRepository(newDesignerServiceProvider.get());
  }

  public static RepositoryDi_ProviderDesignerRepositoryFactory create(Provider<NewDesignerService> newDesignerServiceProvider) {
    return new RepositoryDi_ProviderDesignerRepositoryFactory(newDesignerServiceProvider);
  }

  public static DesignerRepository providerDesignerRepository(NewDesignerService newDesignerService) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerDesignerRepository(newDesignerService));
  }
}
