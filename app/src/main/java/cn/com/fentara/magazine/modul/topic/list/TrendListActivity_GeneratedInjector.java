/*
 * Declares the single method a component calls to inject dependencies into a TrendListActivity.
 */
package cn.com.fentara.magazine.modul.topic.list;

public interface TrendListActivity_GeneratedInjector {
  void injectTrendListActivity(TrendListActivity trendListActivity);
}
