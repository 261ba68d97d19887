/*
 * Registers VideoPlayViewModel for Hilt's ViewModel lookup: BindsModule puts the instance into a
 * map of ViewModel keyed by its class name, and KeyModule adds that same name to a set of keys.
 */
package cn.com.fentara.magazine.common.video;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoPlayViewModel_HiltModules {
    private VideoPlayViewModel_HiltModules() {}

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @StringKey("cn.com.fentara.magazine.common.video.VideoPlayViewModel")
        public abstract ViewModel binds(VideoPlayViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoSet
        public static String provide() {
            return "cn.com.fentara.magazine.common.video.VideoPlayViewModel";
        }
    }
}
