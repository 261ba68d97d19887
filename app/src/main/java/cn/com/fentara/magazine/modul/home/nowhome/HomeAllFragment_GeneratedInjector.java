/*
 * Declares the method that injects dependencies into a HomeAllFragment.
 */
package cn.com.fentara.magazine.modul.home.nowhome;

public interface HomeAllFragment_GeneratedInjector {
  void injectHomeAllFragment(HomeAllFragment homeAllFragment);
}
