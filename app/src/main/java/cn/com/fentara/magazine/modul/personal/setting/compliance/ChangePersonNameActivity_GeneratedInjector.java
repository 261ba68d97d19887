/*
 * Declares the member-injection call through which Hilt fills ChangePersonNameActivity's injected
 * fields.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance;

public interface ChangePersonNameActivity_GeneratedInjector {
  void injectChangePersonNameActivity(ChangePersonNameActivity changePersonNameActivity);
}
