/*
 * Declares the hook through which a StuffSubListFragment receives its injected dependencies.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.sublist;

public interface StuffSubListFragment_GeneratedInjector {
  void injectStuffSubListFragment(StuffSubListFragment stuffSubListFragment);
}
