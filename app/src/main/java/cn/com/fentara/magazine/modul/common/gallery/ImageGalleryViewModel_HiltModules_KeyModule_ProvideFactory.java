/*
 * Exposes KeyModule.provide() as a Dagger Factory for the ImageGalleryViewModel key string. One
 * stateless instance is held lazily in InstanceHolder. provide() passes the module's result
 * through checkNotNullFromProvides, which fails on null.
 */
package cn.com.fentara.magazine.modul.common.gallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageGalleryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImageGalleryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ImageGalleryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ImageGalleryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageGalleryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
