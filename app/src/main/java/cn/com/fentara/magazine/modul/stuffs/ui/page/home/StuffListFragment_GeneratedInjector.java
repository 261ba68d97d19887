/*
 * Declares the method Hilt's component implements to inject a StuffListFragment's fields.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.home;

public interface StuffListFragment_GeneratedInjector {
  void injectStuffListFragment(StuffListFragment stuffListFragment);
}
