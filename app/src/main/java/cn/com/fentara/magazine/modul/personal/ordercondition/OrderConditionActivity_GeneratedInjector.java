/*
 * Declares the member-injection call Hilt uses to fill OrderConditionActivity's injected fields.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition;

public interface OrderConditionActivity_GeneratedInjector {
  void injectOrderConditionActivity(OrderConditionActivity orderConditionActivity);
}
