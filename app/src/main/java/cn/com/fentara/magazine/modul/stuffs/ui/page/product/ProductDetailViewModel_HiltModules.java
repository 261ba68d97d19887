/*
 * Registers ProductDetailViewModel with Dagger under its fully qualified class name. BindsModule
 * puts the view model into a string-keyed map of ViewModel, and KeyModule adds the same name to a
 * set of strings.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProductDetailViewModel_HiltModules {
  private ProductDetailViewModel_HiltModules() {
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
    @StringKey("cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailViewModel")
    public abstract ViewModel binds(ProductDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailViewModel";
    }
  }
}
