/*
 * Registers LauncherViewModel with Hilt under its fully qualified class name: BindsModule adds it
 * to the string-keyed ViewModel map and KeyModule adds the same name to a string set.
 */
package cn.com.fentara.magazine.modul.launcher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LauncherViewModel_HiltModules {
  private LauncherViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.launcher.LauncherViewModel")
    public abstract ViewModel binds(LauncherViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds exactly.
      return "cn.com.fentara.magazine.modul.launcher.LauncherViewModel";
    }
  }
}
