/*
 * Supplies the StuffCollectViewModel key string to Dagger by delegating to KeyModule.provide, with
 * one shared factory instance serving every request.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.collect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StuffCollectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StuffCollectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance held by InstanceHolder, which is created the first time that
    // holder class is touched.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of passing null on if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(StuffCollectViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StuffCollectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StuffCollectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
