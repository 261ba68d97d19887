/*
 * Supplies the StuffSubListViewModel key string as a Dagger Factory. It delegates to
 * KeyModule.provide and rejects a null result, and create hands out one shared instance.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.sublist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StuffSubListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StuffSubListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StuffSubListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final StuffSubListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StuffSubListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
