// Stand-in for the maker's old response cache (cn.com.fentara.android.framework.cache.CacheManager):
// the bodies AsyncHttpClient fetched, by url, with the time they came.
package cn.com.fentara.android.framework.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    private static final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();
    private static final Map<String, Long> times = new ConcurrentHashMap<String, Long>();

    public static void setCache(String url, byte[] body) {
        bodies.put(url, body);
        times.put(url, System.currentTimeMillis());
    }

    /** the cached body if it is younger than expireSeconds, else null */
    public static byte[] getCache(String url, int expireSeconds) {
        Long time = times.get(url);
        return time != null && System.currentTimeMillis() - time < expireSeconds * 1000L ? bodies.get(url) : null;
    }

    /** the cached body however old, or null */
    public static byte[] getCacheIgnoreExpire(String url) {
        return bodies.get(url);
    }
}
