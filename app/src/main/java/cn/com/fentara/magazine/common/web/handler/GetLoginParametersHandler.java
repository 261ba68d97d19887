/*
 * Gives a web page the logged-in user's uid, nickname and cookie. If the user is logged in,
 * onHandleJs answers at once. If not, and the page asked for login, it keeps the callback, starts
 * one-key login and answers later through returnLoginParams, which sends the same data and clears
 * the callback. If the user is not logged in and login was not requested, the page gets an empty
 * object.
 */
package cn.com.fentara.magazine.common.web.handler;

import android.webkit.WebView;

import cn.com.fentara.magazine.common.Constants;
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager;
import cn.com.fentara.magazine.common.manager.UserManager;
import cn.com.fentara.magazine.common.web.JsHandler;
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 获取登录用户相关参数
 */
public class GetLoginParametersHandler extends JsHandler {
    private Gson mGson;

    /**
     * Callback waiting for login to finish; null when no page is waiting.
     */
    private String loginCallback;

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject data, String callback) {
        JSONObject jsonObject = new JSONObject();
        // A missing data object and a missing isNeededToLogin key both count as false.
        boolean isNeededToLogin = data != null && data.optBoolean("isNeededToLogin");
        if (mGson == null) mGson = new Gson();
        try {
            if (UserManager.Companion.isLogin()) {
                AccountModel loginAccount = UserManager.Companion.getLoginAccount();

                JSONObject json2 = new JSONObject();
                json2.put("uid", loginAccount.getUserId());
                json2.put("nickName", loginAccount.getNickName());
                // userName is filled with the nickname as well, so both keys carry the same value.
                json2.put("userName", loginAccount.getNickName());
                json2.put("cookie", Constants.Companion.getCOOKIE());
                jsonObject.put("result", "success");
                jsonObject.put("data", json2);
            } else {
                /**
                 * 用户未登录时判断是否需要登录
                 *  true:需要登录 激活一键登录，登录后回调js
                 *  false：不需要登录直接返回
                 */
                if (isNeededToLogin) {
                    // Storing the callback before login starts lets returnLoginParams find it. A
                    // second request made before login completes replaces the first callback.
                    loginCallback = callback;
                    OneKeyLoginManager.Companion.login(webView.getContext());
                    // Answered once, with the login data, when the login event comes.
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void returnLoginParams() {
        // Only a page that asked to log in is answered, once.
        if (!UserManager.Companion.isLogin() || loginCallback == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            AccountModel loginAccount = UserManager.Companion.getLoginAccount();
            if (loginAccount != null) {
                JSONObject json2 = new JSONObject();
                json2.put("uid", loginAccount.getUserId());
                json2.put("nickName", loginAccount.getNickName());
                json2.put("userName", loginAccount.getNickName());
                json2.put("cookie", Constants.Companion.getCOOKIE());
                jsonObject.put("result", "success");
                jsonObject.put("data", json2);
            } else {
                // When the user is logged in but there is no account object, the page still gets
                // an answer, marked "user unlogin" and with no data.
                jsonObject.put("result", "user unlogin");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invokeCallback(loginCallback, jsonObject);
        // Clearing the callback after the reply makes later login events return early at the
        // guard.
        loginCallback = null;
    }

    @Override
    public String action() {
        return "getLoginParameters";
    }
}
