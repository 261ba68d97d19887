/*
 * Supplies InfoViewModel objects to Dagger using providers for ChangeAvatarUseCase and
 * DeleteAvatarUseCase. The static create() keeps those providers without resolving them. get()
 * resolves both and passes them to newInstance, which calls the constructor in the same argument
 * order. Callers that already hold both use cases can call newInstance themselves.
 */
package cn.com.fentara.magazine.modul.personal.setting.info;

import cn.com.fentara.magazine.domain.personal.ChangeAvatarUseCase;
import cn.com.fentara.magazine.domain.personal.DeleteAvatarUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoViewModel_Factory implements Factory<InfoViewModel> {
  private final Provider<ChangeAvatarUseCase> changeAvatarUseCaseProvider;

  private final Provider<DeleteAvatarUseCase> deleteAvatarUseCaseProvider;

  public InfoViewModel_Factory(Provider<ChangeAvatarUseCase> changeAvatarUseCaseProvider,
      Provider<DeleteAvatarUseCase> deleteAvatarUseCaseProvider) {
    this.changeAvatarUseCaseProvider = changeAvatarUseCaseProvider;
    this.deleteAvatarUseCaseProvider = deleteAvatarUseCaseProvider;
  }

  @Override
  public InfoViewModel get() {
    // Both use cases are fetched fresh from their providers on each call, so every get() returns a
    // new InfoViewModel.
    return newInstance(changeAvatarUseCaseProvider.get(), deleteAvatarUseCaseProvider.get());
  }

  public static InfoViewModel_Factory create(
      Provider<ChangeAvatarUseCase> changeAvatarUseCaseProvider,
      Provider<DeleteAvatarUseCase> deleteAvatarUseCaseProvider) {
    return new InfoViewModel_Factory(changeAvatarUseCaseProvider, deleteAvatarUseCaseProvider);
  }

  public static InfoViewModel newInstance(ChangeAvatarUseCase changeAvatarUseCase,
      DeleteAvatarUseCase deleteAvatarUseCase) {
    return new InfoViewModel(changeAvatarUseCase, deleteAvatarUseCase);
  }
}
