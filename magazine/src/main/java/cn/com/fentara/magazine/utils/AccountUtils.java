/*
 * Handles sign-in for the app's user account, either with a username and password or through a
 * bound social-network identity, and keeps the signed-in account as one JSON string in preferences
 * under ACCOUNT_PRE/ACCOUNT_KEY. A password login runs login, then getUserInfo, then getUser, and
 * each step rewrites the stored account before LoginResult.onSuccess fires. A social login runs
 * checkBind. When the server does not report the identity as bound, it falls to quickBind, which
 * uploads the avatar and then syncs the nickname through modifyNickname. Readers such as isLogin,
 * getSessionId and getUserName parse the stored string again through getLoginAccount, and within
 * this class only saveAccount and clearAccount write it.
 */
package cn.com.fentara.magazine.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;

import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AccountUtils
 * @Description: 用户信息管理工具类
 */
public class AccountUtils {
	/**
	 * Account type codes kept in Account.type. getUserName and autoLogin branch on them, and
	 * checkBind and quickBind map SINA, TENCENT and WECHAT to server-side type strings, sending
	 * any other value as "auto".
	 */
	public static final int PASSPORT = 1;
	public static final int SINA = 2;
	public static final int TENCENT = 3;
	public static final int WECHAT = 4;

	/**
	 * Preference file and key under which saveAccount writes the account JSON and getLoginAccount
	 * reads it back; an empty string there means no stored account.
	 */
	public static final String ACCOUNT_PRE = "account_pre";
	public static final String ACCOUNT_KEY = "account_key";
	/**
	 * Sent as the auto_login parameter by login, loginWithCaptcha, checkBind and quickBind.
	 */
	public static final String COOKIE_EXPIRED = "90";

	/**
	 * Endpoint addresses copied from URLConfig when the class loads.
	 */
	private static String login_url = URLConfig.ACCOUNT_LOGIN_URL;
	private static String get_user_info_url = URLConfig.GET_USERS_INFO;
	private static String check_bind_url = URLConfig.ACCOUNT_CHECK_BING_URL;
	private static String quick_bing_url = URLConfig.ACCOUNT_BIND_URL;
	private static String sync_nickname_url = URLConfig.SYNC_NICKNAME_URL;
	private static String upload_head_url = URLConfig.ACCOUNT_UPLOAD_HEAR_URL;

	/**
	 * Posts the credentials to login_url. On status 0 the account is built, saved and handed to
	 * getUserInfo, which continues the chain until getUser calls onSuccess, so this method never
	 * calls onSuccess itself. loginResul may be null, as autoLogin passes.
	 */
	public static void login(final Activity context, final String username,
			final String password, final LoginResult loginResul) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		params.put("auto_login", COOKIE_EXPIRED);
		params.put("v", Env.versionName);

