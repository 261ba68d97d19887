/*
 * Exposes KeyModule.provide() as a Dagger Factory, so the component can add the ChatViewModel name
 * to the key set through the shared instance's get() or the static provide().
 */
package cn.com.fentara.magazine.modul.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so one lazily created instance is shared by every create() call.
 */
public final class ChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, since the binding is
    // not nullable.
    return Preconditions.checkNotNullFromProvides(ChatViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
