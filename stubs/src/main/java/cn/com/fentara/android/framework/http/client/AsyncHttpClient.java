// Stand-in for the maker's old HTTP client (cn.com.fentara.android.framework.http.client.AsyncHttpClient):
// GETs off the main thread, keeps bodies in CacheManager as CacheParams say, and answers on the
// main thread.
package cn.com.fentara.android.framework.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.fentara.android.framework.cache.CacheManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {
    private static final AsyncHttpClient instance = new AsyncHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AsyncHttpClient getHttpClientInstance() {
        return instance;
    }

    public void get(Context context, final String url, final CacheParams params, final AsyncHttpResponseHandler handler) {
        final byte[] fresh = params != null && params.cacheType != 0 && !params.refresh
                ? CacheManager.getCache(url, params.expireSeconds) : null;
        if (fresh != null) {
            handler.onSuccess(new String(fresh));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (connection.getResponseCode() / 100 != 2) {
                            throw new IOException("code:" + connection.getResponseCode());
                        }
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        final byte[] body = out.toByteArray();
                        if (params != null && params.cacheType != 0) {
                            CacheManager.setCache(url, body);
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onSuccess(new String(body));
                            }
                        });
                    } finally {
                        connection.disconnect();
                    }
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
