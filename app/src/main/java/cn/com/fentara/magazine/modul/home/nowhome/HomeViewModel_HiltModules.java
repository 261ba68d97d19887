/*
 * Registers HomeViewModel with Hilt under its fully qualified class name, once as a key in the
 * string-keyed ViewModel map via BindsModule and once as an entry in a string set via KeyModule.
 */
package cn.com.fentara.magazine.modul.home.nowhome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.home.nowhome.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds above.
      return "cn.com.fentara.magazine.modul.home.nowhome.HomeViewModel";
    }
  }
}
