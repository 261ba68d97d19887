// Stand-in for the maker's HTTP client (cn.com.pc.framwork.module.http.HttpManager), done with the
// served OkHttp. It sends real requests to the URLs it is given: GET with the parameters in the
// query, POST as a form, uploads as multipart; the global headers of its Builder go with each
// request, and a request can be cancelled by its tag. Responses are handed to the RequestCallBack on
// the worker thread. Text responses are cached on disk by request, and each RequestType decides how
// the cache is read: FORCE_NETWORK never, NETWORK_FIRST when the network fails, CACHE_FIRST instead
// of the network when it holds the request, CACHE_FIRST_AND_FORCE_NETWORK first and then the
// network as well, FORCE_CACHE only. No HTTP DNS or domain switching is done here: the Builder keeps
// those settings as given.
package cn.com.pc.framwork.module.http;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpManager {

    public static final int RESPONSE_TYPE_NETWORK = 1;
    public static final int RESPONSE_TYPE_CACHE = 2;

    public enum RequestType { FORCE_NETWORK, NETWORK_FIRST, CACHE_FIRST, CACHE_FIRST_AND_FORCE_NETWORK, FORCE_CACHE }

    public enum RequestMode { GET, POST }

    public enum RequestMediaType {
        IMAGE_JPG("image/jpeg"), FILE("application/octet-stream");

        final String contentType;

        RequestMediaType(String contentType) {
            this.contentType = contentType;
        }
    }

    public interface RequestCallBack {
        void onReceiveFailure(Exception e);

        void onReceiveResponse(PCResponse response);
    }

    public static class PCResponse {
        private final int code;
        private final String response;
        private final Map<String, List<String>> headers;
        private final InputStream inputStream;
        private final int responseType;

        PCResponse(int code, String response, Map<String, List<String>> headers, InputStream inputStream, int responseType) {
            this.code = code;
            this.response = response;
            this.headers = headers;
            this.inputStream = inputStream;
            this.responseType = responseType;
        }

        public int getCode() {
            return code;
        }

        /** The body as text; null for a stream response. */
        public String getResponse() {
            return response;
        }

        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        /** The body as a stream, readable during onReceiveResponse; null for a text response. */
        public InputStream getInputStream() {
            return inputStream;
        }

        /** RESPONSE_TYPE_NETWORK or RESPONSE_TYPE_CACHE. */
        public int getResponseType() {
            return responseType;
        }
    }

    public static class Builder {
        private final Context context;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private boolean https;
        private boolean executeNewDomain;
        private boolean httpCdnEnable;
        private List<String> cdnDomains = Collections.emptyList();
        private String cdnSwitchKey;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (headers != null) this.headers.putAll(headers);
            return this;
        }

        /** true: http:// addresses are sent as https://. */
        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setExecuteNewDomain(boolean executeNewDomain) {
            this.executeNewDomain = executeNewDomain;
            return this;
        }

        public Builder setHttpCDNEnable(boolean enable, List<String> domains, String switchKey) {
            httpCdnEnable = enable;
            cdnDomains = domains != null ? new ArrayList<>(domains) : Collections.emptyList();
            cdnSwitchKey = switchKey;
            return this;
        }

        /** Makes this the instance getInstance returns. */
        public HttpManager build() {
            HttpManager manager = new HttpManager(new File(context.getCacheDir(), "pc_http_cache"), headers, https);
            instance = manager;
            return manager;
        }
    }

    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    private final File cacheDir;
    private final Map<String, String> globalHeaders;
    private final boolean https;

    private HttpManager(File cacheDir, Map<String, String> globalHeaders, boolean https) {
        this.cacheDir = cacheDir;
        this.globalHeaders = new LinkedHashMap<>(globalHeaders);
        this.https = https;
    }

    /** The instance the Builder made; before that, one without global headers caching in the temp folder. */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager(new File(System.getProperty("java.io.tmpdir"), "pc_http_cache"),
                    Collections.emptyMap(), false);
        }
        return instance;
    }

    /** url with params added to its query (values encoded where they are not already). */
    public static String attachHttpGetParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) return url;
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null) {
            HttpUrl.Builder builder = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addEncodedQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return builder.build().toString();
        }
        StringBuilder result = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            result.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : e.getValue()));
            if (it.hasNext()) result.append('&');
        }
        return result.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Cancels every pending request sent with this tag; their callbacks get an IOException "Canceled". */
    public static void cancelRequest(String tag) {
        if (tag == null) return;
        OkHttpClient client = getInstance().client;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Deletes every cached response. */
    public static void deleteCache() {
        File[] files = getInstance().cacheDir.listFiles();
        if (files == null) return;
        for (File file : files) file.delete();
    }

    public void asyncRequest(String url, RequestCallBack callBack, RequestType requestType, String tag) {
        asyncRequest(url, callBack, requestType, RequestMode.GET, tag, null, null);
    }

    public void asyncRequest(final String url, final RequestCallBack callBack, final RequestType requestType,
                             RequestMode mode, String tag, Map<String, String> headers, Map<String, String> params) {
        final Request request = request(url, mode, tag, headers, formBody(mode, params), params);
        final File cacheFile = cacheFile(mode, request.url().toString(), params);
        final RequestType type = requestType != null ? requestType : RequestType.FORCE_NETWORK;
        if (type == RequestType.FORCE_NETWORK || type == RequestType.NETWORK_FIRST) {
            network(request, cacheFile, callBack, type == RequestType.NETWORK_FIRST, false);
            return;
        }
        client.dispatcher().executorService().execute(() -> {
            PCResponse cached = readCache(cacheFile);
            if (cached != null) callBack.onReceiveResponse(cached);
            if (type == RequestType.FORCE_CACHE) {
                if (cached == null) callBack.onReceiveFailure(new IOException("no cached response for " + url));
            } else if (cached == null || type == RequestType.CACHE_FIRST_AND_FORCE_NETWORK) {
                network(request, cacheFile, callBack, false, cached != null);
            }
        });
    }

    public void asyncRequestForInputStream(String url, final RequestCallBack callBack, RequestMode mode, String tag,
                                           Map<String, String> headers, Map<String, String> params) {
        Request request = request(url, mode, tag, headers, formBody(mode, params), params);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onReceiveFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    callBack.onReceiveResponse(new PCResponse(response.code(), null, response.headers().toMultimap(),
                            body != null ? body.byteStream() : null, RESPONSE_TYPE_NETWORK));
                }
            }
        });
    }

    public void asyncRequestWithFile(String fileKey, String fileName, String url, RequestCallBack callBack,
                                     RequestMediaType mediaType, File file, String tag,
                                     Map<String, String> headers, Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        body.addFormDataPart(fileKey, fileName,
                RequestBody.create(file, MediaType.parse(mediaType != null ? mediaType.contentType : RequestMediaType.FILE.contentType)));
        network(request(url, RequestMode.POST, tag, headers, body.build(), null), null, callBack, false, false);
    }

    private static RequestBody formBody(RequestMode mode, Map<String, String> params) {
        if (mode != RequestMode.POST) return null;
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return form.build();
    }

    private Request request(String url, RequestMode mode, String tag, Map<String, String> headers, RequestBody body,
                            Map<String, String> params) {
        String address = https && url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
        if (body == null) address = attachHttpGetParams(address, params);
        Request.Builder builder = new Request.Builder().url(address);
        for (Map.Entry<String, String> e : globalHeaders.entrySet()) builder.header(e.getKey(), e.getValue());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
        }
        if (tag != null && !tag.isEmpty()) builder.tag(tag);
        return body != null ? builder.post(body).build() : builder.get().build();
    }

    /**
     * Sends request; a 2xx text answer is also written to cacheFile (when given). cacheOnFailure:
     * a failed send answers from the cache when it can. quietFailure: a failed send is not reported
     * (the cache already answered).
     */
    private void network(Request request, final File cacheFile, final RequestCallBack callBack,
                         final boolean cacheOnFailure, final boolean quietFailure) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PCResponse cached = cacheOnFailure && !call.isCanceled() ? readCache(cacheFile) : null;
                if (cached != null) callBack.onReceiveResponse(cached);
                else if (!quietFailure) callBack.onReceiveFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Map<String, List<String>> headers = response.headers().toMultimap();
                if (response.isSuccessful()) writeCache(cacheFile, response.code(), headers, text);
                callBack.onReceiveResponse(new PCResponse(response.code(), text, headers, null, RESPONSE_TYPE_NETWORK));
            }
        });
    }

    private File cacheFile(RequestMode mode, String url, Map<String, String> params) {
        StringBuilder key = new StringBuilder(String.valueOf(mode)).append(' ').append(url);
        if (mode == RequestMode.POST && params != null) key.append(' ').append(new TreeMap<>(params));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b & 0xff));
            return new File(cacheDir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeCache(File file, int code, Map<String, List<String>> headers, String body) {
        if (file == null) return;
        try {
            JSONObject headerJson = new JSONObject();
            for (Map.Entry<String, List<String>> e : headers.entrySet()) headerJson.put(e.getKey(), new JSONArray(e.getValue()));
            String entry = new JSONObject().put("code", code).put("headers", headerJson).put("body", body).toString();
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(entry.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            file.delete();
        }
    }

    private static PCResponse readCache(File file) {
        if (file == null || !file.isFile()) return null;
        try {
            JSONObject entry = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Map<String, List<String>> headers = new HashMap<>();
            JSONObject headerJson = entry.getJSONObject("headers");
            for (Iterator<String> names = headerJson.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray values = headerJson.getJSONArray(name);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < values.length(); i++) list.add(values.getString(i));
                headers.put(name, list);
            }
            return new PCResponse(entry.getInt("code"), entry.getString("body"), headers, null, RESPONSE_TYPE_CACHE);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
