/*
 * Creates GetTopicAndTypeUseCase objects from a NewDesignerService. Each get() reads the stored
 * provider and builds a new use case. create() wraps a provider in a new factory, while
 * newInstance skips the provider and takes a service that has already been resolved.
 */
package cn.com.fentara.magazine.modul.topic.usecase;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTopicAndTypeUseCase_Factory implements Factory<GetTopicAndTypeUseCase> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public GetTopicAndTypeUseCase_Factory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public GetTopicAndTypeUseCase get() {
    // Builds a new use case on each call, and the provider is read only at that moment.
    return newInstance(newDesignerServiceProvider.get());
  }

  public static GetTopicAndTypeUseCase_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    return new GetTopicAndTypeUseCase_Factory(newDesignerServiceProvider);
  }

  public static GetTopicAndTypeUseCase newInstance(NewDesignerService newDesignerService) {
    return new GetTopicAndTypeUseCase(newDesignerService);
  }
}
