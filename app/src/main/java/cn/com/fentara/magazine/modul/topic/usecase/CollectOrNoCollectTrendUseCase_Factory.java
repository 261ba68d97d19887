/*
 * Creates CollectOrNoCollectTrendUseCase objects from a NewDesignerService. The service provider
 * is stored at construction and read on every get(), so each call builds a new use case around
 * whatever service the provider returns. create() wraps a provider in a new factory, and
 * newInstance takes the service directly.
 */
package cn.com.fentara.magazine.modul.topic.usecase;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectOrNoCollectTrendUseCase_Factory implements Factory<CollectOrNoCollectTrendUseCase> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public CollectOrNoCollectTrendUseCase_Factory(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public CollectOrNoCollectTrendUseCase get() {
    // The service is read when get() runs, not when the factory is built.
    return newInstance(newDesignerServiceProvider.get());
  }

  public static CollectOrNoCollectTrendUseCase_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    return new CollectOrNoCollectTrendUseCase_Factory(newDesignerServiceProvider);
  }

  public static CollectOrNoCollectTrendUseCase newInstance(
      NewDesignerService newDesignerService) {
    return new CollectOrNoCollectTrendUseCase(newDesignerService);
  }
}
