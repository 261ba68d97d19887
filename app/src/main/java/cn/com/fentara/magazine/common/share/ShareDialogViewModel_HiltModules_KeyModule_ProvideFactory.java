/*
 * Dagger factory exposing KeyModule.provide() as a Factory of String. provide() rejects a null
 * result through checkNotNullFromProvides, and one shared instance is created lazily by
 * InstanceHolder.
 */
package cn.com.fentara.magazine.common.share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShareDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ShareDialogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ShareDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
