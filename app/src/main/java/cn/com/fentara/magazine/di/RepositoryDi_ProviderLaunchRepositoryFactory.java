/*
 * Hands Dagger a LaunchRepository built from a NewDesignerService and an AdRepository, so building
 * it first needs an AdRepository binding to resolve. get() resolves the service, then the ad
 * repository, and passes both to RepositoryDi's providerLaunchRepository.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.modul.ad.AdRepository;
import cn.com.fentara.magazine.modul.launcher.LaunchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerLaunchRepository, which provides LaunchRepository.
 */
public final class RepositoryDi_ProviderLaunchRepositoryFactory implements Factory<LaunchRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  /**
   * The AdRepository comes through its own provider, so whether launches share one AdRepository
   * depends on how that binding is scoped, not on this factory.
   */
  private final Provider<AdRepository> adRepositoryProvider;

  public RepositoryDi_ProviderLaunchRepositoryFactory(Provider<NewDesignerService> newDesignerServiceProvider, Provider<AdRepository> adRepositoryProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public LaunchRepository get() {
    return providerLaunchRepository(newDesignerServiceProvider.get(), adRepositoryProvider.get());
  }

  public static RepositoryDi_ProviderLaunchRepositoryFactory create(Provider<NewDesignerService> newDesignerServiceProvider, Provider<AdRepository> adRepositoryProvider) {
    return new RepositoryDi_ProviderLaunchRepositoryFactory(newDesignerServiceProvider, adRepositoryProvider);
  }

  public static LaunchRepository providerLaunchRepository(NewDesignerService newDesignerService, AdRepository adRepository) {
    // A null from the module method ends in NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerLaunchRepository(newDesignerService, adRepository));
  }
}
