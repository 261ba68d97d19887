/*
 * Hands Dagger a HomeRepository: get() takes a NewDesignerService from the held provider and
 * passes it to RepositoryDi's providerHomeRepository.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.modul.home.data.HomeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerHomeRepository, which provides HomeRepository.
 */
public final class RepositoryDi_ProviderHomeRepositoryFactory implements Factory<HomeRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public RepositoryDi_ProviderHomeRepositoryFactory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public HomeRepository get() {
    // Nothing is cached, so every call resolves the service and builds through the module method
    // again.
    return providerHomeRepository(newDesignerServiceProvider.get());
  }

  public static RepositoryDi_ProviderHomeRepositoryFactory create(Provider<NewDesignerService> newDesignerServiceProvider) {
    return new RepositoryDi_ProviderHomeRepositoryFactory(newDesignerServiceProvider);
  }

  public static HomeRepository providerHomeRepository(NewDesignerService newDesignerService) {
    // checkNotNullFromProvides throws NullPointerException if the module method gives null, so
    // injected HomeRepository values are never null.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerHomeRepository(newDesignerService));
  }
}
