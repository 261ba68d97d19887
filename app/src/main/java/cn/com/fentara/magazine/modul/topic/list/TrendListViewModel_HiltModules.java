/*
 * Registers TrendListViewModel with Hilt through two Dagger modules: BindsModule adds the instance
 * to a map keyed by the class's full name, and KeyModule adds that same name to a string set.
 */
package cn.com.fentara.magazine.modul.topic.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TrendListViewModel_HiltModules {
  private TrendListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string KeyModule.provide returns, because both entries
     * name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.topic.list.TrendListViewModel")
    public abstract ViewModel binds(TrendListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.com.fentara.magazine.modul.topic.list.TrendListViewModel";
    }
  }
}
