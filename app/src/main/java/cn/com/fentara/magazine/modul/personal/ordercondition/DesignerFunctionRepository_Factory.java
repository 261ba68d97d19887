/*
 * Supplies DesignerFunctionRepository instances to Dagger. Each get call asks both providers for a
 * service, NewDesignerService first and then DzService, and passes them to newInstance, which
 * invokes the constructor. create wraps two providers in a new factory, and newInstance can be
 * called directly when the services are already at hand.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition;

import cn.com.fentara.magazine.api.DzService;
import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DesignerFunctionRepository_Factory implements Factory<DesignerFunctionRepository> {
  // Held as a Provider and read on every get, not at construction.
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  private final Provider<DzService> dzServiceProvider;

  public DesignerFunctionRepository_Factory(
      Provider<NewDesignerService> newDesignerServiceProvider,
      Provider<DzService> dzServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
    this.dzServiceProvider = dzServiceProvider;
  }

  @Override
  public DesignerFunctionRepository get() {
    return newInstance(newDesignerServiceProvider.get(), dzServiceProvider.get());
  }

  public static DesignerFunctionRepository_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider,
      Provider<DzService> dzServiceProvider) {
    return new DesignerFunctionRepository_Factory(newDesignerServiceProvider, dzServiceProvider);
  }

  public static DesignerFunctionRepository newInstance(NewDesignerService newDesignerService,
      DzService dzService) {
    return new DesignerFunctionRepository(newDesignerService, dzService);
  }
}
