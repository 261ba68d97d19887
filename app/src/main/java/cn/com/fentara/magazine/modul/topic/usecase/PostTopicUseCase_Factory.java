/*
 * Creates PostTopicUseCase objects from a NewDesignerService. Each get() reads the stored provider
 * and builds a new use case with the result. create() makes a factory from a provider, and
 * newInstance builds the use case from a service that is already resolved.
 */
package cn.com.fentara.magazine.modul.topic.usecase;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostTopicUseCase_Factory implements Factory<PostTopicUseCase> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public PostTopicUseCase_Factory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public PostTopicUseCase get() {
    // A new use case is built every time this is called.
    return newInstance(newDesignerServiceProvider.get());
  }

  public static PostTopicUseCase_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider) {
    return new PostTopicUseCase_Factory(newDesignerServiceProvider);
  }

  public static PostTopicUseCase newInstance(NewDesignerService newDesignerService) {
    return new PostTopicUseCase(newDesignerService);
  }
}
