/*
 * Supplies the home StuffListViewModel key string to Dagger by delegating to KeyModule.provide,
 * with one shared factory instance serving every request.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StuffListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StuffListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance held by InstanceHolder, created when that holder class is first
    // touched.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of passing null on if the module method returns null.
    return Preconditions.checkNotNullFromProvides(StuffListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StuffListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StuffListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
