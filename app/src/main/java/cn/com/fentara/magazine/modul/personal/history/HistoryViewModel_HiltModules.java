/*
 * Registers HistoryViewModel with Hilt's view-model lookup. BindsModule puts the instance into a
 * map of ViewModel keyed by its class name, and KeyModule adds that same name to a set of string
 * keys.
 */
package cn.com.fentara.magazine.modul.personal.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HistoryViewModel_HiltModules {
  private HistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key is the same string that KeyModule.provide returns, so the map entry and the key set
     * agree.
     */
    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.personal.history.HistoryViewModel")
    public abstract ViewModel binds(HistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.com.fentara.magazine.modul.personal.history.HistoryViewModel";
    }
  }
}
