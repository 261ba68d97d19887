/*
 * Creates LikeOrDisLikeTrendUseCase objects around a NewDesignerService. The provider is stored
 * once and read on every get(), so each call returns a new use case. create() builds a factory
 * from a provider, and newInstance accepts the service directly.
 */
package cn.com.fentara.magazine.modul.topic.usecase;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikeOrDisLikeTrendUseCase_Factory implements Factory<LikeOrDisLikeTrendUseCase> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public LikeOrDisLikeTrendUseCase_Factory(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public LikeOrDisLikeTrendUseCase get() {
    // Whether the wrapped service is shared between use cases depends on the provider's scope, not
    // on this factory.
    return newInstance(newDesignerServiceProvider.get());
  }

  public static LikeOrDisLikeTrendUseCase_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    return new LikeOrDisLikeTrendUseCase_Factory(newDesignerServiceProvider);
  }

  public static LikeOrDisLikeTrendUseCase newInstance(NewDesignerService newDesignerService) {
    return new LikeOrDisLikeTrendUseCase(newDesignerService);
  }
}
