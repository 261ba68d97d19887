// Stand-in for the maker's cn.com.pc.framwork.module.http.RequestCallBackHandler: a RequestCallBack
// that parses a 2xx response in doInBackground on the delivering (worker) thread, then hands the
// result to onResponse on the thread that made the handler (the main thread when that one has no
// looper); any other code, or a failed request, goes to onFailure there instead.
package cn.com.pc.framwork.module.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public abstract class RequestCallBackHandler implements HttpManager.RequestCallBack {

    private final Handler handler =
            new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

    public abstract Object doInBackground(HttpManager.PCResponse response);

    public abstract void onResponse(Object result, HttpManager.PCResponse response);

    /** code: the HTTP status, or 0 when no response came. */
    public abstract void onFailure(int code, Exception e);

    @Override
    public void onReceiveResponse(final HttpManager.PCResponse response) {
        final int code = response.getCode();
        if (code < 200 || code >= 300) {
            handler.post(() -> onFailure(code, new IOException("code:" + code)));
            return;
        }
        final Object result = doInBackground(response);
        handler.post(() -> onResponse(result, response));
    }

    @Override
    public void onReceiveFailure(final Exception e) {
        handler.post(() -> onFailure(0, e));
    }
}
