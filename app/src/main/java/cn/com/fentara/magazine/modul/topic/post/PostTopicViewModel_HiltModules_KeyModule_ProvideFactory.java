/*
 * Exposes KeyModule's view model name as a Dagger factory of strings. create() returns the one
 * instance held by InstanceHolder, and provide() passes the module's value through a null check
 * that throws if it is null.
 */
package cn.com.fentara.magazine.modul.topic.post;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostTopicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PostTopicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PostTopicViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded by the JVM only on first access, so INSTANCE is made when create() first runs and is
   * shared afterwards.
   */
  private static final class InstanceHolder {
    private static final PostTopicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostTopicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
