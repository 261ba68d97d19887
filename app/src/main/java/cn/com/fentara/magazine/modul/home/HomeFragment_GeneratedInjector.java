/*
 * Declares the method Hilt calls to inject a HomeFragment's dependencies.
 */
package cn.com.fentara.magazine.modul.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
