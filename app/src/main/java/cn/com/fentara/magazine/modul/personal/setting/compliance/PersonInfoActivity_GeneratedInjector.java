/*
 * Declares the member-injection method through which Hilt fills PersonInfoActivity's injected
 * fields.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance;

public interface PersonInfoActivity_GeneratedInjector {
  void injectPersonInfoActivity(PersonInfoActivity personInfoActivity);
}
