package cn.com.fentara.magazine.module.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.bean.Message;
import cn.com.fentara.magazine.bean.Reply;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.passport.MD5;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.PreferencesUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for account and message requests. Logged-in calls send the session as a cookie
 * named URLConfig.COMMON_SESSION_ID.
 */
public class PersonalBiz {
	/**
	 * 发送评论
	 * 
	 * @param context
	 * @param isNamed -匿名选项 0实名1匿名
	 * @param newsContent  -评论内容
	 * @param data -被回复的评论
	 * @param callBack
	 */

	public static void sendReply(final Context context, boolean isNamed,
			String newsContent, Reply.DataBean data,final HttpCallBack callBack) {
		// The caller must make sure a user is logged in, because the account is used here without
		// a check.
		Account account = AccountUtils.getLoginAccount(context);
		Map<String, String> headerMap = new HashMap<>();
		headerMap.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + account.getSessionId());
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("title", data.getArticleTitle());
		bodyMap.put("username", account.getDisplayName());
		bodyMap.put("id", account.getUserId());
		bodyMap.put("client", "2");
		bodyMap.put("url", data.getTopicUrl());
		bodyMap.put("content", newsContent);
		// true sends "0" and false sends "1".
		bodyMap.put("anonymous", isNamed ? "0" : "1");
		bodyMap.put("replyFloor2", data.getCmtFloor()+"");
		HttpManager.getInstance().asyncRequest(URLConfig.URL_DISCUSS_SEND,new HttpCallBack(){
			@Override
			public void onResponse(Object object, HttpManager.PCResponse response) {
				super.onResponse(object, response);
				if(callBack != null){
					// The caller's callback gets 0 as its object rather than the parsed result.
					// callBack may be null.
					callBack.onResponse(0,response);
				}
			}

			@Override
			public void onFailure(int type, Exception e) {
				super.onFailure(type, e);
				if(callBack != null){
					callBack.onFailure(type,e);
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headerMap, bodyMap);

	}


	/**
	 * Marks every message in the given type group as read. Only a response clears a local counter;
	 * a failure leaves the counts as they were.
	 */
	public static void readAllMessage(final Context context, final String typeIds,int groupType) {
		Map<String, String> headerMap = new HashMap<>();
		headerMap.put("Cookie", URLConfig.COMMON_SESSION_ID+"="+ AccountUtils.getSessionId(context));
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("accountId", AccountUtils.getLoginAccount(context).getUserId());
		bodyMap.put("act", "readAll");
		bodyMap.put("siteId","6");
		bodyMap.put("typeIds", typeIds);//6091系统消息；6092,6093为期刊消息；6030,6031为社区消息
		bodyMap.put("groupType", groupType+"");
		HttpManager.getInstance().asyncRequest(URLConfig.SET_MESSAGE_READ, new HttpCallBack() {
			@Override
			public void onResponse(Object object, HttpManager.PCResponse response) {
				super.onResponse(object, response);
				// Only these three exact strings reset a counter. Other values, or the same ids in
				// a different order, leave local counts alone, and totalNum is never reset here.
				switch (typeIds){
					case "6030,6031":
						PreferencesUtils.setPreferences(context,PreferencesUtils.PREFERENCE_NAME,"bbsNum",0);
						break;
					case "6091":
						PreferencesUtils.setPreferences(context,PreferencesUtils.PREFERENCE_NAME,"sysNum",0);
						break;
					case "6092,6093":
						PreferencesUtils.setPreferences(context,PreferencesUtils.PREFERENCE_NAME,"issueNum",0);
						break;
				}
			}

			@Override
			public void onFailure(int type, Exception e) {
				super.onFailure(type, e);

			}
		},HttpManager.RequestType.FORCE_NETWORK,HttpManager.RequestMode.POST, "", headerMap, bodyMap);

	}


	/**
	 * Fetches the unread counts and caches them under the same preference keys that
	 * getMsgFromLocal reads.
	 */
	public static void getMessageTotal(final Context context){
		
		String url  = URLConfig.MESSAGE_TOTAL
				+ "?accountId=" + AccountUtils.getLoginAccount(context).getUserId();
		Map<String, String> headerMap = new HashMap<>();
		headerMap.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + AccountUtils.getSessionId(context));
		HttpManager.getInstance().asyncRequest(url, new HttpCallBack(){

			@Override
			public void onResponse(Object object,HttpManager.PCResponse response) {
				super.onResponse(object, response);
				// Any parse problem is caught here and leaves the previous cached counts. This
				// includes an empty body, where Gson returns null and the getter call throws.
				try {
					Gson gson = new Gson();
					Message msg  =gson.fromJson(response.getResponse(), Message.class);
					PreferencesUtils.setPreferences(context, PreferencesUtils.PREFERENCE_NAME, "bbsNum", msg.getBbsNum());
					PreferencesUtils.setPreferences(context, PreferencesUtils.PREFERENCE_NAME, "sysNum", msg.getSysNum());
					PreferencesUtils.setPreferences(context, PreferencesUtils.PREFERENCE_NAME, "issueNum", msg.getIssueNum());
					PreferencesUtils.setPreferences(context, PreferencesUtils.PREFERENCE_NAME, "contactNum", msg.getContactNum());
					PreferencesUtils.setPreferences(context, PreferencesUtils.PREFERENCE_NAME, "totalNum", msg.getTotalNum());	
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}

			@Override
			public void onFailure(int type, Exception e) {
				super.onFailure(type, e);

			}
		},HttpManager.RequestType.FORCE_NETWORK,HttpManager.RequestMode.GET, "",headerMap, null);
		
	}

	/**
	 * Builds a Message from the cached counts. Any key that was never stored reads as 0.
	 */
	public static Message getMsgFromLocal(Context context) {
		Message msg = new Message();
		msg.setBbsNum(PreferencesUtils.getPreference(context, PreferencesUtils.PREFERENCE_NAME, "bbsNum", 0));  
		msg.setContactNum(PreferencesUtils.getPreference(context, PreferencesUtils.PREFERENCE_NAME, "contactNum", 0));  
		msg.setIssueNum(PreferencesUtils.getPreference(context, PreferencesUtils.PREFERENCE_NAME, "issueNum", 0));  
		msg.setSysNum(PreferencesUtils.getPreference(context, PreferencesUtils.PREFERENCE_NAME, "sysNum", 0));  
		msg.setTotalNum(PreferencesUtils.getPreference(context, PreferencesUtils.PREFERENCE_NAME, "totalNum", 0));  
		return msg;
	}

	/**
	 * 增加积分
	 * @param context
	 * @param content
	 * @param type
	 * @param callBack
	 */
	public static void addUserCoins(final Activity context,String content,String type,final CallBack callBack) {
		// When no user is logged in, this sends nothing and never calls callBack.
		if (AccountUtils.isLogin(context)) {
			Account account = AccountUtils.getLoginAccount(context);
			Map<String, String> headerMap = new HashMap<>();
			headerMap.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + account.getSessionId());
			Map<String, String> bodyMap = new HashMap<>();
			bodyMap.put("account", account.getUserId());
			bodyMap.put("mag", "pchouse");
			bodyMap.put("content", content);
			bodyMap.put("type", type);
			HttpManager.getInstance().asyncRequest(URLConfig.ADD_USER_COINS, new HttpCallBack() {
				@Override
				public void onResponse(Object object, HttpManager.PCResponse response) {
				super.onResponse(object, response);
				try {
					JSONObject jsonObject=new JSONObject(response.getResponse());
					// Success is errorCode 200 inside the JSON body, not the HTTP status. If
					// errorCode is missing it reads as 0 and is reported as a failure.
					int status=jsonObject.optInt("errorCode");
					String message=jsonObject.optString("message");
					if(status==200){
						callBack.onSuccess(status, jsonObject);//获取数据成功
						// After a successful award, requests the user info again for the logged-in
						// account.
						AccountUtils.getUserInfo(context, AccountUtils.getLoginAccount(context),null);
					}else{
						callBack.onFailure(message);//获取数据失败
					}
					} catch (JSONException e) {
						e.printStackTrace();
						callBack.onFailure(e.getMessage());
					}

				}

				@Override
				public void onFailure(int type, Exception e) {
				super.onFailure(type, e);
				callBack.onFailure(e.getMessage());//网络异常
				}
			}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headerMap, bodyMap);

		}

	}

	public abstract static class UploadAvatarListener {
		public abstract void onSuccess(int code);
		public abstract void onFailure(int code);
	}

	public interface LoadCaptchaListener {
		abstract void onSuccess(String cookie, Bitmap bitmap);
		abstract void onFailure();
	}

	/**
	 * onSuccess receives the server's status code and the whole JSON body. onFailure receives a
	 * message text.
	 */
	public interface CallBack {
		abstract void onSuccess(int code, JSONObject jo);
		abstract void onFailure(String msg);
	}

	static boolean flag = false;

	public static void uploadUserAvatar(final Context context, File avatarFile, final UploadAvatarListener uploadListener) {
		boolean isLogin = AccountUtils.isLogin(context);
		if(isLogin){
			String sessionId = AccountUtils.getLoginAccount(context).getSessionId();
			// A missing or non-regular file, or an empty session, is reported as 404 without
			// sending a request.
			if (avatarFile ==null || !avatarFile.isFile() || sessionId == null || "".equals(sessionId)){
				flag = false;
				uploadListener.onFailure(404);
				return;
			}
			ToastUtils.show(context,"上传头像中...",Toast.LENGTH_SHORT);
			// Size is measured in whole KiB. 204800 bytes gives 200 and does not set flag, while
			// 205824 bytes gives 201 and does. flag goes back to false after a parsed response or
			// a network failure.
			if((avatarFile.length()/1024)>200){
				flag = true;
			}
			Map<String, String> headers = new HashMap<>();
			headers.put("Cookie", URLConfig.COMMON_SESSION_ID+"="+sessionId);
			HttpManager.getInstance().asyncRequestWithFile("UserAvatar", "UserAvatar.png", URLConfig.ACCOUNT_UPLOAD_HEAR_URL, new HttpCallBack(){
				@Override
				public void onResponse(Object object,HttpManager.PCResponse response) {
					super.onResponse(object, response);
					try {
						JSONObject jsonObject = new JSONObject(response.getResponse());
						int retCode = jsonObject.optInt("retCode");

						// onSuccess is called for every retCode that parses, so listeners must
						// check for 0 themselves.
						if(retCode == 0){
							AccountUtils.getLoginAccount(context);
						}
						uploadListener.onSuccess(retCode);
						flag = false;
					}catch (JSONException e) {
						e.printStackTrace();
						uploadListener.onFailure(-1);
					}
				}

				@Override
				public void onFailure(int type, Exception e) {
					super.onFailure(type, e);
					flag = false;
					uploadListener.onFailure(-1);
				}
			}, HttpManager.RequestMediaType.FILE, avatarFile, "", headers, null);

		}
	}

	public static void setAvatar(final Context context, ImageView avatarImageView, boolean isRefresh,boolean isShowToast) {
		Account account = AccountUtils.getLoginAccount(context);
		// Only an empty photo URL leads to the toast branch. A null URL is still passed to the
		// loader.
		if(account != null && !"".equals(account.getPhotoUrl())){
			Log.e("PersonalBiz","getPhotoUrl="+account.getPhotoUrl());
			ImageLoaderUtil.display(account.getPhotoUrl(), avatarImageView);
		}else {
			if(isShowToast) {
				ToastUtils.show(context,"加载头像失败",Toast.LENGTH_SHORT);
			}
		}
	}

	public static void sendCaptcha(String phone, final CallBack callback) {
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("act", "getPassword");

		// vCodeKey is the MD5 of this fixed name followed by the millisecond time. For time 1000
		// it hashes "sendVerificationCode.jsp1000". The same time is sent as VCodeTime so that key
		// and time match.
		String Vkey="sendVerificationCode.jsp";
		long vCodeTime = System.currentTimeMillis();
		String vCodeKey=MD5.getMD5(Vkey+vCodeTime);
		bodyMap.put("mobile", phone);
		bodyMap.put("vCodeKey", vCodeKey);
		bodyMap.put("VCodeTime", vCodeTime+"");
		Map<String, String> headersMap = new HashMap<>();
		headersMap.put("referer", "forgot_password.jsp");
		HttpManager.getInstance().asyncRequest(URLConfig.GET_PHONE_CAPTCHA,new HttpCallBack(){
			@Override
			public void onResponse(Object object, HttpManager.PCResponse response) {
				super.onResponse(object, response);
				try {
					JSONObject jsonObject = new JSONObject(response.getResponse());
					int code = jsonObject.optInt("code");
					String message = jsonObject.optString("message");
					if (code == 0){
						callback.onSuccess(code,jsonObject);
					} else {
						callback.onFailure(message);
					}
				} catch (JSONException e) {

					e.printStackTrace();
					callback.onFailure(e.getMessage());
				}
			}

			@Override
			public void onFailure(int type, Exception e) {
				super.onFailure(type, e);
				callback.onFailure("网络异常");
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headersMap, bodyMap);
	}

	/**
	 * Checks the SMS code for the number. On code 0, the body's message field is what
	 * resetPasswordByPhone uses as the reset token.
	 */
	public static void getToken(String phone, final String captcha, final CallBack callBack) {
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("act", "check");
		bodyMap.put("mobile", phone);
		Map<String, String> headersMap = new HashMap<>();
		headersMap.put("referer", "forgot_password.jsp");
		bodyMap.put("verificationCode", captcha);
		HttpManager.getInstance().asyncRequest(URLConfig.GET_PHONE_CAPTCHA, new HttpCallBack(){

			@Override
			public void onResponse(Object object, HttpManager.PCResponse response) {
				super.onResponse(object, response);
				// If the body does not parse, jsonObject stays null and onFailure is called.
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(response.getResponse());
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.onFailure(e.getMessage());
				}
				if(jsonObject != null){
					int code = jsonObject.optInt("code");
					if(code == 0){
						callBack.onSuccess(code,jsonObject);
					}else {
						callBack.onFailure(jsonObject.optString("message"));
					}
				}
			}

			@Override
			public void onFailure(int type, Exception e) {
				super.onFailure(type, e);
				callBack.onFailure(e.getMessage());
			}
		},HttpManager.RequestType.FORCE_NETWORK,HttpManager.RequestMode.POST,"",headersMap,bodyMap);
	}

	public static void resetPassword(String password,String token, final CallBack callBack) {
		Map<String, String> headMaps = new HashMap<>();
		Map<String, String> paramss = new HashMap<>();
		paramss.put("noCaptcha", "1");
		paramss.put("password", password);
		paramss.put("passwordConfirm", password);
		paramss.put("token", token);
		HttpManager.getInstance().asyncRequest(URLConfig.RESET_PASSWORD,new HttpCallBack(){
			@Override
			public void onResponse(Object object, HttpManager.PCResponse response) {
				try {
					JSONObject jsonObject = new JSONObject(response.getResponse());

					int status = jsonObject.optInt("status");
					String desc = jsonObject.optString("desc");
					// Here status 0 means success, and desc becomes the failure text.
					if (status == 0){
						callBack.onSuccess(status,jsonObject);
					} else {
						callBack.onFailure(desc);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.onFailure(e.getMessage());
				}
			}

			@Override
			public void onFailure(int type, Exception e) {
				if(callBack != null){
					callBack.onFailure(e.getMessage());
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headMaps, paramss);
	}

	/**
	 * Two steps: verify the SMS code, then reset the password with the token it returns. A failure
	 * in either step goes to callBack.onFailure, and the reset is never sent if verification
	 * fails.
	 */
	public static void resetPasswordByPhone(String mobile,String verificationCode, final String newPassword, final CallBack callBack) {
		//调用手机验证码接口获取token
		getToken(mobile, verificationCode, new CallBack() {
			@Override
			public void onSuccess(int code, JSONObject jo) {
				//通过token重置密码
				String token = jo.optString("message");
				resetPassword(newPassword,token, new CallBack() {
					@Override
					public void onSuccess(int code, JSONObject jo) {
						callBack.onSuccess(code,jo);
					}

					@Override
					public void onFailure(String msg) {
						callBack.onFailure(msg);
					}
				});
			}

			@Override
			public void onFailure(String msg) {
				callBack.onFailure(msg);
			}
		});
	}

	public static void validateMobile(String mobile, final CallBack callBack) {
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("act", "getPassword");
		bodyMap.put("mobile", mobile);
		HttpManager.getInstance().asyncRequest(URLConfig.CONFIRM_PHONE_NUM, new HttpCallBack(){

			@Override
			public void onResponse(Object object, HttpManager.PCResponse response) {
				super.onResponse(object, response);
				try {
					JSONObject jsonObject = new JSONObject(response.getResponse());
					int status = jsonObject.optInt("status");
					String desc = jsonObject.optString("desc");
					// In this request, status 43 is the success case and 0 is reported as an
					// unregistered number. Any other status passes desc through.
					if (status == 43) {
						callBack.onSuccess(status, jsonObject);
					} else if (status == 0) {
						callBack.onFailure("该手机号码未注册");
					} else {
						callBack.onFailure(desc);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.onFailure(e.getMessage());
				}
			}

			@Override
			public void onFailure(int type, Exception e) {
				super.onFailure(type, e);
				callBack.onFailure("网络异常");
			}
		},HttpManager.RequestType.FORCE_NETWORK,HttpManager.RequestMode.POST,"",null,bodyMap);
	}

	/**
	 * Loads the captcha image and passes the first Set-Cookie value together with the decoded
	 * bitmap.
	 */
	public static void getImageCaptcha(final LoadCaptchaListener listener) {
		HttpManager.getInstance().asyncRequestForInputStream(URLConfig.CAPTCHA_PATH, new HttpManager.RequestCallBack(){

			@Override
			public void onReceiveFailure(Exception e) {
				listener.onFailure();
			}

			@Override
			public void onReceiveResponse(HttpManager.PCResponse response) {
				List<String> headerList;
				headerList= response.getHeaders().get("Set-Cookie");
				// The header map is looked up under both capitalisations, because its keys may be
				// case-sensitive.
				if(headerList==null){
					headerList=response.getHeaders().get("set-cookie");
				}
				// If there is no cookie header or no stream, no listener method is called.
				if(headerList!=null){
					String captchaCookies = headerList.get(0);
					InputStream is= response.getInputStream();
					if(is!=null) {
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						listener.onSuccess(captchaCookies,bitmap);
					}
				}
			}
		},HttpManager.RequestMode.GET,"",null,null);
	}
}
