/*
 * Exposes KeyModule.provide as a Dagger Factory of String; create returns one shared instance, and
 * both get and the static provide return the module's class-name string after a non-null check.
 */
package cn.com.fentara.magazine.modul.personal.allowask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllowAskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllowAskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AllowAskViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the single instance until create is first called, relying on
   * JVM class initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final AllowAskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllowAskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
