/*
 * Supplies PersonInfoViewModel instances to Dagger using a ChangeAvatarUseCase provider. get reads
 * the provider and passes the use case to newInstance, which calls the constructor. create builds
 * a factory around a given provider.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance;

import cn.com.fentara.magazine.domain.personal.ChangeAvatarUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonInfoViewModel_Factory implements Factory<PersonInfoViewModel> {
  private final Provider<ChangeAvatarUseCase> changeAvatarUseCaseProvider;

  public PersonInfoViewModel_Factory(
      Provider<ChangeAvatarUseCase> changeAvatarUseCaseProvider) {
    this.changeAvatarUseCaseProvider = changeAvatarUseCaseProvider;
  }

  @Override
  public PersonInfoViewModel get() {
    // A new view model is built on every get. Only the provider decides whether the use case is
    // shared.
    return newInstance(changeAvatarUseCaseProvider.get());
  }

  public static PersonInfoViewModel_Factory create(
      Provider<ChangeAvatarUseCase> changeAvatarUseCaseProvider) {
    return new PersonInfoViewModel_Factory(changeAvatarUseCaseProvider);
  }

  public static PersonInfoViewModel newInstance(ChangeAvatarUseCase changeAvatarUseCase) {
    return new PersonInfoViewModel(changeAvatarUseCase);
  }
}
