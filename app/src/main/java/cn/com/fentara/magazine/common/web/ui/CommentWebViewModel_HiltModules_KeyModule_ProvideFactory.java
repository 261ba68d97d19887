/*
 * Factory for the KeyModule key string. create returns one shared instance held in a nested class,
 * and provide returns KeyModule's string after a non-null check.
 */
package cn.com.fentara.magazine.common.web.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommentWebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CommentWebViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CommentWebViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is loaded on the first call to create, so the shared instance is built lazily
  // and only once.
  private static final class InstanceHolder {
    private static final CommentWebViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommentWebViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
