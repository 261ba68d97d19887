/*
 * Registers DesignerInfoNewViewModel with Hilt in two steps. BindsModule puts the injected
 * instance into a map of ViewModel keyed by the class's full name. KeyModule adds that same name
 * to a set of key strings.
 */
package cn.com.fentara.magazine.modul.personal.setting.info;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DesignerInfoNewViewModel_HiltModules {
  private DesignerInfoNewViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoNewViewModel")
    public abstract ViewModel binds(DesignerInfoNewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the @StringKey in BindsModule, so the set entry and the map entry name one
      // view model.
      return "cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoNewViewModel";
    }
  }
}
