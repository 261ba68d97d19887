/*
 * Registers OrderConditionViewModel with Hilt's view-model lookup. BindsModule binds the view
 * model into a map of ViewModel keyed by its class-name string, and KeyModule adds the same string
 * to a set. Both strings must match exactly.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OrderConditionViewModel_HiltModules {
  /**
   * Private, so the holder class cannot be created.
   */
  private OrderConditionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionViewModel")
    public abstract ViewModel binds(OrderConditionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionViewModel";
    }
  }
}
