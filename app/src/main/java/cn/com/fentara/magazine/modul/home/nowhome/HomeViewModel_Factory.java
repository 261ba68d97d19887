/*
 * Creates HomeViewModel instances from six providers: an ad repository, the app repository, the
 * home repository and three use cases for recommendations, home tabs and special lists. get asks
 * each provider once per call, in constructor order, and passes the results to newInstance, which
 * calls the HomeViewModel constructor. create and the public constructor both just store the
 * providers, so no dependency is fetched until get runs.
 */
package cn.com.fentara.magazine.modul.home.nowhome;

import cn.com.fentara.magazine.AppRepository;
import cn.com.fentara.magazine.domain.common.GetRecommendListUseCase;
import cn.com.fentara.magazine.domain.home.GetHomeSpecialListUseCase;
import cn.com.fentara.magazine.domain.home.GetHomeTabsUseCase;
import cn.com.fentara.magazine.modul.ad.AdRepository;
import cn.com.fentara.magazine.modul.home.data.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<GetRecommendListUseCase> getRecommendListUseCaseProvider;

  private final Provider<GetHomeTabsUseCase> getHomeTabsUseCaseProvider;

  private final Provider<GetHomeSpecialListUseCase> getHomeSpecialListUseCaseProvider;

  /**
   * The parameter order here, in create and in newInstance must stay aligned with the
   * HomeViewModel constructor, since every argument is passed by position.
   */
  public HomeViewModel_Factory(Provider<AdRepository> adRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<GetRecommendListUseCase> getRecommendListUseCaseProvider,
      Provider<GetHomeTabsUseCase> getHomeTabsUseCaseProvider,
      Provider<GetHomeSpecialListUseCase> getHomeSpecialListUseCaseProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.getRecommendListUseCaseProvider = getRecommendListUseCaseProvider;
    this.getHomeTabsUseCaseProvider = getHomeTabsUseCaseProvider;
    this.getHomeSpecialListUseCaseProvider = getHomeSpecialListUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each provider is called anew on every get, so a HomeViewModel receives whatever instance
    // each binding yields at that moment, shared or fresh depending on its scope.
    return newInstance(adRepositoryProvider.get(), appRepositoryProvider.get(), homeRepositoryProvider.get(), getRecommendListUseCaseProvider.get(), getHomeTabsUseCaseProvider.get(), getHomeSpecialListUseCaseProvider.get());
  }

  /**
   * Returns a fresh factory on every call; unlike the key factories there is no shared instance,
   * as this one holds provider state.
   */
  public static HomeViewModel_Factory create(Provider<AdRepository> adRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<GetRecommendListUseCase> getRecommendListUseCaseProvider,
      Provider<GetHomeTabsUseCase> getHomeTabsUseCaseProvider,
      Provider<GetHomeSpecialListUseCase> getHomeSpecialListUseCaseProvider) {
    return new HomeViewModel_Factory(adRepositoryProvider, appRepositoryProvider, homeRepositoryProvider, getRecommendListUseCaseProvider, getHomeTabsUseCaseProvider, getHomeSpecialListUseCaseProvider);
  }

  /**
   * Static entry that bypasses the providers, for when all six dependencies are already in hand.
   */
  public static HomeViewModel newInstance(AdRepository adRepository, AppRepository appRepository,
      HomeRepository homeRepository, GetRecommendListUseCase getRecommendListUseCase,
      GetHomeTabsUseCase getHomeTabsUseCase, GetHomeSpecialListUseCase getHomeSpecialListUseCase) {
    return new HomeViewModel(adRepository, appRepository, homeRepository, getRecommendListUseCase, getHomeTabsUseCase, getHomeSpecialListUseCase);
  }
}
