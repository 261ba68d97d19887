/*
 * Builds LaunchRepository objects from a NewDesignerService provider and an AdRepository provider;
 * get pulls one value from each, service first, and passes them to newInstance, which calls the
 * repository constructor.
 */
package cn.com.fentara.magazine.modul.launcher;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.modul.ad.AdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchRepository_Factory implements Factory<LaunchRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  public LaunchRepository_Factory(Provider<NewDesignerService> newDesignerServiceProvider,
      Provider<AdRepository> adRepositoryProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public LaunchRepository get() {
    // Nothing is fetched until get runs, so constructing this factory does not touch the service
    // or the ad repository.
    return newInstance(newDesignerServiceProvider.get(), adRepositoryProvider.get());
  }

  public static LaunchRepository_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider,
      Provider<AdRepository> adRepositoryProvider) {
    return new LaunchRepository_Factory(newDesignerServiceProvider, adRepositoryProvider);
  }

  /**
   * Lets callers build a repository from values already held; the argument order mirrors the
   * constructor.
   */
  public static LaunchRepository newInstance(NewDesignerService newDesignerService,
      AdRepository adRepository) {
    return new LaunchRepository(newDesignerService, adRepository);
  }
}
