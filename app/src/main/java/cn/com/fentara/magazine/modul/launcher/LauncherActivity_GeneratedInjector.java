/*
 * Declares the method that injects dependencies into a LauncherActivity.
 */
package cn.com.fentara.magazine.modul.launcher;

public interface LauncherActivity_GeneratedInjector {
  void injectLauncherActivity(LauncherActivity launcherActivity);
}
