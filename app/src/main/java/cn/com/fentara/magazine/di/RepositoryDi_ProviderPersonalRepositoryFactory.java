/*
 * Hands Dagger a PersonRepository: get() resolves the held NewDesignerService provider and passes
 * the service to RepositoryDi's providerPersonalRepository, caching nothing between calls.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.modul.personal.PersonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerPersonalRepository, which provides PersonRepository.
 */
public final class RepositoryDi_ProviderPersonalRepositoryFactory implements Factory<PersonRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public RepositoryDi_ProviderPersonalRepositoryFactory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public PersonRepository get() {
    return providerPersonalRepository(newDesignerServiceProvider.get());
  }

  /**
   * Each create call builds a new factory around the given provider; apart from that provider the
   * factory holds no state.
   */
  public static RepositoryDi_ProviderPersonalRepositoryFactory create(Provider<NewDesignerService> newDesignerServiceProvider) {
    return new RepositoryDi_ProviderPersonalRepositoryFactory(newDesignerServiceProvider);
  }

  public static PersonRepository providerPersonalRepository(NewDesignerService newDesignerService) {
    // Throws NullPointerException if the module method returns null, so a null never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerPersonalRepository(newDesignerService));
  }
}
