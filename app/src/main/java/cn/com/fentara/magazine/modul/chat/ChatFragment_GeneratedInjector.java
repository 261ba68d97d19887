package cn.com.fentara.magazine.modul.chat;

/**
 * Fills the injected members of the given ChatFragment instance.
 */
public interface ChatFragment_GeneratedInjector {
  void injectChatFragment(ChatFragment chatFragment);
}
