/*
 * Fills the adHelper field of a LauncherActivity from an AdHelper provider; injectMembers fetches
 * one value per call and passes it to the static setter.
 */
package cn.com.fentara.magazine.modul.launcher;

import cn.com.fentara.magazine.modul.ad.AdHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final Provider<AdHelper> adHelperProvider;

  public LauncherActivity_MembersInjector(Provider<AdHelper> adHelperProvider) {
    this.adHelperProvider = adHelperProvider;
  }

  public static MembersInjector<LauncherActivity> create(Provider<AdHelper> adHelperProvider) {
    return new LauncherActivity_MembersInjector(adHelperProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    injectAdHelper(instance, adHelperProvider.get());
  }

  /**
   * Writes the field directly, so adHelper must not be private in LauncherActivity; it can also be
   * called with an AdHelper obtained elsewhere.
   */
  public static void injectAdHelper(LauncherActivity instance, AdHelper adHelper) {
    instance.adHelper = adHelper;
  }
}
