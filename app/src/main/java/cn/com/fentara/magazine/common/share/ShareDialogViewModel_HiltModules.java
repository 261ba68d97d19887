/*
 * Registers ShareDialogViewModel with Hilt. KeyModule adds its class name to a set of keys, and
 * BindsModule binds the class into a ViewModel map under that same name.
 */
package cn.com.fentara.magazine.common.share;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ShareDialogViewModel_HiltModules {
  private ShareDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must equal the StringKey below, or the key set and the map entry will not
      // match.
      return "cn.com.fentara.magazine.common.share.ShareDialogViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.common.share.ShareDialogViewModel")
    public abstract ViewModel binds(ShareDialogViewModel vm);
  }
}
