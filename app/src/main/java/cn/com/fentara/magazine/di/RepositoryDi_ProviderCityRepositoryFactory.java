/*
 * Hands Dagger a CityRepository: get() takes a DzService from the held provider and passes it to
 * RepositoryDi's providerCityRepository, with no caching, so each call builds anew.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.DzService;
import cn.com.fentara.magazine.modul.city.data.CityRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerCityRepository, which provides CityRepository.
 */
public final class RepositoryDi_ProviderCityRepositoryFactory implements Factory<CityRepository> {
  private final Provider<DzService> dzServiceProvider;

  public RepositoryDi_ProviderCityRepositoryFactory(Provider<DzService> dzServiceProvider) {
    this.dzServiceProvider = dzServiceProvider;
  }

  @Override
  public CityRepository get() {
    return providerCityRepository(dzServiceProvider.get());
  }

  public static RepositoryDi_ProviderCityRepositoryFactory create(Provider<DzService> dzServiceProvider) {
    return new RepositoryDi_ProviderCityRepositoryFactory(dzServiceProvider);
  }

  public static CityRepository providerCityRepository(DzService dzService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerCityRepository(dzService));
  }
}
