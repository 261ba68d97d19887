/*
 * Hands Dagger the OrderConditionViewModel key string through one shared factory instance. provide
 * calls KeyModule.provide and throws if it returns null, and get delegates to provide. create
 * returns the singleton that InstanceHolder builds on first use.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderConditionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderConditionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OrderConditionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OrderConditionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderConditionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
