/*
 * Provides the ChangePersonNameViewModel key string to Dagger. provide forwards to
 * KeyModule.provide and throws on a null result, and get just calls provide. create returns the
 * single instance that InstanceHolder creates when it is first loaded.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangePersonNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangePersonNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChangePersonNameViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChangePersonNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangePersonNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
