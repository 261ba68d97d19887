// Stand-in for CacheWebView's ren.yale.android.cachewebviewlib.WebViewCacheInterceptor: its Builder
// holds where and how web resources are cached (static and dynamic cache folders, size limit,
// timeouts, cache type).
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

public class WebViewCacheInterceptor {

    public static class Builder {
        File cachePath;
        File dynamicCachePath;
        long cacheSize;
        long connectTimeoutSecond;
        long readTimeoutSecond;
        CacheType cacheType = CacheType.FORCE;
        boolean debug;

        public Builder(Context context) {
            cachePath = new File(context.getCacheDir(), "cache_path");
            dynamicCachePath = new File(context.getCacheDir(), "dynamic_cache_path");
        }

        public Builder setCachePath(File file) {
            cachePath = file;
            return this;
        }

        public Builder setDynamicCachePath(File file) {
            dynamicCachePath = file;
            return this;
        }

        public Builder setCacheSize(long size) {
            cacheSize = size;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeoutSecond = seconds;
            return this;
        }

        public Builder setCacheType(CacheType type) {
            cacheType = type;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
