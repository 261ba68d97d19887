/*
 * Receives a network request's outcome: a typed response, or an error code and message.
 */
package com.pc.im.sdk.net;

/**
 * 描述：网络请求CallBack
 */
public abstract class NetRequestCallBack<T> {

    public abstract void onSuccess(T response);

    public abstract void onFail(int errorCode, String errorMsg);
}
