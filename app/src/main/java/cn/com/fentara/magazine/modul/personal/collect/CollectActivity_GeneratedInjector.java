/*
 * Declares one method that injects dependencies into a given CollectActivity.
 */
package cn.com.fentara.magazine.modul.personal.collect;

public interface CollectActivity_GeneratedInjector {
  void injectCollectActivity(CollectActivity collectActivity);
}
