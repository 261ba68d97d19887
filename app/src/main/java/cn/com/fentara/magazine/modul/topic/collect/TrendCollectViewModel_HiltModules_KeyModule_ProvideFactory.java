/*
 * Supplies the TrendCollectViewModel key string as a Dagger Factory. It delegates to
 * KeyModule.provide and rejects a null result, and create hands out one shared instance.
 */
package cn.com.fentara.magazine.modul.topic.collect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrendCollectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrendCollectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TrendCollectViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final TrendCollectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrendCollectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
