/*
 * Fills HomeFragment's adHelper field from an AdHelper provider when Dagger injects the fragment.
 * injectMembers resolves the provider and delegates to injectAdHelper.
 */
package cn.com.fentara.magazine.modul.home;

import cn.com.fentara.magazine.modul.ad.AdHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<AdHelper> adHelperProvider;

  public HomeFragment_MembersInjector(Provider<AdHelper> adHelperProvider) {
    this.adHelperProvider = adHelperProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<AdHelper> adHelperProvider) {
    return new HomeFragment_MembersInjector(adHelperProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectAdHelper(instance, adHelperProvider.get());
  }

  public static void injectAdHelper(HomeFragment instance, AdHelper adHelper) {
    // This is a direct field write, so adHelper cannot be private, and it stays null until
    // injection has run.
    instance.adHelper = adHelper;
  }
}
