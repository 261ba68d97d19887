/*
 * Exposes HTTP GET, POST, request cancellation and image upload to React Native JavaScript under
 * the module name PCFetch, handing the network work to the shared HttpManager instance. Each GET
 * or POST turns its URL's hash code into a tag, records it in requestManager and gives it to
 * HttpManager so a later cancel can name the request. The response and failure handlers call back
 * into JavaScript only while their tag is still recorded, then drop it, so once a cancel removes
 * the tag a late result is not forwarded. Image upload compresses the chosen image to a temporary
 * JPEG, sends it as a file and reports the uploaded URL through one callback.
 */
package cn.com.fentara.magazine.reactnative;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.network.JSONUtils;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.BitmapUtils;
import cn.com.fentara.magazine.utils.ReactNativeUtils;
import cn.com.fentara.magazine.utils.UrlBuilder;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PCFetch extends ReactContextBaseJavaModule {

    /**
     * Kept for the session id lookup in uploadImage and the content resolver query in
     * getRealFilePath.
     */
    private ReactApplicationContext context;

    private final HttpManager httpManager;

    /**
     * Tags of requests still outstanding; requests for the same URL share a tag, so it can appear
     * more than once, and each completion or cancel removes a single occurrence.
     */
    private List<String> requestManager = new LinkedList<>();

    public PCFetch(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        httpManager = HttpManager.getInstance();
    }

    @Override
    public String getName() {
        return "PCFetch";
    }

    /**
     * An empty or null url does nothing at all, and neither callback is invoked.
     */
    @ReactMethod
    public void asyncGet(
            String url,
            ReadableMap options,
            final Callback onSuccess,
            final Callback onError) {
        if (!TextUtils.isEmpty(url)) {
            HttpManager.RequestType requestType = HttpManager.RequestType.FORCE_NETWORK;
            HashMap<String, String> headers = null;
            HashMap<String, String> params = null;

            // With null options the request stays FORCE_NETWORK with no headers and no params.
            if (options != null) {
                if (options.hasKey("cache")) {
                    // The cache option maps 1 to NETWORK_FIRST, 2 to
                    // CACHE_FIRST_AND_FORCE_NETWORK, 3 to CACHE_FIRST and 4 to FORCE_CACHE; any
                    // other number, including 0, falls back to FORCE_NETWORK, so {cache: 3} reads
                    // from cache first.
                    int cache = options.getInt("cache");
                    if (cache == 1) {
                        requestType = HttpManager.RequestType.NETWORK_FIRST;
                    } else if (cache == 2) {
                        requestType = HttpManager.RequestType.CACHE_FIRST_AND_FORCE_NETWORK;
                    } else if (cache == 3) {
                        requestType = HttpManager.RequestType.CACHE_FIRST;
                    } else if (cache == 4) {
                        requestType = HttpManager.RequestType.FORCE_CACHE;
                    } else {
                        requestType = HttpManager.RequestType.FORCE_NETWORK;
                    }
                }

                if (options.hasKey("headers")) {
                    headers = ReactNativeUtils.
                            readableMapToHashMap(options.getMap("headers"));
                }

                // The body map is passed to HttpManager as params even though this is a GET.
                if (options.hasKey("body")) {
                    params = ReactNativeUtils.
                            readableMapToHashMap(options.getMap("body"));
                }
            }

            // The tag is the URL's hash code as a decimal string, so cancelRequest can rebuild it
            // from the same URL without keeping any mapping.
            final String tag = String.valueOf(url.hashCode());
            requestManager.add(tag);
            httpManager.asyncRequest(url, new RequestCallBackHandler() {
                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    return null;
                }

                @Override
                public void onResponse(Object obj, HttpManager.PCResponse response) {
                    // The success callback gets the trimmed body and a flag that is true only when
                    // HttpManager reports the response came from cache; the contains check keeps a
                    // cancelled request from calling back.
                    if (onSuccess != null && requestManager.contains(tag)) {
                        onSuccess.invoke(response.getResponse().trim(),response.getResponseType() == HttpManager.RESPONSE_TYPE_CACHE);
                    }
                    // Runs whether or not the callback fired, so the tag never stays behind after
                    // a response.
                    requestManager.remove(tag);
                }

                @Override
                public void onFailure(int code, Exception e) {
                    if (onError != null && requestManager.contains(tag)) {
                        // The first argument is the exception message, or a fixed fallback text
                        // when there is no exception; the second is true only when the message is
                        // exactly "Canceled", letting JavaScript tell a cancel apart from other
                        // errors.
                        onError.invoke(e == null ? "请求失败" : e.getMessage(), e == null ? false : "Canceled".equals(e.getMessage()));
                    }
                    requestManager.remove(tag);
                }
            }, requestType, HttpManager.RequestMode.GET, tag, headers, params);
        }
    }




    /**
     * Same flow as asyncGet, except that no cache option is read, so every POST uses
     * FORCE_NETWORK, and the success callback receives the response headers before the body.
     */
    @ReactMethod
    public void asyncPost(
            String url,
            ReadableMap options,
            final Callback onSuccess,
            final Callback onError) {
        if (!TextUtils.isEmpty(url)) {
            HttpManager.RequestType requestType = HttpManager.RequestType.FORCE_NETWORK;
            HashMap<String, String> headers = null;
            HashMap<String, String> params = null;

            if (options != null) {
                if (options.hasKey("headers")) {
                    headers = ReactNativeUtils.
                            readableMapToHashMap(options.getMap("headers"));
                }

                if (options.hasKey("body")) {
                    params = ReactNativeUtils.
                            readableMapToHashMap(options.getMap("body"));
                }
            }

            final String tag = String.valueOf(url.hashCode());
            requestManager.add(tag);
            Log.e("PCFetch","url="+url);
            httpManager.asyncRequest(url, new RequestCallBackHandler() {
                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    return null;
                }

                @Override
                public void onResponse(Object obj, HttpManager.PCResponse response) {
                    if (onSuccess != null && requestManager.contains(tag)) {
                        // The response headers are serialized as JSON and every square bracket is
                        // stripped from that text, so a value written as {"a":["x"]} reaches
                        // JavaScript as {"a":"x"}.
                        JSONObject jsonobj = new JSONObject(response.getHeaders());
                        String headers = jsonobj.toString().replaceAll("[\\[\\]]", "");
                        onSuccess.invoke(headers, response.getResponse().trim());
                    }
                    requestManager.remove(tag);
                }

                @Override
                public void onFailure(int code, Exception e) {
                    if (onError != null && requestManager.contains(tag)) {
                        onError.invoke(e == null ? "请求失败" : e.getMessage(), e == null ? false : "Canceled".equals(e.getMessage()));
                    }
                    requestManager.remove(tag);
                }
            }, requestType, HttpManager.RequestMode.POST, tag, headers, params);
        }
    }

    /**
     * Each recorded tag is cancelled in HttpManager and then removed through the iterator, which
     * allows removal while iterating; with the tags gone, any later callback for them is not
     * forwarded.
     */
    @ReactMethod
    public void cancelAllRequests() {
        if(!requestManager.isEmpty()) {
            Iterator i = requestManager.iterator();
            while (i.hasNext()) {
                String target_id = (String) i.next();
                HttpManager.cancelRequest(target_id);
                i.remove();
            }
        }
    }

    /**
     * The tag is rebuilt from the URL's hash code, so the caller must pass exactly the URL string
     * used for the request; a URL with no recorded tag is ignored.
     */
    @ReactMethod
    public void cancelRequest(String targetUrl) {
        if(!TextUtils.isEmpty(targetUrl) && !requestManager.isEmpty()) {
            final String target_id = String.valueOf(targetUrl.hashCode());
            if (requestManager.contains(target_id)) {
                HttpManager.cancelRequest(target_id);
                requestManager.remove(target_id);
            }
        }
    }

    /**
     * Runs only with a non-empty image URI, non-null options and a callback; the callback gets the
     * uploaded URL on success and is invoked with no arguments on every failure path.
     */
    @ReactMethod
    public void uploadImage(String imgUriStr,
                            ReadableMap options,
                            final int command,
                            final Callback callback) {
        if (!TextUtils.isEmpty(imgUriStr) && options != null && callback != null) {
            try {
                String sourcePath = getRealFilePath(Uri.parse(imgUriStr));
                // width, height and size come from options; any exception from reading them,
                // resolving the path or compressing reaches the outer catch, which answers with an
                // empty callback.
                byte[] data = BitmapUtils.compressBitmap(sourcePath,options.getInt("width"),options.getInt("height"),options.getInt("size"));
                // The millisecond timestamp keeps each temporary scaled file name distinct inside
                // Env.snapShotDir.
                String targetPath = Env.snapShotDir + "/temp_scale_" + System.currentTimeMillis() + ".jpg";
                File targetFile = new File(targetPath);
                BitmapUtils.saveBitmap(data,targetFile);
                final String imgUrl = UrlBuilder.url(URLConfig.UPLOAD_IMG).
                        param("application", "autopocket").
                        param("command", command).
                        param("keepSrc", "no").
                        build();

                // The Cookie header is added only when a session id exists, while the referer
                // header is always sent.
                final Map<String, String> heads = new HashMap<>();
                String sessionId = AccountUtils.getSessionId(context);
                if (!TextUtils.isEmpty(sessionId)) {
                    heads.put("Cookie", "common_session_id=" + sessionId);
                }
                heads.put("referer", URLConfig.UPLOAD_IMG + "/admin");

                // The name sent with the upload is the current time in milliseconds plus .jpg,
                // separate from the temporary file's name.
                long fileName = (new Date()).getTime();
                HttpManager.getInstance().asyncRequestWithFile(
                        "file",
                        fileName + ".jpg",
                        imgUrl,
                        new RequestCallBackHandler() {
                            @Override
                            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                                return null;
                            }

                            @Override
                            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                                try {
                                    pcResponse.getResponse();
                                    // The URL is taken from the last entry of the response's files
                                    // array; an empty url gives an empty callback, and a missing
                                    // array or bad JSON is caught and also gives an empty
                                    // callback.
                                    JSONArray array = JSONUtils.getJSONArray(pcResponse.getResponse(), "files", null);
                                    JSONObject json = array.getJSONObject(array.length() - 1);
                                    String url = json.getString("url");
                                    if (!TextUtils.isEmpty(url)) {
                                        callback.invoke(url);
                                    } else {
                                        callback.invoke();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.invoke();
                                }
                            }

                            @Override
                            public void onFailure(int i, Exception e) {
                                // A failed upload gives the callback no arguments, the same signal
                                // as an unreadable response.
                                callback.invoke();
                            }
                        },
                        HttpManager.RequestMediaType.IMAGE_JPG,
                        targetFile,
                        imgUrl,
                        heads,
                        null);
            } catch (Exception e) {
                e.printStackTrace();
                callback.invoke();
            }
        }
    }

    /**
     * A null URI returns null; a URI with no scheme or the file scheme returns its path; a content
     * URI returns the _data column of the first row from the content resolver; any other scheme,
     * or a query with no row or no such column, returns null.
     */
    private String getRealFilePath(Uri uri) {
        String srcPath = null;
        if (uri == null) {
            return srcPath;
        } else {
            String scheme = uri.getScheme();
            if (scheme == null) {
                srcPath = uri.getPath();
            } else if ("file".equals(scheme)) {
                srcPath = uri.getPath();
            } else if ("content".equals(scheme)) {
                Cursor cursor = context.getApplicationContext().getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("_data");
                        if (index > -1) {
                            srcPath = cursor.getString(index);
                        }
                    }

                    // The cursor is closed whenever the query returned one, even if it had no
                    // rows.
                    cursor.close();
                }
            }
        }
        return srcPath;
    }
}
