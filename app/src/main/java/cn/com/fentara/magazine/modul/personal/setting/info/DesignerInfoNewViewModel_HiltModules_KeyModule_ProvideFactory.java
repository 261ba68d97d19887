/*
 * Wraps KeyModule.provide() as a Dagger Factory of String. get() and the static provide() both
 * return the key after Preconditions rejects a null. create() returns one shared instance, which
 * InstanceHolder builds only when it is first used, since the factory keeps no state.
 */
package cn.com.fentara.magazine.modul.personal.setting.info;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DesignerInfoNewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DesignerInfoNewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DesignerInfoNewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DesignerInfoNewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DesignerInfoNewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
