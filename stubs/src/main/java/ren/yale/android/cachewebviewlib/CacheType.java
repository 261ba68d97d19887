// Stand-in for CacheWebView's ren.yale.android.cachewebviewlib.CacheType: how web resources are
// cached (FORCE: served from the cache whenever it holds them).
package ren.yale.android.cachewebviewlib;

public enum CacheType { FORCE }
