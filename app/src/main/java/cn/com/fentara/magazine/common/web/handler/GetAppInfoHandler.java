/*
 * Answers a page's request for app and device parameters with a success object. Its data holds the
 * platform, both device ids, the cookie, the device model and a debug flag.
 */
package cn.com.fentara.magazine.common.web.handler;

import android.os.Build;
import android.webkit.WebView;

import cn.com.fentara.magazine.common.Constants;
import cn.com.fentara.magazine.common.web.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 获取app和device相关参数
 */
public class GetAppInfoHandler extends JsHandler {

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject data, String callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject json2 = new JSONObject();
        try {
            json2.put("X-Platform", "Android");
            json2.put("X-Device-Id", Constants.Companion.getANDROID_ID());
            json2.put("X-Device-Id_Ad", Constants.Companion.getAD_ANDROID_ID());
            // X-Push-Token carries the same cookie value that the login parameters handler
            // returns.
            json2.put("X-Push-Token", Constants.Companion.getCOOKIE());
            String model = Build.MODEL;
            json2.put("X-Model", model);
            // urlType is 1 when Constants reports debug and 0 otherwise; for example, isDebug()
            // returning true gives urlType 1.
            json2.put("urlType", Constants.Companion.isDebug() ? 1 : 0);
            jsonObject.put("result", "success");
            jsonObject.put("data", json2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public String action() {
        return "getAppAndDeviceParameters";
    }
}
