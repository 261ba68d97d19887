// Stand-in for the maker's old HTTP callback (cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler).
package cn.com.fentara.android.framework.http.client;

public abstract class AsyncHttpResponseHandler {
    public abstract void onSuccess(String response);

    public abstract void onFailure(Throwable error, String errorResponse);
}
