// Stand-in for CacheWebView's ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst, the
// process-wide web cache. It takes its folders from the Builder it is initialised with, creates
// them, and clearCache empties them.
package ren.yale.android.cachewebviewlib;

import java.io.File;

public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptor.Builder builder;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        this.builder = builder;
        builder.cachePath.mkdirs();
        builder.dynamicCachePath.mkdirs();
    }

    /** Deletes everything in the cache folders; nothing to do before init. */
    public void clearCache() {
        if (builder == null) return;
        deleteContents(builder.cachePath);
        deleteContents(builder.dynamicCachePath);
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }
}
