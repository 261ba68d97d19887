/*
 * Opens an app screen for a page request by passing the request's protocol string to DispatchUtil,
 * then answers success.
 */
package cn.com.fentara.magazine.common.web.handler;

import android.webkit.WebView;

import cn.com.fentara.magazine.common.web.JsHandler;
import cn.com.fentara.magazine.modul.navigation.DispatchUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 按协议跳转界面
 */
public class OpenPageHandler extends JsHandler {

    @Override
    public JSONObject onHandleJs(final WebView webView, JSONObject data, String callback) {
        JSONObject result = new JSONObject();
        try {
            // A null data object and a missing protocol key both dispatch an empty string, and the
            // page is still told success.
            String target = data == null ? "" : data.optString("protocol");
            DispatchUtil.dispatch(webView.getContext(), target);
            result.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String action() {
        return "oppenUrl";
    }
}
