/*
 * Registers DesignerViewModel with Hilt's view-model lookup. BindsModule puts the view model in a
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to a
 * string set.
 */
package cn.com.fentara.magazine.modul.designer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 *
 * 使用生成的modules协助Hilt对您的ViewModel进行注入提供。
 * 只有从Hilt专门调用提供或绑定逻辑方法时，Modules才实现该逻辑。
 *
 */
public final class DesignerViewModel_HiltModules {
  private DesignerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cn.com.fentara.magazine.modul.designer.DesignerViewModel")
    public abstract ViewModel binds(DesignerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cn.com.fentara.magazine.modul.designer.DesignerViewModel"; 
    }
  }
}
