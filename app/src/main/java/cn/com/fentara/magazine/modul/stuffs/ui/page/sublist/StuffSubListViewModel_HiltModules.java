/*
 * Registers StuffSubListViewModel with Dagger under its fully qualified class name. BindsModule
 * puts the view model into a string-keyed map of ViewModel, and KeyModule adds the same name to a
 * set of strings.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.sublist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StuffSubListViewModel_HiltModules {
  private StuffSubListViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Keeping this key equal to the string returned by KeyModule.provide ties the map entry to its
     * set entry.
     */
    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListViewModel")
    public abstract ViewModel binds(StuffSubListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListViewModel";
    }
  }
}
