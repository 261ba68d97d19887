package cn.com.fentara.magazine.modul.chat;

/**
 * Fills the injected members of the given ChatActivity instance.
 */
public interface ChatActivity_GeneratedInjector {
  void injectChatActivity(ChatActivity chatActivity);
}
