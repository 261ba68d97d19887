/*
 * Supplies the HomePictureViewModel key string from KeyModule.provide, checking it is not null,
 * and shares one stateless factory through a holder class.
 */
package cn.com.fentara.magazine.modul.home.nowhome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePictureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomePictureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomePictureViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded only when create first runs, giving lazy, thread-safe creation of
   * the single instance.
   */
  private static final class InstanceHolder {
    private static final HomePictureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomePictureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
