/*
 * Supplies the string from MyDraftViewModel_HiltModules.KeyModule as a Dagger Factory; the factory
 * holds no state, so create() returns one shared instance.
 */
package cn.com.fentara.magazine.modul.personal.draft;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyDraftViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyDraftViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides fails here if the module ever returns null instead of passing it
    // on.
    return Preconditions.checkNotNullFromProvides(MyDraftViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE only when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final MyDraftViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyDraftViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
