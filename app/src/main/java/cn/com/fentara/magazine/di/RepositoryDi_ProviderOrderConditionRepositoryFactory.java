/*
 * Hands Dagger a DesignerFunctionRepository through RepositoryDi's
 * providerOrderConditionRepository binding, so the factory's name and the type it yields differ.
 * get() resolves the NewDesignerService provider, then the DzService one, and passes both to the
 * module method in that order.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.DzService;
import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.modul.personal.ordercondition.DesignerFunctionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerOrderConditionRepository, which provides DesignerFunctionRepository.
 */
public final class RepositoryDi_ProviderOrderConditionRepositoryFactory implements Factory<DesignerFunctionRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  private final Provider<DzService> dzServiceProvider;

  public RepositoryDi_ProviderOrderConditionRepositoryFactory(Provider<NewDesignerService> newDesignerServiceProvider, Provider<DzService> dzServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
    this.dzServiceProvider = dzServiceProvider;
  }

  @Override
  public DesignerFunctionRepository get() {
    // Both providers are asked on every call and nothing is stored, so repeated calls may build
    // separate repositories.
    return providerOrderConditionRepository(newDesignerServiceProvider.get(), dzServiceProvider.get());
  }

  public static RepositoryDi_ProviderOrderConditionRepositoryFactory create(Provider<NewDesignerService> newDesignerServiceProvider, Provider<DzService> dzServiceProvider) {
    return new RepositoryDi_ProviderOrderConditionRepositoryFactory(newDesignerServiceProvider, dzServiceProvider);
  }

  public static DesignerFunctionRepository providerOrderConditionRepository(NewDesignerService newDesignerService, DzService dzService) {
    // The static form lets a caller with both services in hand skip the providers; a null result
    // still throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerOrderConditionRepository(newDesignerService, dzService));
  }
}
