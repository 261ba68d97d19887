/*
 * Receives push messages from the Mofang push SDK and shows the newest suitable one as a
 * status-bar notification. startPushService registers MFMessageListener with MFPNService, using
 * the Context stored by the constructor. When messages arrive, the listener takes the one with the
 * highest timestamp and drops it unless its app-version, OS-version and language conditions all
 * match this device. It then reports receipt to Mofang and passes the content to
 * pushToClientMessage, which parses it into the shared static fields and posts a notification.
 * Tapping that notification delivers the message id as the "notification" extra, which
 * onNotificationClick reads back to report the click.
 */
package cn.com.fentara.magazine.service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import cn.com.pc.framwork.utils.app.PreferencesUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.loading.LoadingActivity;
import cn.com.fentara.magazine.utils.AppUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.notification.MFMessage;
import com.imofan.android.basic.notification.MFNotificationListener;
import com.imofan.android.basic.notification.MFPNService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmPushService {

	/**
	 * Set by each constructor call and read by startPushService; being static, a later instance
	 * replaces the context of earlier ones.
	 */
	private static Context context;

	public static final int MESSAGE_TXT = 1;

	public static final int MESSAGE_EVENT = 2;

	private static final int NOTIFICATION_ID = 100;

	private static final String PUSH_CHANNEL_ID = "push";

	/**
	 * Written by parseMessage from the JSON "type" field, falling back to MESSAGE_TXT.
	 */
	private static int MESSAGE_TYPE;
	/**
	 * 状态栏消息管理器
	 */
	private static NotificationManager messageNotificationManager;
	/**
	 * 状态栏信息
	 */
	private static androidx.core.app.NotificationCompat.Builder messageNotification;
	private static Intent messageIntent;
	private static PendingIntent messagePendingIntent;
	/**
	 * 大文本样式
	 */
	private static NotificationCompat.BigTextStyle bitTextStyle;

	/**
	 * Filled by parseMessage: pushMessage becomes the notification text and messageUrl the JSON
	 * "url" field; each parse overwrites the previous message's values.
	 */
	private static String pushMessage, messageUrl;

	public AlarmPushService(Context mContext) {
		context = mContext;
	}

	public void startPushService() {
		// Depends on the constructor having set the static context first.
		MFPNService.startPushService(context, MFMessageListener.class);
	}

	public static class MFMessageListener implements MFNotificationListener {

		@Override
		public void onNotificationReceived(Context context, List<MFMessage> msgList) {
			if (msgList == null || msgList.isEmpty()) {
				return;
			}

			// Null when the newest message fails any device filter; then nothing is reported or
			// shown.
			MFMessage msg = getLatestMsg(context, msgList);
			if (msg == null) {
				return;
			}
			
			String msgContent = msg.getMsgContent();
			String msgId = String.valueOf(msg.getMsgId());

			if (msgContent != null && !"".equals(msgContent) && msgId != null && !"".equals(msgId)) {
				Mofang.onNotificationReceive(context, msgId);
			}

			// Runs even when receipt was not reported; pushToClientMessage itself ignores empty
			// content.
			pushToClientMessage(context, msgId, msgContent);
		}
	}

	// 在通知栏显示推送消息
	private static void pushToClientMessage(Context context, String msgId, String msgContent) {
		boolean pushState = true;
		if (null != msgContent && !"".equals(msgContent)) {
			if (pushState) {
				parseMessage(msgContent);
				messageNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Android 8.0 and later require a channel; creating one whose id already exists
				// does not add a second channel, so doing this for each message is harmless.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					messageNotificationManager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
				}
				messageNotification = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID);
				String topActivity = AppUtils.getTopActivity(context);
				// If the app is not running, a tap opens LoadingActivity; otherwise it brings back
				// whichever activity AppUtils reports on top. Both paths carry the message id.
				if (!AppUtils.isRunning(context)) {// 应用程序已经退出
					messageIntent = new Intent(context,LoadingActivity.class);
					messageIntent.putExtra("notification", msgId);
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
					// replaces its extras, so a tap delivers only the newest message id.
					messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				} else {// 应用程序还在运行
					messageIntent = new Intent();
					messageIntent.putExtra("notification", msgId);
					messageIntent.setClassName(context, topActivity);
					messageIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				}

				String appName = context.getString(R.string.app_name);
				bitTextStyle = new NotificationCompat.BigTextStyle();
				bitTextStyle.bigText(pushMessage);
				messageNotification.setContentTitle(appName).setContentText(pushMessage).setSmallIcon(R.drawable.ic_launcher).setContentIntent(messagePendingIntent).setAutoCancel(true).setTicker(pushMessage).setDefaults(NotificationCompat.DEFAULT_SOUND).setStyle(bitTextStyle).build();
				// The fixed NOTIFICATION_ID replaces any earlier push notification instead of
				// stacking a new one.
				messageNotificationManager.notify(NOTIFICATION_ID, messageNotification.build());
			}
		}

	}

	/**
	 * 将服务器端过来的消息ID存入首选项
	 * 
	 * @param context
	 * @param msgId
	 */
	public static void setMsgId(Context context, String msgId) {
		PreferencesUtils.setPreferences(context, "push_mesgId", "mesgId", msgId);
	}

	/**
	 * 获取消息ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getMessageId(Context context) {
		// Reads the value setMsgId stores under "mesgId" in the "push_mesgId" preferences; returns
		// null until it has been set.
		return PreferencesUtils.getPreference(context, "push_mesgId", "mesgId", null);
	}

	/**
	 * 解析消息
	 */
	private static void parseMessage(String message) {
		if (null != message && !"".equals(message)) {
			// Only text that passes isJsonData is parsed as JSON; anything else is shown as plain
			// text.
			if (isJsonData(message)) {
				// Missing braces are supplied so a fragment such as
				// "type":1,"content":"hi","url":"" still parses. With no "{", one is prefixed and
				// the object starts at 0; with no "}", one is appended. Text before the first "{"
				// or after the last "}" is cut off.
				int jsonStart = message.indexOf("{");
				if (jsonStart < 0) {
					message = "{" + message;
					jsonStart = 0;
				}
				int jsonEnd = message.lastIndexOf("}") + 1;
				if (jsonEnd <= 0) {
					message = message + "}";
					jsonEnd = message.length();
				}
				try {
					JSONObject json = new JSONObject(message.substring(jsonStart, jsonEnd));
					String type = json.optString("type");
					if (null != type && !"".equals(type)) {
						MESSAGE_TYPE = Integer.valueOf(type);
					} else {
						MESSAGE_TYPE = MESSAGE_TXT;
					}
					// optString returns an empty string for a missing key, so pushMessage is never
					// null on this path.
					pushMessage = json.optString("content");
					messageUrl = json.optString("url");
				} catch (JSONException e) {
					MESSAGE_TYPE = MESSAGE_TXT;
					// On a parse error the text between the outer braces is shown as it is, e.g.
					// {hello} gives hello.
					pushMessage = message.substring(jsonStart + 1, jsonEnd - 1);
					e.printStackTrace();
				}
			} else {
				if (null != message && !"".equals(message)) {
					MESSAGE_TYPE = MESSAGE_TXT;
					pushMessage = message;
				}
			}
		}
	}

	/**
	 * 判断消息是不是JSON数据
	 * 
	 * @param message
	 * @return
	 */
	private static boolean isJsonData(String message) {
		boolean isJson = false;
		if (null != message && !"".equals(message)) {
			int type = message.indexOf("type");
			int content = message.indexOf("content");
			int url = message.indexOf("url");
			// This is only a substring test, and a word found at index 0 counts as absent. A
			// message starting with "type" is treated as plain text, while plain text that
			// mentions all three words is treated as JSON.
			if (type > 0 && content > 0 && url > 0) {
				isJson = true;
			} else {
				isJson = false;
			}
		}
		return isJson;
	}

	/**
	 * 前端动态调用
	 * */
	public static void onNotificationClick(Activity activity) {
		// Call this from the activity the notification opens; the id is reported as a click only
		// when it is non-blank.
		Intent activityIntent = activity.getIntent();
		String pushId = activityIntent.getStringExtra("notification");
		if (pushId != null && pushId.trim().length() > 0) {
			Mofang.onNotificationClick(activity, pushId);
		}
	}

	/**
	 * 取最新消息
	 */
	private static MFMessage getLatestMsg(Context context, List<MFMessage> msgs) {
		int k = 0;
		if (msgs != null && msgs.size() > 0) {
			int size = msgs.size();
			// Starts from the first element and keeps only a strictly greater timestamp, so ties
			// go to the earliest index; e.g. timestamps 5, 9, 9 select index 1.
			long max = msgs.get(k).getTimeStamp();
			for (int i = 0; i < size; i++) {

				if (max < msgs.get(i).getTimeStamp()) {
					k = i;
					max = msgs.get(i).getTimeStamp();
				}
			}
			MFMessage mfMessage = msgs.get(k);
			// Saved to "message"/"latestTime" before filtering, so the time is recorded even when
			// the message is then dropped.
			PreferencesUtils.setPreferences(context, "message", "latestTime", mfMessage.getTimeStamp());
			boolean appVerCompareResult = compareAppVersion(context, mfMessage);
			boolean osVerCompareResult = compareOSVersion(mfMessage);
			boolean langCompareResult = compareLaunage(context, mfMessage);
			if (appVerCompareResult && osVerCompareResult && langCompareResult) {
				return msgs.get(k);
			}
		}
		return null;
	}

	/**
	 * 比较版本号
	 */
	private static boolean compareAppVersion(Context context, MFMessage mfMessage) {
		boolean result = false;
		if (mfMessage != null) {
			String appVersion = mfMessage.getAppVersion();
			int loacalAppVersion = getAppVersion(context);
			// The integer versionCode, e.g. 42, becomes 42.0 and is checked against the message's
			// condition, such as ">=40".
			float localVer = Float.parseFloat(String.valueOf(loacalAppVersion));
			result = comparator(localVer, appVersion);
		}
		return result;
	}

	/**
	 * 获取移动终端操作软件版本号
	 */
	private static int getAppVersion(Context context) {
		PackageInfo pinfo;
		int versionCode = 0;
		try {
			pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			if (pinfo != null) {
				versionCode = pinfo.versionCode;
				return versionCode;
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 0 when the package info cannot be read.
		return 0;
	}

	/**
	 * 比较终端的Android OS版本号
	 */
	private static boolean compareOSVersion(MFMessage mfMessage) {
		boolean result = false;
		if (mfMessage != null) {
			String osVersion = mfMessage.getOsVersion();
			String localOSVersion = getOsVersion();
			result = comparator(Float.valueOf(localOSVersion), osVersion);
		}
		return result;
	}

	/**
	 * 获取Android OS版本号
	 */
	private static String getOsVersion() {
		String version = Build.VERSION.RELEASE;
		if (version != null && !"".equals(version)) {
			// Drops the last dot-part: "4.4.2" becomes "4.4", "8.1" becomes "8", and "9" stays
			// "9".
			int dot = version.lastIndexOf(".");
			if (dot > 0) {
				version = version.substring(0, dot);
			}
			return version;
		}
		return null;
	}

	/**
	 * 比较当前终端和服务器端的语言设置
	 */
	private static boolean compareLaunage(Context context, MFMessage mfMessage) {
		boolean result = false;
		if (mfMessage != null) {
			// The language name is shown in the default locale and lowercased, e.g. "english" on
			// an English device. The server value must use that form unless it is "all".
			String localLanguage = context.getResources().getConfiguration().locale.getDisplayLanguage().toLowerCase();
			String serverLanguage = mfMessage.getLanguage();
			if ("all".equals(serverLanguage)) {
				result = true;
			} else {
				if (localLanguage.equals(serverLanguage)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * >=,<=,>,<,= 比较逻辑, false表示比较失败 true表示比较成功
	 */
	private static boolean comparator(float value, String msg) {
		boolean result = false;
		// An empty condition means no restriction and passes; a null condition fails.
		if ("".equals(msg)) {
			result = true;
		} else if (msg != null) {
			float version;
			// Two-character operators are checked before > and <, so ">=4.0" is not read as ">".
			// For value 4.4 against ">=4.0", this branch runs, getVersion returns 4.0, and the
			// result is true.
			if (msg.contains(">=") && msg.indexOf("=") > 0) {
				version = getVersion(msg, "=");
				if (version != -1 && value >= version) {
					result = true;
				} else {
					result = false;
				}
			} else if (msg.contains("<=") && msg.indexOf("=") > 0) {
				version = getVersion(msg, "=");
				if (version != -1 && value <= version) {
					result = true;
				} else {
					result = false;
				}
			} else if (msg.contains(">")) {
				version = getVersion(msg, ">");
				if (version != -1 && value > version) {
					result = true;
				} else {
					result = false;
				}
			} else if (msg.contains("<")) {
				version = getVersion(msg, "<");
				if (version != -1 && value < version) {
					result = true;
				} else {
					result = false;
				}
			} else if (msg.contains("=")) {
				version = getVersion(msg, "=");
				if (version != -1 && value == version) {
					result = true;
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 获取版本号
	 */
	private static float getVersion(String msg, String sign) {
		// -1 marks that no version could be read, and comparator then fails the check.
		float version = -1;
		if (msg != null && !"".equals(msg) && sign != null && !"".equals(sign)) {
			// Takes the text after the first occurrence of sign; for "<=5.1" the sign is "=",
			// giving "5.1".
			String ver = msg.substring(msg.indexOf(sign) + 1, msg.length());
			// Keeps at most one dot so the text parses as a float: "4.4.2" becomes "4.4".
			int secondDot = ver.indexOf(".", ver.indexOf(".") + 1);
			if (secondDot > 0) {
				ver = ver.substring(0, secondDot);
			}
			if (ver != null && !"".equals(ver)) {
				version = Float.valueOf(ver);
			}
		}
		return version;
	}
}
