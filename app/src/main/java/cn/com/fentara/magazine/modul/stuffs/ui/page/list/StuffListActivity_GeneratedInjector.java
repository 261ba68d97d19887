/*
 * Declares the method Hilt's component implements to inject a StuffListActivity's fields.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.list;

public interface StuffListActivity_GeneratedInjector {
  void injectStuffListActivity(StuffListActivity stuffListActivity);
}
