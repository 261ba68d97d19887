/*
 * Creates PersonalViewModel instances for Dagger from four providers: AppRepository,
 * GetImUnreadCountUseCase, GetBipSysNoticeNumUseCase and GetUserInfoUseCase. The constructor only
 * stores the providers, and get resolves each one and passes the results to newInstance, which
 * calls the ViewModel constructor. The static create mirrors the constructor, so a graph can build
 * this factory without calling new directly.
 */
package cn.com.fentara.magazine.modul.personal;

import cn.com.fentara.magazine.AppRepository;
import cn.com.fentara.magazine.domain.common.GetUserInfoUseCase;
import cn.com.fentara.magazine.domain.personal.GetBipSysNoticeNumUseCase;
import cn.com.fentara.magazine.domain.personal.GetImUnreadCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalViewModel_Factory implements Factory<PersonalViewModel> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<GetImUnreadCountUseCase> getImUnreadCountCaseProvider;

  private final Provider<GetBipSysNoticeNumUseCase> getBipSysNoticeNumUseCaseProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  public PersonalViewModel_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<GetImUnreadCountUseCase> getImUnreadCountCaseProvider,
      Provider<GetBipSysNoticeNumUseCase> getBipSysNoticeNumUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.getImUnreadCountCaseProvider = getImUnreadCountCaseProvider;
    this.getBipSysNoticeNumUseCaseProvider = getBipSysNoticeNumUseCaseProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
  }

  @Override
  public PersonalViewModel get() {
    // The providers are resolved left to right in constructor-parameter order, and every call to
    // get asks all four again, so each call yields a new ViewModel.
    return newInstance(appRepositoryProvider.get(), getImUnreadCountCaseProvider.get(), getBipSysNoticeNumUseCaseProvider.get(), getUserInfoUseCaseProvider.get());
  }

  public static PersonalViewModel_Factory create(Provider<AppRepository> appRepositoryProvider,
      Provider<GetImUnreadCountUseCase> getImUnreadCountCaseProvider,
      Provider<GetBipSysNoticeNumUseCase> getBipSysNoticeNumUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider) {
    // Argument order must match the constructor's, but because the four providers have distinct
    // generic types, a swapped pair would fail to compile rather than misbehave.
    return new PersonalViewModel_Factory(appRepositoryProvider, getImUnreadCountCaseProvider, getBipSysNoticeNumUseCaseProvider, getUserInfoUseCaseProvider);
  }

  public static PersonalViewModel newInstance(AppRepository appRepository,
      GetImUnreadCountUseCase getImUnreadCountCase,
      GetBipSysNoticeNumUseCase getBipSysNoticeNumUseCase, GetUserInfoUseCase getUserInfoUseCase) {
    return new PersonalViewModel(appRepository, getImUnreadCountCase, getBipSysNoticeNumUseCase, getUserInfoUseCase);
  }
}
