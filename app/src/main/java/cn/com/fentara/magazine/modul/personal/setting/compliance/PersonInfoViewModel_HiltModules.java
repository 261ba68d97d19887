/*
 * Registers PersonInfoViewModel with Hilt. BindsModule binds it into the ViewModel map under its
 * fully qualified class name, and KeyModule adds that same name to a set of strings. The two
 * literals must stay identical for the key to match the map entry.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PersonInfoViewModel_HiltModules {
  private PersonInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoViewModel")
    public abstract ViewModel binds(PersonInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoViewModel";
    }
  }
}
