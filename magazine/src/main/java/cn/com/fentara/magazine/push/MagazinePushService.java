/*
 * Turns push payloads delivered through the Mofang SDK into a single system notification.
 * onNotificationReceive takes one of two inputs. With a parsed message list, getLatestMsg picks
 * the newest entry and drops it unless the app version, OS version and language conditions pass.
 * With an empty list, the raw content string is treated as JSON and parseGetMessageId reads its
 * push_id. Either path reports receipt when id and content are present, then pushToClientMessage
 * calls parseMessage, which fills the static pushMessage, MESSAGE_TYPE and messageUrl fields, and
 * builds the notification from pushMessage. parseJson separately turns a "messages" JSON array
 * into MFMessage objects.
 */
package cn.com.fentara.magazine.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.loading.LoadingActivity;
import cn.com.fentara.magazine.utils.AppUtils;

import com.imofan.android.basic.LogUtils;
import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.notification.MFMessage;
import com.imofan.android.basic.notification.MFPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazinePushService {
	public static final int	MESSAGE_NO_JSON	= -1;
	public static final int	MESSAGE_TXT	    = 1;
	public static final int	MESSAGE_EVENT	= 2;
	private static final String PUSH_CHANNEL_ID = "push";
	/**
	 * Set by parseMessage from the payload's "type" field (1 when absent) and to MESSAGE_NO_JSON
	 * by parseGetMessageId when id or content is missing; kept across calls as shared static
	 * state.
	 */
	private static int	MESSAGE_TYPE;
	
	// 消息id
	private static int	NOTIFICATION_ID		= 100;
	/**
	 * Request code of the LoadingActivity pending intent; with FLAG_UPDATE_CURRENT a later push
	 * reuses that pending intent and overwrites its "notification" extra.
	 */
	private static int	REQUEST_CODE		= 1;
	/**
	 * Written by parseMessage and read right after in pushToClientMessage, so the two must run in
	 * that order.
	 */
	private static String pushMessage;
	// 替编辑生成的含有url的文本,记录文本内容
	private static String messageUrl;
	private static NotificationCompat.BigTextStyle bitTextStyle;
	private static Intent messageIntent;
	private static PendingIntent messagePendingIntent;
	private static NotificationCompat.Builder messageNotification;
	private static NotificationManager messageNotificationManager;

	/**
	 * 消息推送中心 此方法为SDK提示的接收消息时的回调方法 参数说明：
	 * 
	 * @param context
	 * @param msgs
	 * @param content
	 */
	public static void onNotificationReceive(Context context, List<MFMessage> msgs, String content) {
		// A null or empty list means the payload arrived as a raw string in content, handled as
		// one JSON message whose id comes from push_id.
		if(msgs == null || msgs.isEmpty()){ // 接收到json 数据
			String msgContent = content;
			String msgId = parseGetMessageId(context,content);
			pushToClientMessage(context,msgId,msgContent);
		}else{
			// Null when the newest message fails a targeting condition; older entries are not
			// tried instead.
			MFMessage latestMsg  = getLatestMsg(context, msgs);
			// 不满足推送条件的消息不展示
			if (latestMsg == null) {
				return;
			}
			String msgContent  = latestMsg.getMsgContent();
			String msgId = String.valueOf(latestMsg.getMsgId());
			// 上报消息已接收
			if (msgContent != null && !"".equals(msgContent) && msgId != null && !"".equals(msgId)) {
				Mofang.onNotificationReceive(context, msgId);
			}
			pushToClientMessage(context, msgId, msgContent);
		}
	}

	/**
	 * Does nothing for null or empty content. The tap target depends on whether the app runs: when
	 * it does not, LoadingActivity is opened; otherwise the intent names the current top activity
	 * so the user returns to it. Both intents carry the message id as the "notification" extra.
	 */
	private static void pushToClientMessage(Context context, String msgId,String msgContent) {
		boolean pushState = true;
		if (msgContent != null && !"".equals(msgContent) && pushState) {
			parseMessage(msgContent);
	        // 定义Notification类
	        messageNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	        // Channels exist from Android O on; creating one with an id that already exists is
	        // allowed by the platform, so this can run on every push.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	            messageNotificationManager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
	        }
	        messageNotification = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID);
	        String mRunAppActivity = AppUtils.getTopActivity(context);
	        //判断应用是否正在运行
    		boolean isRun = AppUtils.isRunning(context);
	        if (!isRun) {
				messageIntent = new Intent(context, LoadingActivity.class);
				messageIntent.putExtra("notification",  msgId);
				messagePendingIntent = PendingIntent.getActivity(context, REQUEST_CODE, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				messageIntent = new Intent();
				messageIntent.putExtra("notification", msgId);
				messageIntent.setClassName(context, mRunAppActivity);
				messageIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				// Request code 0 differs from REQUEST_CODE, so the system keeps the running-app
				// and cold-start pending intents apart.
				messagePendingIntent =  PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			String appName = context.getString(R.string.app_name);
	        
	        // BigTextStyle lets long pushMessage text expand beyond the single collapsed line set
	        // by setContentText.
	        bitTextStyle = new NotificationCompat.BigTextStyle();
			bitTextStyle.bigText(pushMessage);
			messageNotification.setContentTitle(appName)
                    .setContentText(pushMessage)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(messagePendingIntent)
                    .setAutoCancel(true)
                    .setTicker(pushMessage)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setStyle(bitTextStyle)
                    .build();
			messageNotificationManager.notify(NOTIFICATION_ID, messageNotification.build());
		}
	}

	/**
	 * 从消息列表找出时间戳最新的条目
	 * 
	 * @param msgs
	 */
	private static MFMessage getLatestMsg(Context context, List<MFMessage> msgs) {
		// The scan keeps the first entry with the highest ts, since only a strictly greater
		// timestamp moves j; e.g. timestamps 5, 9, 9 select index 1.
		if (msgs != null && msgs.size() > 0) {
			int j = 0;
			int len = msgs.size();
			long temp = msgs.get(j).getTimeStamp();
			for (int i = 0; i < len; i++) {
				if (temp < msgs.get(i).getTimeStamp()) {
					j = i;
					temp = msgs.get(i).getTimeStamp();
				}
			}
			LogUtils.writeLog("消息列表中最大的时间戳 : " + temp);
			MFMessage mfMessage = msgs.get(j);
			// The newest timestamp is stored before the filters run, so it is saved even when this
			// method then returns null.
			MFPreferencesUtils.setPreferences(context, "message", "latestTime", mfMessage.getTimeStamp());
			boolean appVerCompareResult = compareAppVersion(context, mfMessage);
			boolean osVerCompareResult = compareOSVersion(mfMessage);
			boolean langCompareResult = compareLaunage(context, mfMessage);
			if (appVerCompareResult && osVerCompareResult && langCompareResult) {
				return msgs.get(j);
			}
		}
		return null;

	}

	/**
	 * Compares the installed versionCode as a float (42 becomes 42.0) with the message's app_ver
	 * condition, such as ">=40".
	 */
	private static boolean compareAppVersion(Context context, MFMessage mfMessage) {
		boolean result = false;
		if(mfMessage != null){
			String appVersion = mfMessage.getAppVersion();
			int loacalAppVersion = getAppVersion(context);
			float localVer = Float.parseFloat(String.valueOf(loacalAppVersion));
			result = comparator(localVer, appVersion);
		}
		return result;
	}

	/**
	 * Returns 0 when the package lookup fails, so only an empty condition or one that accepts 0
	 * will pass.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
			if (pinfo != null) {
				return pinfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 操作系统版本比较
	 * 
	 * @param mfMessage
	 * @return
	 */
	private static boolean compareOSVersion(MFMessage mfMessage) {
		boolean result = false;
		if(mfMessage != null){
			String osVersion = mfMessage.getOsVersion();
			String localOSVersion = getOsVersion();
			// Compares the device's major.minor release (e.g. "8.1.0" gives 8.1) with the
			// message's os_ver condition.
			result = comparator(Float.valueOf(localOSVersion), osVersion);
		}
		return result;
	}

	/**
	 * 得到android移动操作系统版本号(大版本号)
	 * 
	 * @return
	 */
	private static String getOsVersion() {
		String version = Build.VERSION.RELEASE;
		if (version != null && !"".equals(version)) {
			// Drops the text after the last dot: "8.1.0" gives "8.1", "7.0" gives "7", and "10" is
			// returned whole.
			int lastDot = version.lastIndexOf(".");
			// 版本号中没有"."时直接使用整个版本号
			return lastDot > 0 ? version.substring(0, lastDot) : version;
		}
		return null;
	}

	/**
	 * 设备当前的操作系统（iOS,android,wp） 或者 app版本号、操作系统版本号的大小比较器
	 * 
	 * @param localVerion
	 *            版本比较数
	 * @param serverSign
	 *            条件
	 * @return 是否满足推送条件
	 */
	private static boolean comparator(float localVerion, String serverSign) {
		boolean result = false;
		// An empty condition means no restriction and passes; null fails. ">=" and "<=" are tested
		// before ">" and "<" because ">=8" also contains ">", and a bare "=" comes last for the
		// same reason. E.g. local 8.1 with ">=8.0": getVersion reads 8.0 after "=", and 8.1 >= 8.0
		// gives true. A sign with no operator falls through and fails.
		if ("".equals(serverSign)) {
			return true;
		} else {
			if (serverSign != null) {
				if (serverSign.contains(">=") && serverSign.indexOf("=") > 0) {
					float version = getVersion(serverSign, "=");
					// -1 from getVersion marks an empty version and makes the test fail.
					if (version != -1 && localVerion >= version) {
						result = true;
					}
				} else if (serverSign.contains("<=") && serverSign.indexOf("=") > 0) {
					float version = getVersion(serverSign, "=");
					if (version != -1 && localVerion <= version) {
						result = true;
					}
				} else if (serverSign.contains(">")) {
					float version = getVersion(serverSign, ">");
					if (version != -1 && localVerion > version) {
						result = true;
					}
				} else if (serverSign.contains("<")) {
					float version = getVersion(serverSign, "<");
					if (version != -1 && localVerion < version) {
						result = true;
					}
				} else if (serverSign.contains("=")) {
					float version = getVersion(serverSign, "=");
					if (version != -1 && localVerion == version) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	private static float getVersion(String serverSign, String str) {
		float version = -1;
		if (serverSign != null && !"".equals(serverSign)) {
			if (str != null && !"".equals(str)) {
				// Takes everything after the first occurrence of str and cuts at the second dot,
				// so "<=4.4.2" with "=" yields 4.4; a version with one dot or none is kept whole.
				// Text that is not a number makes Float.valueOf throw NumberFormatException, which
				// this method does not catch.
				String ver = serverSign.substring(serverSign.indexOf(str) + 1, serverSign.length());
				int secondDot = ver.indexOf(".", ver.indexOf(".") + 1);
				if (secondDot > 0) {
					ver = ver.substring(0, secondDot);
				}
				if (ver != null && !"".equals(ver)) {
					version = Float.valueOf(ver);
				}
			}
		}
		return version;
	}

	/**
	 * 系统语言和设置语言是否一致
	 * 
	 * @param mfMessage
	 * @return
	 */
	private static boolean compareLaunage(Context context, MFMessage mfMessage) {
		boolean result = false;
		if(mfMessage != null){
			// getDisplayLanguage names the language in the default locale, lowercased here (e.g.
			// "english"), and lang must equal it exactly; "all" matches any device and a null lang
			// fails.
			String localLanguage = context.getResources().getConfiguration().locale.getDisplayLanguage().toLowerCase();
			String serverLanguage = mfMessage.getLanguage();
			if ("all".equals(serverLanguage)) {
				result = true;
			} else if (localLanguage.equals(serverLanguage)) {
				result = true;
			}
		}
		return result;
	}
	
	private static void parseMessage(String body) {
		// Only text containing both "type" and "content" is read as JSON. Missing outer braces are
		// added and the slice from the first "{" to the last "}" is parsed, so
		// "type":"2","content":"hi" gives MESSAGE_TYPE 2 and pushMessage "hi". If parsing fails,
		// the text inside the braces is shown as is; any other non-empty body is shown unchanged
		// with type 1.
		if (body != null && !"".equals(body) && isJsonData(body)) {
			// 消息应该是一个json，json结构={"type":"1", "content":"this is a notification","url":""}
			int start1 = body.indexOf("{");
			if (start1 < 0) {
				start1 = 0;
				body = "{" + body;
			}
			int end1 = body.lastIndexOf("}") + 1;
			if (end1 <= 0) {
				body = body + "}";
				end1 = body.length();
			}
			try {
				JSONObject bodyJson = new JSONObject(body.substring(start1, end1));
				String type = bodyJson.optString("type");
				if (type != null && !"".equals(type)) {
					// A non-numeric type makes Integer.valueOf throw NumberFormatException, which
					// the JSONException catch does not cover.
					MESSAGE_TYPE = Integer.valueOf(type);
				} else {
					MESSAGE_TYPE = 1;
				}
				pushMessage = bodyJson.optString("content");
				messageUrl = bodyJson.optString("url");
			} catch (JSONException e) {
				MESSAGE_TYPE = 1;
				pushMessage = body.substring(start1+1, end1-1);
				e.printStackTrace();
			}
		} else if (body != null && !"".equals(body)) {
			// 不是json数据直接展示消息
			MESSAGE_TYPE = 1;
			pushMessage = body;
		}
	}
	

	private static String parseGetMessageId(Context context, String msgContent) {
		String msgId = null;
		// Uses the same brace repair as parseMessage but reads push_id, which optString turns from
		// 8888 into "8888". Because isJsonData also requires "type", a body with only push_id and
		// content returns null unless "type" appears elsewhere in its text.
		if (msgContent != null && !"".equals(msgContent) && isJsonData(msgContent)) {
			//{
			//    "push_id":8888,
			//    "content":"this is a msgContent....."
			//}
			int start1 = msgContent.indexOf("{");
			if (start1 < 0) {
				start1 = 0;
				msgContent = "{" + msgContent;
			}
			int end1 = msgContent.lastIndexOf("}") + 1;
			if (end1 <= 0) {
				msgContent = msgContent + "}";
				end1 = msgContent.length();
			}
			try {
				JSONObject bodyJson = new JSONObject(msgContent.substring(start1, end1));
				msgId = bodyJson.optString("push_id");
				String megContent = bodyJson.optString("content");
				if (msgId != null && !"".equals(msgId) && megContent != null && !"".equals(megContent)) {
				// 上报消息已接收
					Mofang.onNotificationReceive(context,msgId);
				}else if ((msgId == null || "".equals(msgId)) || (megContent == null || "".equals(megContent))) {
					// The receipt is not reported when id or content is missing; the payload is
					// marked with MESSAGE_NO_JSON instead.
					MESSAGE_TYPE = MESSAGE_NO_JSON;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msgId;
	}

	/**
	 * 判断是不是json数据
	 * 
	 * @param msgContent
	 * @return
	 */
	private static boolean isJsonData(String msgContent) {
		boolean flag = false;
		if (msgContent != null && !"".equals(msgContent)) {
			// A substring test, not a parse: plain text such as "content type" also passes, and
			// callers still catch JSONException when parsing fails.
			int type = msgContent.indexOf("type");
			int content = msgContent.indexOf("content");
			if (type > -1 && content > -1) {
				flag = true;
			}
		}
		return flag;
	}

	@SuppressWarnings("unused")
	private static boolean isString(String msg) {
		return !(msg == null || "".equals(msg));
	}



	/**
	 * 解析json
	 * 
	 * @param msgContent
	 */
	public static List<MFMessage> parseJson(String msgContent) {
		// Returns null for empty input, a missing or empty "messages" array or a parse error. It
		// also returns null when any entry has empty content, which discards the whole list rather
		// than that entry. Unlike parseMessage, the whole string, not the brace slice, goes to
		// JSONObject. A missing push_id or ts becomes 0 through optInt and optLong.
		List<MFMessage> msgs = null;
		if (msgContent != null && !"".equals(msgContent)) {
			int start = msgContent.indexOf("{");

			if (start < 0) {
				msgContent = "{" + msgContent;
			}

			int end = msgContent.lastIndexOf("}") + 1;

			if (end <= 0) {
				msgContent = msgContent + "}";
				end = msgContent.length();
			}

			JSONObject json;
			JSONArray array;
			try {
				json = new JSONObject(msgContent);

				array = json.optJSONArray("messages");
				if (array != null && array.length() > 0) {
					msgs = new ArrayList<MFMessage>();
					int len = array.length();
					for (int i = 0; i < len; i++) {

						MFMessage msg = new MFMessage();
						msg.setAppId(array.optJSONObject(i).optString("app_id"));
						msg.setAppVersion(array.optJSONObject(i).optString("app_ver"));
						msg.setMsgContent(array.optJSONObject(i).optString("content"));
						if(msg.getMsgContent() == null || "".equals(msg.getMsgContent())){ // 如果消息内容为空则pass掉
							msgs = null;
							break;
						}else{
							msg.setLanguage(array.optJSONObject(i).optString("lang"));
							msg.setOsVersion(array.optJSONObject(i).optString("os_ver"));
							msg.setMsgId(array.optJSONObject(i).optInt("push_id"));
							msg.setTimeStamp(array.optJSONObject(i).optLong("ts"));
							msgs.add(msg);
						}
					}
				}

			} catch (JSONException e) {
				msgs = null;
				e.printStackTrace();
			}
		}
		return msgs;
	}

}
