/*
 * Supplies the LauncherViewModel key string from KeyModule.provide with a null check, and hands
 * out one shared factory since it keeps no state.
 */
package cn.com.fentara.magazine.modul.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LauncherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LauncherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LauncherViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating the single instance until create first runs, with the JVM
   * making that initialization thread-safe.
   */
  private static final class InstanceHolder {
    private static final LauncherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LauncherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
