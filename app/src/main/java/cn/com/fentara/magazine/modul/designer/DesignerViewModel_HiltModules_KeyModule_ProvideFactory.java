/*
 * Wraps DesignerViewModel_HiltModules.KeyModule.provide() as a Dagger Factory for the key string.
 * create() returns one shared, stateless instance held lazily in InstanceHolder. provide() rejects
 * a null module result through checkNotNullFromProvides.
 */
package cn.com.fentara.magazine.modul.designer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DesignerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DesignerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DesignerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DesignerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DesignerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
