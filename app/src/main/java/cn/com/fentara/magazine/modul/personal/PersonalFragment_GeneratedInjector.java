/*
 * Declares one method that injects dependencies into a given PersonalFragment.
 */
package cn.com.fentara.magazine.modul.personal;

public interface PersonalFragment_GeneratedInjector {
  void injectPersonalFragment(PersonalFragment personalFragment);
}
