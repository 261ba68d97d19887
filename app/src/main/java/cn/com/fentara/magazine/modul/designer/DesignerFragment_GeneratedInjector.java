/*
 * Declares the method Hilt calls to inject a DesignerFragment's dependencies.
 */
package cn.com.fentara.magazine.modul.designer;

public interface DesignerFragment_GeneratedInjector {
  void injectDesignerFragment(DesignerFragment designerFragment);
}
