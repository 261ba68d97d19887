/*
 * Builds GetDesignerTopDataUseCase objects for Dagger, each backed by a NewDesignerService taken
 * from the held provider.
 */
package cn.com.fentara.magazine.modul.designer.usecase;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDesignerTopDataUseCase_Factory implements Factory<GetDesignerTopDataUseCase> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public GetDesignerTopDataUseCase_Factory(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public GetDesignerTopDataUseCase get() {
    // Each call resolves the provider again and constructs a new use case, so whether the service
    // is shared depends on the provider.
    return newInstance(newDesignerServiceProvider.get());
  }

  public static GetDesignerTopDataUseCase_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    return new GetDesignerTopDataUseCase_Factory(newDesignerServiceProvider);
  }

  /**
   * Lets a caller that already holds a service build the use case without a provider.
   */
  public static GetDesignerTopDataUseCase newInstance(NewDesignerService newDesignerService) {
    return new GetDesignerTopDataUseCase(newDesignerService);
  }
}
