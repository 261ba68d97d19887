/*
 * Adds ChatViewModel to Hilt's ViewModel multibindings. BindsModule puts the instance in the map
 * under its class name, and KeyModule adds that same name to the set that tells Hilt which
 * ViewModels it builds.
 */
package cn.com.fentara.magazine.modul.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers ChatViewModel in the string-keyed ViewModel map and its name in the key set.
 */
public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.chat.ChatViewModel")
    public abstract ViewModel binds(ChatViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must equal the @StringKey above, because a name in the key set is looked up as
      // a map key.
      return "cn.com.fentara.magazine.modul.chat.ChatViewModel";
    }
  }
}
