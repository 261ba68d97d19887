/*
 * Builds StuffCollectViewModel instances for Dagger: get() pulls a StuffsRepository from the
 * stored provider and passes it to newInstance, which calls the constructor.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.collect;

import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StuffCollectViewModel_Factory implements Factory<StuffCollectViewModel> {
  /**
   * Kept as a provider rather than a resolved repository, so each get() call asks it afresh.
   */
  private final Provider<StuffsRepository> stuffsRepositoryProvider;

  public StuffCollectViewModel_Factory(Provider<StuffsRepository> stuffsRepositoryProvider) {
    this.stuffsRepositoryProvider = stuffsRepositoryProvider;
  }

  @Override
  public StuffCollectViewModel get() {
    return newInstance(stuffsRepositoryProvider.get());
  }

  public static StuffCollectViewModel_Factory create(
      Provider<StuffsRepository> stuffsRepositoryProvider) {
    return new StuffCollectViewModel_Factory(stuffsRepositoryProvider);
  }

  /**
   * Static, so code that already holds a repository can build the view model without a provider.
   */
  public static StuffCollectViewModel newInstance(StuffsRepository stuffsRepository) {
    return new StuffCollectViewModel(stuffsRepository);
  }
}
