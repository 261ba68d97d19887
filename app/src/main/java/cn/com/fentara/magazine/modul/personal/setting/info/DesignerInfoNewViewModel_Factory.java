/*
 * Builds DesignerInfoNewViewModel instances for Dagger from two providers, one for
 * ChangeAvatarUseCase and one for ChangeNameUseCase. create() only stores the providers and
 * resolves nothing. Each get() asks both providers for a use case and hands them to newInstance,
 * which runs the view model constructor. newInstance can also be called directly with ready-made
 * use cases, which skips the providers.
 */
package cn.com.fentara.magazine.modul.personal.setting.info;

import cn.com.fentara.magazine.domain.personal.ChangeAvatarUseCase;
import cn.com.fentara.magazine.domain.personal.ChangeNameUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesignerInfoNewViewModel_Factory implements Factory<DesignerInfoNewViewModel> {
  private final Provider<ChangeAvatarUseCase> changeAvatarUseCaseProvider;

  private final Provider<ChangeNameUseCase> changeNameUseCaseProvider;

  public DesignerInfoNewViewModel_Factory(Provider<ChangeAvatarUseCase> changeAvatarUseCaseProvider,
      Provider<ChangeNameUseCase> changeNameUseCaseProvider) {
    this.changeAvatarUseCaseProvider = changeAvatarUseCaseProvider;
    this.changeNameUseCaseProvider = changeNameUseCaseProvider;
  }

  @Override
  public DesignerInfoNewViewModel get() {
    // Both providers are asked again on every call, in constructor-argument order, so each get()
    // builds a new view model. Whether the two use cases are shared between view models depends on
    // how those providers are scoped.
    return newInstance(changeAvatarUseCaseProvider.get(), changeNameUseCaseProvider.get());
  }

  public static DesignerInfoNewViewModel_Factory create(
      Provider<ChangeAvatarUseCase> changeAvatarUseCaseProvider,
      Provider<ChangeNameUseCase> changeNameUseCaseProvider) {
    return new DesignerInfoNewViewModel_Factory(changeAvatarUseCaseProvider, changeNameUseCaseProvider);
  }

  public static DesignerInfoNewViewModel newInstance(ChangeAvatarUseCase changeAvatarUseCase,
      ChangeNameUseCase changeNameUseCase) {
    return new DesignerInfoNewViewModel(changeAvatarUseCase, changeNameUseCase);
  }
}
