/*
 * Declares the hook through which Hilt injects dependencies into HistoryFragment.
 */
package cn.com.fentara.magazine.modul.personal.history;

public interface HistoryFragment_GeneratedInjector {
  void injectHistoryFragment(HistoryFragment historyFragment);
}