		HttpManager.getInstance().asyncRequest(login_url, new HttpCallBack() {
			// Callback fields that carry the code and message from whichever branch sets them to
			// the single onFailure call after the try.
			int errorCode;
			String errorMessage;

			@Override
			public void onFailure(int statusCode, Exception error) {
				super.onFailure(statusCode, error);
				// Network failures are reported with the fixed code 5, the same code used for an
				// unparseable response.
				errorCode = 5;
				errorMessage = "网络错误,登录失败";
				if (loginResul != null) {
					loginResul.onFailure(errorCode, errorMessage);
				}
			}

			@Override
			public void onResponse(Object obj, HttpManager.PCResponse response) {
				super.onResponse(obj, response);
				try {
					JSONObject jsonObj = new JSONObject(response.getResponse());
					int status = jsonObj.optInt("status");
					// Any non-zero status is passed through unchanged as the error code; for
					// example, status 3 reaches the caller as code 3 with the wrong-password
					// message.
					errorCode = status;
					if (status == 0) {
						Account account = new Account();
						account.setSessionId(jsonObj.optString("session"));
						String userId = jsonObj.optString("userId");
						account.setUserId(userId);
						account.setPhotoUrl(pickHeaderUrl(userId));
						account.setUsername(username);
						// The password is not persisted; the stored account keeps an empty
						// password.
						account.setPassword("");
						account.setType(AccountUtils.PASSPORT);
						account.setLoginTime(System.currentTimeMillis());

						// Saved before the user-info request, so the session is already in
						// preferences even if the follow-up calls fail.
						saveAccount(context, account);
						getUserInfo(context, account, loginResul);
						// Returning skips the onFailure call below; success is reported later by
						// getUser.
						return;
					} else if (status == 2) {
						errorMessage = "请输入有效的手机号码";
					} else if (status == 3) {
						errorMessage = "输入的密码不正确，请重新输入";
					} else if (status == 4) {
						errorMessage = "为了您的账号安全，请输入验证码";
					} else if (status == 99) {
						// For status 99 the server's account_name field is used as the message
						// text itself.
						errorMessage = jsonObj.optString("account_name");
					} else {
						errorMessage = "获取错误数据,登录失败";
					}
				} catch (JSONException e) {
					errorCode = 5;
					errorMessage = "获取错误数据,登录失败";
					e.printStackTrace();
				}
				if (loginResul != null) {
					loginResul.onFailure(errorCode, errorMessage);
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, params);
	}

	/**
	 * Same flow as login, but it also sends the captcha code and the caller's cookie header, omits
	 * the v parameter, and adds messages for statuses 5, 6 and 7. Unlike login, loginResul is
	 * called without a null check, so it must be non-null.
	 */
	public static void loginWithCaptcha(final Context context,
			final String username, final String password,
			final String verificationCode, String cookie,
			final LoginResult loginResul) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		params.put("captcha", verificationCode);
		params.put("auto_login", COOKIE_EXPIRED);

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", cookie);

		HttpManager.getInstance().asyncRequest(login_url, new HttpCallBack() {
			int errorCode;
			String errorMessage;

			@Override
			public void onFailure(int statusCode, Exception error) {
				super.onFailure(statusCode, error);
				errorCode = 5;
				errorMessage = "网络错误,登录失败";
				loginResul.onFailure(errorCode, errorMessage);
			}

			@Override
			public void onResponse(Object obj, HttpManager.PCResponse response) {
				super.onResponse(obj, response);
				try {
					JSONObject jsonObj = new JSONObject(response.getResponse());
					int status = jsonObj.optInt("status");
					errorCode = status;
					if (status == 0) {
						Account account = new Account();
						account.setSessionId(jsonObj.optString("session"));
						String userId = jsonObj.optString("userId");
						account.setPhotoUrl(pickHeaderUrl(userId));
						account.setUserId(userId);
						account.setUsername(username);
						account.setPassword("");
						account.setType(AccountUtils.PASSPORT);
						account.setLoginTime(System.currentTimeMillis());

						saveAccount(context, account);
						getUserInfo(context, account, loginResul);
						return;
					} else if (status == 2) {
						errorMessage = "请输入有效的手机号码";
					} else if (status == 3) {
						errorMessage = "输入的密码不正确，请重新输入";
					} else if (status == 4) {
						errorMessage = "为了您的账号安全，请输入验证码";
					} else if (status == 5) {
						errorMessage = "验证码失效了";
					} else if (status == 6) {
						errorMessage = "验证码失效了";
					} else if (status == 7) {
						errorMessage = "验证码不正确";
					} else if (status == 99) {
						errorMessage = jsonObj.optString("account_name");
					} else {
						errorMessage = "获取错误数据,登录失败";
					}
				} catch (JSONException e) {
					errorCode = 5;
					errorMessage = "获取错误数据,登录失败";
					e.printStackTrace();
				}
				// Reached for every non-zero status and for parse errors, so a server status of 5
				// and a parse error report the same code.
				loginResul.onFailure(errorCode, errorMessage);
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headers, params);
	}

	/**
	 * Builds the avatar URL by splitting the id into two-character directories. "12345678" gives
	 * IMAGES_UPC_FACE/12/34/56/78/12345678_100x100?time=, while any other length, e.g. "1234567",
	 * uses only three levels: /12/34/56/1234567_100x100?time=. The id needs at least six
	 * characters for the substrings, and the time query value is left empty.
	 */
	private static String pickHeaderUrl(String id) {
		String headUrl;
		if (id.length() == 8) {
			headUrl = URLConfig.IMAGES_UPC_FACE + "/" + id.substring(0, 2)
					+ "/" + id.substring(2, 4) + "/" + id.substring(4, 6) + "/"
					+ id.substring(6, 8) + "/" + id + "_100x100?time=";
		} else {
			headUrl = URLConfig.IMAGES_UPC_FACE + "/" + id.substring(0, 2)
					+ "/" + id.substring(2, 4) + "/" + id.substring(4, 6) + "/"
					+ id + "_100x100?time=";
		}
		return headUrl;
	}

	/**
	 * Second step of the login chain. It fetches profile fields with the session cookie, stores
	 * display name, coins and phone, saves, and passes on to getUser; any failure here reports
	 * code 6.
	 */
	public static void getUserInfo(final Context context,
			final Account account, final LoginResult loginResul) {

		// The account id travels in the query string, while the session goes in the Cookie header
		// built below.
		String url = get_user_info_url + "?mag=pchouse&accountId="
				+ account.getUserId();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", URLConfig.COMMON_SESSION_ID + "="
				+ account.getSessionId());

		HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
			@Override
			public void onResponse(Object obj, HttpManager.PCResponse response) {
				super.onResponse(obj, response);
				try {
					JSONObject jsonObj = new JSONObject(response.getResponse());
					// This display name is provisional; getUser replaces it.
					account.setDisplayName(jsonObj.optString("username"));
					account.setUserCoin(jsonObj.optInt("usercoin"));
					account.setUserPhone(jsonObj.optString("userphone"));
					AccountUtils.saveAccount(context, account);
					getUser(context, account, loginResul);
				} catch (JSONException e) {
					if (loginResul != null) {
						loginResul.onFailure(6, "获取用户信息失败");
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Exception error) {
				super.onFailure(statusCode, error);
				if (loginResul != null) {
					loginResul.onFailure(6, "获取用户信息失败");
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headers, null);
	}

	/**
	 * Final step of the password and bound-social login chains. It reads the user record, prefers
	 * nickName over userName as the display name, saves, and only then reports onSuccess.
	 */
	private static void getUser(final Context context, final Account account,
			final LoginResult loginResul) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", URLConfig.COMMON_SESSION_ID + "="
				+ account.getSessionId());
		HttpManager.getInstance().asyncRequest(
				URLConfig.CLIENT_GET_USER + account.getUserId(),
				new HttpCallBack() {
					@Override
					public void onResponse(Object obj, HttpManager.PCResponse response) {
						super.onResponse(obj, response);
						try {
							JSONObject jsonObj = new JSONObject(
									response.getResponse());
							// Example: {"nickName":"","userName":"abc"} gives the display name
							// "abc".
							if (TextUtils.isEmpty(jsonObj.optString("nickName"))) {
								account.setDisplayName(jsonObj
										.optString("userName"));
							} else {
								account.setDisplayName(jsonObj
										.optString("nickName"));
							}
							AccountUtils.saveAccount(context, account);
							if (loginResul != null) {
								loginResul.onSuccess(account);
							}
						} catch (JSONException e) {
							if (loginResul != null) {
								loginResul.onFailure(6, "获取用户信息失败");
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Exception error) {
						super.onFailure(statusCode, error);
						if (loginResul != null) {
							loginResul.onFailure(6, "获取用户信息失败");
						}
					}
				}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headers,
				null);
	}

	/**
	 * 退出登录
	 */
	public static boolean loginOut(Context context) {
		// Clears the stored account and calls MFSnsUtil.loginOut only when an account is stored;
		// the method returns true in every case.
		Account mAccount = getLoginAccount(context);
		if (mAccount != null) {
			clearAccount(context);
			MFSnsUtil.loginOut(context, 5);
		}
		return true;
	}

	/**
	 * Rebuilds an Account from the preference JSON. It returns null for a null context, an empty
	 * stored string or unparseable JSON, and missing fields take the opt* defaults (type 0, empty
	 * strings, zero numbers).
	 */
	public static Account getLoginAccount(Context context) {
		Account account = null;
		if (context == null) {
			return null;
		}
		String account_message = PreferencesUtils.getPreference(context,
				ACCOUNT_PRE, ACCOUNT_KEY, "");
		try {
			if (!account_message.equals("")) {
				JSONObject accountJson = new JSONObject(account_message);
				account = new Account();
				account.setType(accountJson.optInt("type", 0));
				account.setUsername(accountJson.optString("username"));
				account.setPassword(accountJson.optString("password"));
				account.setSessionId(accountJson.optString("sessionId"));
				// An empty stored displayName falls back to the stored username.
				if (accountJson.optString("displayName").equals("")) {
					account.setDisplayName(accountJson.optString("username"));
				} else {
					account.setDisplayName(accountJson
							.optString("displayName"));
				}
				account.setUserId(accountJson.optString("userId"));
				account.setPhotoUrl(accountJson.optString("photoUrl"));
				account.setDescription(accountJson.optString("description"));
				account.setLoginTime(accountJson.optLong("loginTime"));
				account.setDefaults(accountJson.optInt("defaults"));
				account.setLevel(accountJson.optString("level"));
				account.setUserCoin(accountJson.optInt("usercoin"));
				account.setUserPhone(accountJson.optString("userphone"));
			}
		} catch (JSONException e) {
			account = null;
			e.printStackTrace();
		}
		return account;
	}

	/**
	 * 判断用户是否已经登录
	 */
	public static boolean isLogin(Context context) {
		Account account = getLoginAccount(context);
		// Logged in means a stored account whose sessionId is non-empty; each call re-reads and
		// re-parses preferences.
		if (account != null && !account.getSessionId().equals("")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns null rather than an empty string when there is no usable session.
	 */
	public static String getSessionId(Context context) {
		Account account = getLoginAccount(context);
		if (account != null && !account.getSessionId().equals("")) {
			return account.getSessionId();
		} else {
			return null;
		}
	}

	/**
	 * 保存用户信息
	 */
	public static void saveAccount(Context context, Account account) {
		// Serializes the account fields to JSON and overwrites the single stored entry, so each
		// save fully replaces the previous one.
		JSONObject accountJson = new JSONObject();
		Log.e("AccountUtils", "保存登录信息 :" + account.getDisplayName());
		try {
			accountJson.put("type", account.getType());
			accountJson.put("username", account.getUsername());
			accountJson.put("password", account.getPassword());
			accountJson.put("sessionId", account.getSessionId());
			accountJson.put("displayName", account.getDisplayName());
			accountJson.put("userId", account.getUserId());
			accountJson.put("photoUrl", account.getPhotoUrl());
			accountJson.put("description", account.getDescription());
			// loginTime is stamped with the time of saving, not copied from the account, so each
			// save during a login chain moves it forward.
			accountJson.put("loginTime", System.currentTimeMillis());
			accountJson.put("defaults", account.getDefaults());
			accountJson.put("level", account.getLevel());
			accountJson.put("usercoin", account.getUserCoin());
			accountJson.put("userphone", account.getUserPhone());

			PreferencesUtils.setPreferences(context, ACCOUNT_PRE, ACCOUNT_KEY,
					accountJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除用户信息
	 */
	public static void clearAccount(Context context) {
		// An empty value is what getLoginAccount treats as no account.
		PreferencesUtils.setPreferences(context, ACCOUNT_PRE, ACCOUNT_KEY, "");
	}

	/**
	 * Callback shared by every login path. onSuccess fires once a chain completes; onFailure
	 * carries either a server status or code, or a fixed code (5 for network or parse errors at
	 * login, 6 for the user-info steps, -1 for nickname sync).
	 */
	public static interface LoginResult {
		public void onSuccess(Account account);

		public void onFailure(int errorCode, String errorMessage);

	}

	/**
	 * Asks the server whether the social identity is already bound. Status 0 returns a session, so
	 * the account is built, saved and completed through getUserInfo; any other status falls
	 * through to quickBind with the same user and callback.
	 */
	public static void checkBind(final Context context1, MFSnsUser user,
			final int type, final LoginResult loginResult) {
		String appType = "auto";
		if (type == TENCENT) {
			appType = "qq_auto_bjbd";
		} else if (type == SINA) {
			appType = "sina_auto_bjbd";
		} else if (type == WECHAT) {
			appType = "weixin_auto_bjbd";
		}

		// Encodings are set through the query string, while the identity fields go in the POST
		// body.
		String loginUrl = check_bind_url + "?req_enc=utf-8&resp_enc=utf-8";
		Map<String, String> params = new HashMap<String, String>();
		params.put("open_account_id", user.getOpenId());
		params.put("auto_login", COOKIE_EXPIRED);
		params.put("accessToken", user.getAccessToken());
		params.put("screen_name", user.getNickname());
		params.put("type", appType);

		HttpManager.getInstance().asyncRequest(loginUrl, new HttpCallBack() {
			@Override
			public void onFailure(int statusCode, Exception error) {
				super.onFailure(statusCode, error);
				Log.e("jdoe", "AccountUtils checkBind onFailure>>>"
						+ error.getMessage());
				if (loginResult != null) {
					loginResult.onFailure(5, "登录失败！");
				}
			}

			@Override
			public void onResponse(Object obj, HttpManager.PCResponse response) {
				super.onResponse(obj, response);
				try {
					// The body is trimmed before parsing, so surrounding whitespace does not break
					// the JSON parse.
					JSONObject rootObject = new JSONObject(response
							.getResponse().trim());
					int status = rootObject.optInt("status");
					if (status == 0) { // 调用绑定成功接口
						String passportId = rootObject.optString("user_id");
						String sessionId = rootObject.optString("session");
						// The server's cmu value becomes the account username, while the social
						// nickname becomes the display name in createAndSaveAccount.
						String nickName = rootObject.optString("cmu");
						Account account = createAndSaveAccount(context1, user,
								passportId, sessionId, nickName, type);
						AccountUtils.saveAccount(context1, account);
						getUserInfo(context1, account, loginResult);
					} else {
						quickBind(context1, user, type, loginResult);
					}
				} catch (JSONException e) {
					if (loginResult != null) {
						loginResult.onFailure(5, "登录失败！");
					}
					e.printStackTrace();
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, params);
	}

	/**
	 * Binds the social identity to a server account. On status 0 it uploads the avatar and then,
	 * whatever the upload returned, syncs the social nickname; modifyNickname alone saves the
	 * account and reports success on this path.
	 */
	public static void quickBind(final Context context1, MFSnsUser user,
			final int type, final LoginResult loginResult) {
		String appType = "auto";
		if (type == TENCENT) {
			appType = "qq_auto_bjbd";
		} else if (type == SINA) {
			appType = "sina_auto_bjbd";
		} else if (type == WECHAT) {
			appType = "weixin_auto_bjbd";
		}
		String InfoURL = quick_bing_url;
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", appType);
		params.put("open_account_id", user.getOpenId());
		params.put("screen_name", user.getNickname());
		params.put("accessToken", user.getAccessToken());
		params.put("auto_login", COOKIE_EXPIRED);

		HttpManager.getInstance().asyncRequest(InfoURL, new HttpCallBack() {
			@Override
			public void onFailure(int statusCode, Exception error) {
				super.onFailure(statusCode, error);
				if (loginResult != null) {
					loginResult.onFailure(5, "登录失败！");
				}
			}

			@Override
			public void onResponse(Object obj, HttpManager.PCResponse response) {
				super.onResponse(obj, response);
				try {
					JSONObject jo = new JSONObject(response.getResponse()
							.trim());
					int status = jo.optInt("status");
					if (status == 0) {
						String passportId = jo.optString("user_id");
						String sessionId = jo.optString("session");
						String nickName = jo.optString("cmu");
						final Account account = createAndSaveAccount(context1,
								user, passportId, sessionId, nickName, type);
						// Uses the second icon entry, so the user must supply at least two icons.
						upLoadHead(context1, account.getSessionId(), user
								.getIcons()[1], new UploadHeadResult() {

							@Override
							public void done() {
								modifyNickname(context1, account, loginResult);
							}
						});

					} else if (loginResult != null) {
						// Binding failures pass the server status and its desc text straight to
						// the caller.
						loginResult.onFailure(status, jo.optString("desc"));
					}
				} catch (JSONException e) {
					if (loginResult != null) {
						loginResult.onFailure(5, "登录失败！");
					}
					e.printStackTrace();
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, params);
	}

	/**
	 * Only builds the Account and does not write it. checkBind saves the result right away, while
	 * quickBind leaves saving to modifyNickname.
	 */
	private static Account createAndSaveAccount(Context context,
			MFSnsUser user, String passportId, String sessionId,
			String nickName, int type) {
		Account account = new Account();
		account.setSessionId(sessionId);
		account.setUserId(passportId);
		account.setUsername(nickName);
		account.setDisplayName(user.getNickname());
		account.setDescription(user.getBrief());
		// Same second icon entry that quickBind sends as the avatar source.
		account.setPhotoUrl(user.getIcons()[1]);
		account.setPassword("");
		account.setType(type);
		account.setLoginTime(System.currentTimeMillis());

		return account;
	}

	/**
	 * Description： 获取用户的昵称。<br>
	 * 1. 若是通行证用户，则返回通行证用户的昵称; 2. 若是第三方用户，昵称与用户名不同则返回昵称，否则返回所绑定第三方账号的昵称。
	 */
	public static String getUserName(Context context) {
		// Example: a SINA account whose displayName and username are both "sn123" takes the
		// nickname from MFSnsUtil.getOpenUser, or "" when that returns null.
		Account account = getLoginAccount(context);
		if (account != null) {
			String name = account.getDisplayName();
			if (account.getType() == PASSPORT) {
				return name;
			} else { // 第三方用户
				// A display name that differs from the stored username is treated as a real
				// nickname and returned as is.
				if (!name.equals(account.getUsername())) {
					return name;
				} else { // 能否拿到第三方的昵称
					if (account.getType() == TENCENT && name.startsWith("qz")) {
						MFSnsUser qzUser = MFSnsUtil.getOpenUser(context, 3);
						if (qzUser != null) {
							name = qzUser.getNickname();
						} else {
							name = "";
						}
						return name;
					} else if (account.getType() == WECHAT
							&& name.startsWith("wx")) {
						MFSnsUser wxUser = MFSnsUtil.getOpenUser(context, 5);
						if (wxUser != null) {
							name = wxUser.getNickname();
						} else {
							name = "";
						}
						return name;
					} else if (account.getType() == SINA
							&& name.startsWith("sn")) {
						MFSnsUser snUser = MFSnsUtil.getOpenUser(context, 1);
						if (snUser != null) {
							name = snUser.getNickname();
						} else {
							name = "";
						}
						return name;
					}
				}
			}
		}
		// Reached when there is no stored account, or for a third-party account whose name equals
		// its username but lacks the prefix matching its type, e.g. a TENCENT account named "abc".
		return "";
	}

	/**
	 * Posts the display name as the nickname, with the session cookie. On code 0 it saves and
	 * reports success; any other code is reported with the server's message, and network or parse
	 * failures report -1.
	 */
	public static void modifyNickname(Context context, final Account account,
			final LoginResult loginResult) {
		Map<String, String> header = new HashMap<String, String>();
		header.put("Cookie", URLConfig.COMMON_SESSION_ID + "="
				+ account.getSessionId());

		Map<String, String> body = new HashMap<String, String>();
		body.put("nickName", account.getDisplayName());
		body.put("req_enc", "utf-8");
		body.put("act", "save");
		HttpManager.getInstance().asyncRequest(sync_nickname_url,
				new HttpCallBack() {

					@Override
					public void onFailure(int statusCode, Exception error) {
						super.onFailure(statusCode, error);
						if (loginResult != null) {
							loginResult.onFailure(-1, "网络连接失败");
						}
					}

					@Override
					public void onResponse(Object obj, HttpManager.PCResponse response) {
						super.onResponse(obj, response);
						try {
							JSONObject jsonObject = new JSONObject(response
									.getResponse());
							int code = jsonObject.optInt("code");
							if (code == 0) {
								Log.e("AccountUtils", "修改用户昵称 :"
										+ account.getDisplayName());
								saveAccount(context, account);
								if (loginResult != null) {
									loginResult.onSuccess(account);
								}
							} else if (loginResult != null) {
								loginResult.onFailure(code,
										jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							if (loginResult != null) {
								loginResult.onFailure(-1, "昵称修改失败");
							}
							e.printStackTrace();
						}
					}
				}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header,
				body);
	}

	/**
	 * @Description: 上传头像
	 */
	private static void upLoadHead(Context context, String commenSessionId,
			String photoUrl, final UploadHeadResult uploadResult) {
		// Asks the server to fetch the avatar from photoUrl using the session cookie. done() is
		// called on both success and failure without reading the response, so the caller's next
		// step always runs.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", URLConfig.COMMON_SESSION_ID + "="
				+ commenSessionId);

		Map<String, String> params = new HashMap<String, String>();
		params.put("srcURL", photoUrl);
		HttpManager.getInstance().asyncRequest(upload_head_url,
				new HttpCallBack() {

					@Override
					public void onFailure(int statusCode, Exception error) {
						super.onFailure(statusCode, error);
						uploadResult.done();
					}

					@Override
					public void onResponse(Object obj, HttpManager.PCResponse response) {
						super.onResponse(obj, response);
						uploadResult.done();
					}
				}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headers,
				params);
	}

	/**
	 * @Description: 头像上传结果监听
	 */
	public interface UploadHeadResult {
		/**
		 * Called once when the avatar request ends, whatever its result.
		 */
		public void done();
	}

	/**
	 * Restores the session from the stored account without a callback, so results show only in
	 * preferences. Passport accounts log in again with the stored username and password, which the
	 * login paths here save as empty. Sina and Tencent accounts re-check binding only while
	 * MFSnsUtil.isAuthorized holds; otherwise the account is cleared. Wechat and other types are
	 * left untouched.
	 */
	public static void autoLogin(Activity context) {
		Account account = getLoginAccount(context);
		if (account != null) {
			int type = account.getType();
			if (type == AccountUtils.PASSPORT) {
				login(context, account.getUsername(), account.getPassword(),
						null);
			} else if (type == AccountUtils.SINA) {
				final boolean isAuth = MFSnsUtil.isAuthorized(context, 1);
				if (isAuth) {
					checkBind(context,
							MFSnsUtil.getOpenUser(context, 1), type, null);
				} else {
					loginOut(context);
				}
			} else if (type == AccountUtils.TENCENT) {
				final boolean isAuth = MFSnsUtil.isAuthorized(context, 3);
				if (isAuth) {
					checkBind(context,
							MFSnsUtil.getOpenUser(context, 3), type, null);
				} else {
					loginOut(context);
				}
			}
		}
	}

	/**
	 * Posts the session id as a body parameter, together with the social nickname. Whether the
	 * request fails or succeeds, it saves the account and reports success, so callers never see a
	 * failure from here.
	 */
	private static void syncNicknameAndGetUserInfo(final Context context,
			final Account account, MFSnsUser user,
			final LoginResult loginResult) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(URLConfig.COMMON_SESSION_ID, account.getSessionId());
		params.put("openName", user.getNickname());
		// logo_url is taken from the first icon and omitted when the icon array is null or empty.
		if (user.getIcons() != null && user.getIcons().length > 0) {
			params.put("logo_url", user.getIcons()[0]);
		}
		HttpManager.getInstance().asyncRequest(sync_nickname_url,
				new HttpCallBack() {

					@Override
					public void onFailure(int statusCode, Exception error) {
						super.onFailure(statusCode, error);
						saveAccount(context, account);
						if (loginResult != null) {
							loginResult.onSuccess(account);
						}
					}

					@Override
					public void onResponse(Object obj, HttpManager.PCResponse response) {
						super.onResponse(obj, response);
						saveAccount(context, account);
						if (loginResult != null) {
							loginResult.onSuccess(account);
						}
					}

				}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null,
				params);
	}

}
