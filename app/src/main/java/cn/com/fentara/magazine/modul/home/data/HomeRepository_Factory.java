/*
 * Builds HomeRepository objects for Dagger by pulling a NewDesignerService from the held provider
 * and passing it to the repository constructor.
 */
package cn.com.fentara.magazine.modul.home.data;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public HomeRepository_Factory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public HomeRepository get() {
    // The service is fetched on each get call, not at construction, so the provider's own scoping
    // decides whether instances are shared.
    return newInstance(newDesignerServiceProvider.get());
  }

  public static HomeRepository_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    return new HomeRepository_Factory(newDesignerServiceProvider);
  }

  public static HomeRepository newInstance(NewDesignerService newDesignerService) {
    return new HomeRepository(newDesignerService);
  }
}
