/*
 * Supplies the StuffPreviewViewModel key string to Dagger by delegating to KeyModule.provide, with
 * one shared factory instance serving every request.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StuffPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StuffPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance held by InstanceHolder, which is created the first time that
    // holder class is touched.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of passing null on if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(StuffPreviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StuffPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StuffPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
