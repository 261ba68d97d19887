/*
 * Declares the hook through which VideoPlayActivity receives its injected members.
 */
package cn.com.fentara.magazine.common.video;

public interface VideoPlayActivity_GeneratedInjector {
  void injectVideoPlayActivity(VideoPlayActivity videoPlayActivity);
}
