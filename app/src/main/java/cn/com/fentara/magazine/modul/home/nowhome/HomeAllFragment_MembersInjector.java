/*
 * Fills the adHelper field of a HomeAllFragment from an AdHelper provider; injectMembers fetches
 * one value per call and hands it to the static setter.
 */
package cn.com.fentara.magazine.modul.home.nowhome;

import cn.com.fentara.magazine.modul.ad.AdHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeAllFragment_MembersInjector implements MembersInjector<HomeAllFragment> {
  private final Provider<AdHelper> adHelperProvider;

  public HomeAllFragment_MembersInjector(Provider<AdHelper> adHelperProvider) {
    this.adHelperProvider = adHelperProvider;
  }

  public static MembersInjector<HomeAllFragment> create(Provider<AdHelper> adHelperProvider) {
    return new HomeAllFragment_MembersInjector(adHelperProvider);
  }

  @Override
  public void injectMembers(HomeAllFragment instance) {
    injectAdHelper(instance, adHelperProvider.get());
  }

  /**
   * Being static, this lets other code set the field directly with an AdHelper it already holds;
   * the field must be reachable from this package for the write to compile.
   */
  public static void injectAdHelper(HomeAllFragment instance, AdHelper adHelper) {
    instance.adHelper = adHelper;
  }
}
