/*
 * Declares the method Hilt's component implements to inject a StuffPreviewActivity's fields.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview;

public interface StuffPreviewActivity_GeneratedInjector {
  void injectStuffPreviewActivity(StuffPreviewActivity stuffPreviewActivity);
}
