// Stand-in for the maker's old cache settings (cn.com.fentara.android.framework.http.client.CacheParams):
// whether to cache (cacheType 0 none), for how long, and whether to ask the network even when a
// fresh copy is cached.
package cn.com.fentara.android.framework.http.client;

public class CacheParams {
    final int cacheType;
    final int expireSeconds;
    final boolean refresh;

    public CacheParams(int cacheType, int expireSeconds, boolean refresh) {
        this.cacheType = cacheType;
        this.expireSeconds = expireSeconds;
        this.refresh = refresh;
    }
}
