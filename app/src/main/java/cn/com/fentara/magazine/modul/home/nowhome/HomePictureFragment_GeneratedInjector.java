/*
 * Declares the method that injects dependencies into a HomePictureFragment.
 */
package cn.com.fentara.magazine.modul.home.nowhome;

public interface HomePictureFragment_GeneratedInjector {
  void injectHomePictureFragment(HomePictureFragment homePictureFragment);
}
