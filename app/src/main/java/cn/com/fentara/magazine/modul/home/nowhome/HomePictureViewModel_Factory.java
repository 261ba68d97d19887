/*
 * Creates HomePictureViewModel instances from two providers, a HomeRepository and a
 * SavedStateHandle; get draws one value from each and passes them to newInstance, which calls the
 * constructor.
 */
package cn.com.fentara.magazine.modul.home.nowhome;

import androidx.lifecycle.SavedStateHandle;

import cn.com.fentara.magazine.modul.home.data.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePictureViewModel_Factory implements Factory<HomePictureViewModel> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public HomePictureViewModel_Factory(Provider<HomeRepository> homeRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HomePictureViewModel get() {
    // Arguments are fetched in constructor order, repository first, so if that provider throws,
    // the SavedStateHandle provider is never asked.
    return newInstance(homeRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static HomePictureViewModel_Factory create(Provider<HomeRepository> homeRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HomePictureViewModel_Factory(homeRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers build the view model with values they already hold, skipping the providers.
   */
  public static HomePictureViewModel newInstance(HomeRepository homeRepository,
      SavedStateHandle savedStateHandle) {
    return new HomePictureViewModel(homeRepository, savedStateHandle);
  }
}
