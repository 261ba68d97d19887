/*
 * Declares one method that injects dependencies into a given AllowAskDialog.
 */
package cn.com.fentara.magazine.modul.personal.allowask;

public interface AllowAskDialog_GeneratedInjector {
  void injectAllowAskDialog(AllowAskDialog allowAskDialog);
}
