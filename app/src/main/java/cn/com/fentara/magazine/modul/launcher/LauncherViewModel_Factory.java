/*
 * Creates LauncherViewModel instances from providers of LaunchRepository, AppRepository and
 * GetRecommendListUseCase. get draws one value from each in constructor order and passes them to
 * newInstance, which calls the LauncherViewModel constructor.
 */
package cn.com.fentara.magazine.modul.launcher;

import cn.com.fentara.magazine.AppRepository;
import cn.com.fentara.magazine.domain.common.GetRecommendListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LauncherViewModel_Factory implements Factory<LauncherViewModel> {
  /**
   * Supplying LaunchRepository through a provider means no repository is requested until get runs.
   */
  private final Provider<LaunchRepository> launchRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<GetRecommendListUseCase> getRecommendListUseCaseProvider;

  public LauncherViewModel_Factory(Provider<LaunchRepository> launchRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<GetRecommendListUseCase> getRecommendListUseCaseProvider) {
    this.launchRepositoryProvider = launchRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.getRecommendListUseCaseProvider = getRecommendListUseCaseProvider;
  }

  @Override
  public LauncherViewModel get() {
    // Each call asks all three providers again, so repeated get calls may or may not share
    // instances, depending on how each binding is scoped.
    return newInstance(launchRepositoryProvider.get(), appRepositoryProvider.get(), getRecommendListUseCaseProvider.get());
  }

  public static LauncherViewModel_Factory create(
      Provider<LaunchRepository> launchRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<GetRecommendListUseCase> getRecommendListUseCaseProvider) {
    return new LauncherViewModel_Factory(launchRepositoryProvider, appRepositoryProvider, getRecommendListUseCaseProvider);
  }

  /**
   * Static path for building the view model when the three dependencies are already at hand.
   */
  public static LauncherViewModel newInstance(LaunchRepository launchRepository,
      AppRepository appRepository, GetRecommendListUseCase getRecommendListUseCase) {
    return new LauncherViewModel(launchRepository, appRepository, getRecommendListUseCase);
  }
}
