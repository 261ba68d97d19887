/*
 * Supplies PersonRepository instances to Dagger by wrapping a provider of the NewDesignerService
 * it needs; get resolves that dependency and hands it to the static newInstance, which calls the
 * constructor.
 */
package cn.com.fentara.magazine.modul.personal;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonRepository_Factory implements Factory<PersonRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  public PersonRepository_Factory(Provider<NewDesignerService> newDesignerServiceProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
  }

  @Override
  public PersonRepository get() {
    // Each call queries the provider again and returns a new repository, so nothing is cached in
    // this factory.
    return newInstance(newDesignerServiceProvider.get());
  }

  public static PersonRepository_Factory create(Provider<NewDesignerService> newDesignerServiceProvider) {
    return new PersonRepository_Factory(newDesignerServiceProvider);
  }

  public static PersonRepository newInstance(NewDesignerService newDesignerService) {
    return new PersonRepository(newDesignerService);
  }
}
