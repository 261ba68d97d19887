/*
 * Registers the list page's StuffListViewModel with Hilt's view-model lookup. BindsModule puts the
 * instance into a map keyed by its class name, and KeyModule adds that same name to a set of keys.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StuffListViewModel_HiltModules {
  private StuffListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key carries the list package, which keeps it apart from the home page's class of the
     * same simple name.
     */
    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListViewModel")
    public abstract ViewModel binds(StuffListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListViewModel";
    }
  }
}
