/*
 * Declares the hook through which a TrendCollectCollectListFragment receives its injected
 * dependencies.
 */
package cn.com.fentara.magazine.modul.topic.collect;

public interface TrendCollectCollectListFragment_GeneratedInjector {
  void injectTrendCollectCollectListFragment(
      TrendCollectCollectListFragment trendCollectCollectListFragment);
}
