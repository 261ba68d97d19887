/*
 * Exposes KeyModule's view model name as a Dagger factory of strings. create() always returns the
 * one instance held by InstanceHolder, and provide() passes the module's result through a null
 * check that throws if the value is null.
 */
package cn.com.fentara.magazine.modul.topic.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrendListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrendListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TrendListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this nested holder on first access, so INSTANCE is built the first time
   * create() runs and is reused afterwards.
   */
  private static final class InstanceHolder {
    private static final TrendListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrendListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
