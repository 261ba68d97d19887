/*
 * Builds the list page's StuffListViewModel for Dagger from two dependencies. get() asks each
 * stored provider for a value and hands both to newInstance, which calls the constructor.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.list;

import androidx.lifecycle.SavedStateHandle;

import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StuffListViewModel_Factory implements Factory<StuffListViewModel> {
  /**
   * Supplies the repository passed as the constructor's first argument.
   */
  private final Provider<StuffsRepository> stuffsRepositoryProvider;

  /**
   * Supplies the SavedStateHandle passed as the constructor's second argument, asked for anew on
   * each get().
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public StuffListViewModel_Factory(Provider<StuffsRepository> stuffsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.stuffsRepositoryProvider = stuffsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public StuffListViewModel get() {
    // The arguments follow the constructor's order, with the repository first and the saved-state
    // handle second.
    return newInstance(stuffsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static StuffListViewModel_Factory create(Provider<StuffsRepository> stuffsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new StuffListViewModel_Factory(stuffsRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static, so code that already holds both values can build the view model without providers.
   */
  public static StuffListViewModel newInstance(StuffsRepository stuffsRepository,
      SavedStateHandle savedStateHandle) {
    return new StuffListViewModel(stuffsRepository, savedStateHandle);
  }
}
