/*
 * Registers PersonalViewModel with Hilt through two Dagger modules: BindsModule puts it into a
 * ViewModel map keyed by its class name, and KeyModule adds that same name to a string set.
 */
package cn.com.fentara.magazine.modul.personal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PersonalViewModel_HiltModules {
  private PersonalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.personal.PersonalViewModel")
    public abstract ViewModel binds(PersonalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds above, so the set entry and the map entry name the same
      // ViewModel.
      return "cn.com.fentara.magazine.modul.personal.PersonalViewModel";
    }
  }
}
