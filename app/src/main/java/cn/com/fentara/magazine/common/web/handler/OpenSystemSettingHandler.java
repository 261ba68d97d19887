/*
 * Opens the system notification settings when a page asks for type "notify" and the web view's
 * context resolves to an Activity. The page is told success in every case, including unknown types
 * and when no Activity is found.
 */
package cn.com.fentara.magazine.common.web.handler;

import android.app.Activity;
import android.webkit.WebView;

import cn.com.fentara.magazine.common.utils.AppUtils;
import cn.com.fentara.magazine.common.web.JsHandler;
import cn.com.fentara.magezine.util.ContextHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenSystemSettingHandler extends JsHandler {

    @Override
    protected JSONObject onHandleJs(WebView webView, JSONObject data, String callback) {
        JSONObject result = new JSONObject();
        String type = data == null ? "" : data.optString("type");
        // A null web view skips the lookup and leaves activity null, so nothing is opened.
        Activity activity = webView == null ? null : ContextHelper.getActivity(webView.getContext());

        if ("notify".equals(type) && activity != null){
            AppUtils.toOpenSystemNotify(activity);
        }

        try {
            result.put("result", "success");
        } catch (JSONException e) {
        }
        return result;
    }

    @Override
    public String action() {
        return "openSystemSetting";
    }
}
