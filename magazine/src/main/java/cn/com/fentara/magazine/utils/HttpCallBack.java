/*
 * Turns the HttpManager request callback into three overridable hooks. A response with status
 * 200–299 first goes through doInBackground on the thread that delivers it, then its result and
 * the response reach onResponse; any other status, or a transport failure, reaches onFailure. Both
 * final hooks are posted through a Handler to the thread that built the callback when that thread
 * had a Looper, and are called directly on the delivering thread otherwise.
 */
package cn.com.fentara.magazine.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.pc.framwork.module.http.HttpManager;

/**
 * 把callback变为简单的异步接口方便使用
 */

public class HttpCallBack implements HttpManager.RequestCallBack {

  public static final String CONTENT_TYPE = "text/plain; charset=UTF-8";
  private static final int HTTP_OK = 0, HTTP_FAIL = 1;
  /**
   * Last status seen; onFailure reads it, so a failure before any response reports 0.
   */
  private int code;
  private Handler handler;

  public HttpCallBack() {
    //只在有Looper的线程中才实例化Handler
    if (Looper.myLooper() != null) {
      // A no-argument Handler binds to the current thread's Looper, which is why the check above
      // is needed.
      handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          HttpCallBack.this.handleMessage(msg);
        }
      };
    }
  }

  @Override
  public void onReceiveFailure(Exception e) {
    Message msg = obtainMessage(HTTP_FAIL, e);
    sendMessage(msg);
  }

  /**
   * 使用handler发送Message 切换到创建回调的线程
   */
  @Override
  public void onReceiveResponse(HttpManager.PCResponse pcResponse) {
    // Stored first because isSuccessful and a later onFailure both read this field.
    code = pcResponse.getCode();
    if (isSuccessful()) {
      Object data = doInBackground(pcResponse);
      //发送onResponse回调
      Object[] objects = { data, pcResponse };
      Message msg = obtainMessage(HTTP_OK, objects);
      sendMessage(msg);
    } else {
      //回调失败的方法
      onReceiveFailure(new RuntimeException("code:" + code));
    }
  }

  private Message obtainMessage(int what, Object object) {
    Message message;
    if (handler != null) {
      message = handler.obtainMessage(what, object);
    } else {
      message = new Message();
      message.what = what;
      message.obj = object;
    }

    return message;
  }

  private void sendMessage(Message msg) {
    //没有Looper的线程中是没有Handler的
    if (handler != null) {
      handler.sendMessage(msg);
    } else {
      handleMessage(msg);
    }
  }

  private void handleMessage(Message msg) {
    switch (msg.what) {
      case HTTP_OK:
        Object[] objects = (Object[]) msg.obj;
        onResponse(objects[0], (HttpManager.PCResponse) objects[1]);
        break;
      case HTTP_FAIL:
        Exception e = (Exception) msg.obj;
        onFailure(code, e);
        break;
    }
  }

  private boolean isSuccessful() {
    // For example 204 succeeds while 304 and 404 fail.
    return (code >= 200 && code < 300);
  }

  public Object doInBackground(HttpManager.PCResponse pcResponse) {
    return null;
  }

  public void onResponse(Object object, HttpManager.PCResponse pcResponse) {
  }

  public void onFailure(int code, Exception exception) {
  }
}
