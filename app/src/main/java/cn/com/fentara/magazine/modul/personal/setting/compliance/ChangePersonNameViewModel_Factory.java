/*
 * Supplies ChangePersonNameViewModel instances to Dagger. Each get call takes a ChangeNameUseCase
 * from the provider and passes it to newInstance, which runs the constructor. create wraps a
 * provider in a new factory.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance;

import cn.com.fentara.magazine.domain.personal.ChangeNameUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangePersonNameViewModel_Factory implements Factory<ChangePersonNameViewModel> {
  private final Provider<ChangeNameUseCase> changeNameUseCaseProvider;

  public ChangePersonNameViewModel_Factory(Provider<ChangeNameUseCase> changeNameUseCaseProvider) {
    this.changeNameUseCaseProvider = changeNameUseCaseProvider;
  }

  @Override
  public ChangePersonNameViewModel get() {
    // The provider is consulted on every call, so each view model gets whatever instance that
    // provider's scope yields.
    return newInstance(changeNameUseCaseProvider.get());
  }

  public static ChangePersonNameViewModel_Factory create(
      Provider<ChangeNameUseCase> changeNameUseCaseProvider) {
    return new ChangePersonNameViewModel_Factory(changeNameUseCaseProvider);
  }

  public static ChangePersonNameViewModel newInstance(ChangeNameUseCase changeNameUseCase) {
    return new ChangePersonNameViewModel(changeNameUseCase);
  }
}
