/*
 * Shows Android toasts from any thread. showLong and showShort skip null or empty text and pass
 * the application context to show, which makes a fresh toast either directly on the main thread or
 * through ThreadPoolManager's UI-thread runner. showCenter reuses one shared centered toast.
 * showToast repeats short toasts once a second through a shared handler. cancel stops both the
 * shared toast and any pending repeats.
 */
package cn.com.fentara.magazine.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.fentara.magazine.base.App;

/**
 * Toast工具类
 */
public class ToastUtil {
	private static Toast toast = null;
	private static Handler mHandler;

	/**
	 * 显示较长消息
	 */
	public synchronized static void showLong(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			show(App.mContext, msg, Toast.LENGTH_LONG);
		}
	}

	/**
	 * 显示较短消息
	 */
	public synchronized static void showShort(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			show(App.mContext, msg, Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 显示消息，非主线程时切换到UI线程
	 */
	public synchronized static void show(final Context context, final String msg, final int duration) {
		if (context == null)
			return;
		try {
			// Matching the main looper against the current one tells whether the caller is already
			// on the main thread.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				Toast.makeText(context, msg, duration).show();
			} else {
				ThreadPoolManager.getInstance().runInUIThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, msg, duration).show();
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Toast在屏幕中间显示
	 */
	public synchronized static void showCenter(Context context, String msg, int duration) {
		if (context == null)
			return;
		try {
			// The shared toast is created once and afterwards only updated, so repeated centered
			// calls reuse one toast object.
			if (toast == null) {
				toast = Toast.makeText(context, msg, duration);
			} else {
				toast.setText(msg);
				toast.setDuration(duration);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在给定时长内每秒重复显示toast
	 * 
	 * @param text
	 *            消息
	 * @param duration
	 *            时长（毫秒）
	 */
	public void showToast(final String text, long duration) {
		// Durations up to 2000 become 2000, up to 3500 become 3500, and longer ones stay as given.
		// For 2000, remainder goes 2000→1000→0, giving toasts at 0, 1 and 2 seconds before
		// stopping.
		if (duration <= 2000) {
			duration = 2000;
		} else if (duration <= 3500) {
			duration = 3500;
		}
		final long totalDuration = duration;
		Callback callback = new Callback() {
			long remainder = totalDuration;

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					showShort(text);
					if (remainder >= 1000) {
						remainder -= 1000;
						mHandler.sendEmptyMessageDelayed(1, 1000);
					} else {
						mHandler.removeMessages(1);
					}
					return true;
				default:
					break;
				}
				return false;
			}

		};
		// Pending repeats from an earlier call are removed before the handler is replaced, so only
		// the newest text keeps repeating.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		// Handler(callback) binds to the calling thread's looper, so showToast must run on a
		// thread that has one.
		mHandler = new Handler(callback);
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * 取消toast及待显示的消息
	 */
	public static void cancel() {
		if (toast != null) {
			toast.cancel();
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}
}
