/*
 * Declares one method that injects dependencies into a given MobileActivity.
 */
package cn.com.fentara.magazine.modul.loagin.mobile;

public interface MobileActivity_GeneratedInjector {
  void injectMobileActivity(MobileActivity mobileActivity);
}
