/*
 * Registers StuffPreviewViewModel with Hilt's view-model lookup. BindsModule puts the instance
 * into a map keyed by its class name, and KeyModule adds that same name to a set of keys.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StuffPreviewViewModel_HiltModules {
  private StuffPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string KeyModule returns are the same fully qualified class name.
     */
    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewViewModel")
    public abstract ViewModel binds(StuffPreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewViewModel";
    }
  }
}
