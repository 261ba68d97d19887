/*
 * Declares the single method a component calls to inject dependencies into a
 * PostTopicComposeActivity.
 */
package cn.com.fentara.magazine.modul.topic.post;

public interface PostTopicComposeActivity_GeneratedInjector {
  void injectPostTopicComposeActivity(PostTopicComposeActivity postTopicComposeActivity);
}
