/*
 * Builds StuffSubListViewModel instances from two stored providers, one for a StuffsRepository and
 * one for a SavedStateHandle. Each get() call queries both providers and passes the results, in
 * that order, to newInstance, which calls the constructor directly. create is a static alias for
 * the constructor.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.sublist;

import androidx.lifecycle.SavedStateHandle;

import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StuffSubListViewModel_Factory implements Factory<StuffSubListViewModel> {
  private final Provider<StuffsRepository> stuffsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public StuffSubListViewModel_Factory(Provider<StuffsRepository> stuffsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.stuffsRepositoryProvider = stuffsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public StuffSubListViewModel get() {
    return newInstance(stuffsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static StuffSubListViewModel_Factory create(
      Provider<StuffsRepository> stuffsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new StuffSubListViewModel_Factory(stuffsRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Can be used without providers when both dependencies are already at hand. The argument order
   * mirrors the constructor.
   */
  public static StuffSubListViewModel newInstance(StuffsRepository stuffsRepository,
      SavedStateHandle savedStateHandle) {
    return new StuffSubListViewModel(stuffsRepository, savedStateHandle);
  }
}
