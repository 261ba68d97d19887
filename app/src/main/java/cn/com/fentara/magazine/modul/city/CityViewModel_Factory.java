/*
 * Builds CityViewModel for Dagger. The component passes a Provider of CityRepository to create().
 * Each get() takes a repository from that Provider and calls the constructor through newInstance.
 */
package cn.com.fentara.magazine.modul.city;

import cn.com.fentara.magazine.modul.city.data.CityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates CityViewModel from its repository, resolved only when get() runs.
 */
public final class CityViewModel_Factory implements Factory<CityViewModel> {
  /**
   * Holding the Provider defers building the repository until get() runs. Whether get() yields a
   * new or a shared repository depends on that binding's scope.
   */
  private final Provider<CityRepository> cityRepositoryProvider;

  public CityViewModel_Factory(Provider<CityRepository> cityRepositoryProvider) {
    this.cityRepositoryProvider = cityRepositoryProvider;
  }

  /**
   * Each call builds a new CityViewModel; ViewModelProvider keeps one instance per owner.
   */
  @Override
  public CityViewModel get() {
    return newInstance(cityRepositoryProvider.get());
  }

  public static CityViewModel_Factory create(Provider<CityRepository> cityRepositoryProvider) {
    return new CityViewModel_Factory(cityRepositoryProvider);
  }

  public static CityViewModel newInstance(CityRepository cityRepository) {
    return new CityViewModel(cityRepository);
  }
}
