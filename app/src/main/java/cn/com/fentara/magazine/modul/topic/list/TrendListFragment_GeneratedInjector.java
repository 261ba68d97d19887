/*
 * Declares the single method a component calls to inject dependencies into a TrendListFragment.
 */
package cn.com.fentara.magazine.modul.topic.list;

public interface TrendListFragment_GeneratedInjector {
  void injectTrendListFragment(TrendListFragment trendListFragment);
}
