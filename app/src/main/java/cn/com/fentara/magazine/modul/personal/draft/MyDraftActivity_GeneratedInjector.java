/*
 * Declares the hook through which Hilt injects dependencies into MyDraftActivity.
 */
package cn.com.fentara.magazine.modul.personal.draft;

public interface MyDraftActivity_GeneratedInjector {
  void injectMyDraftActivity(MyDraftActivity myDraftActivity);
}
