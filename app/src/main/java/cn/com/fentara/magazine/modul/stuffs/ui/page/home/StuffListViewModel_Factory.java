/*
 * Builds the home page's StuffListViewModel for Dagger: get() pulls a StuffsRepository from the
 * stored provider and passes it to newInstance, which calls the constructor.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.home;

import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StuffListViewModel_Factory implements Factory<StuffListViewModel> {
  /**
   * Kept as a provider, so each get() call asks it for a repository afresh.
   */
  private final Provider<StuffsRepository> stuffsRepositoryProvider;

  public StuffListViewModel_Factory(Provider<StuffsRepository> stuffsRepositoryProvider) {
    this.stuffsRepositoryProvider = stuffsRepositoryProvider;
  }

  @Override
  public StuffListViewModel get() {
    return newInstance(stuffsRepositoryProvider.get());
  }

  public static StuffListViewModel_Factory create(Provider<StuffsRepository> stuffsRepositoryProvider) {
    return new StuffListViewModel_Factory(stuffsRepositoryProvider);
  }

  /**
   * Static, so code that already holds a repository can build the view model directly.
   */
  public static StuffListViewModel newInstance(StuffsRepository stuffsRepository) {
    return new StuffListViewModel(stuffsRepository);
  }
}
