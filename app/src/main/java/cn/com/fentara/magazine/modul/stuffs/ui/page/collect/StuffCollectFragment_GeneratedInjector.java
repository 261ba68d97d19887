/*
 * Declares the method Hilt's component implements to inject a StuffCollectFragment's fields.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.collect;

public interface StuffCollectFragment_GeneratedInjector {
  void injectStuffCollectFragment(StuffCollectFragment stuffCollectFragment);
}
