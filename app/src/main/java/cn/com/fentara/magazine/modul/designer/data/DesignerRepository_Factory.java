/*
 * Builds DesignerRepository objects for Dagger, each from a NewDesignerService taken from the held
 * provider.
 */
package cn.com.fentara.magazine.modul.designer.data;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesignerRepository_Factory implements Factory<DesignerRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public DesignerRepository_Factory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public DesignerRepository get() {
    // The service is looked up on each get() call rather than at construction, so the factory can
    // exist before the service does and any scoping is left to the provider.
    return newInstance(newDesignerServiceProvider.get());
  }

  public static DesignerRepository_Factory create(Provider<NewDesignerService> newDesignerServiceProvider) {
    return new DesignerRepository_Factory(newDesignerServiceProvider);
  }

  public static DesignerRepository newInstance(NewDesignerService newDesignerService) {
    return new DesignerRepository(newDesignerService);
  }
}
