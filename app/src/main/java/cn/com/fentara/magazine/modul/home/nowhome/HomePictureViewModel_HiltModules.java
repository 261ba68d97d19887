/*
 * Registers HomePictureViewModel with Hilt under its fully qualified class name: BindsModule adds
 * it to a string-keyed ViewModel map, and KeyModule adds the same name to a string set.
 */
package cn.com.fentara.magazine.modul.home.nowhome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomePictureViewModel_HiltModules {
  private HomePictureViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.home.nowhome.HomePictureViewModel")
    public abstract ViewModel binds(HomePictureViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey above exactly, or the set entry and the map key would disagree.
      return "cn.com.fentara.magazine.modul.home.nowhome.HomePictureViewModel";
    }
  }
}
