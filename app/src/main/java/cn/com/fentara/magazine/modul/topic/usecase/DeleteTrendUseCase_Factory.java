/*
 * Creates DeleteTrendUseCase objects around a NewDesignerService. The provider is kept and read on
 * each get(), so every call yields a new use case. create() makes a factory from a provider, and
 * newInstance builds the use case from a service already in hand.
 */
package cn.com.fentara.magazine.modul.topic.usecase;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteTrendUseCase_Factory implements Factory<DeleteTrendUseCase> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public DeleteTrendUseCase_Factory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public DeleteTrendUseCase get() {
    // The service comes from the provider at call time; whether it is shared depends on the
    // provider's scope.
    return newInstance(newDesignerServiceProvider.get());
  }

  public static DeleteTrendUseCase_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    return new DeleteTrendUseCase_Factory(newDesignerServiceProvider);
  }

  public static DeleteTrendUseCase newInstance(NewDesignerService newDesignerService) {
    return new DeleteTrendUseCase(newDesignerService);
  }
}
