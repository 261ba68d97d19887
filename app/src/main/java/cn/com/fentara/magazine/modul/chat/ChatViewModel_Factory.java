package cn.com.fentara.magazine.modul.chat;

import dagger.internal.Factory;

/**
 * ChatViewModel takes no arguments, so one shared factory builds a new instance on each get().
 */
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  @Override
  public ChatViewModel get() {
    return newInstance();
  }

  public static ChatViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatViewModel newInstance() {
    return new ChatViewModel();
  }

  private static final class InstanceHolder {
    private static final ChatViewModel_Factory INSTANCE = new ChatViewModel_Factory();
  }
}
