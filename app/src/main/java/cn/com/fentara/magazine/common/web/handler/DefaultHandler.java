/*
 * Answers any bridge request it receives with a fixed {"result":"unsupported"} object, whatever
 * the input.
 */
package cn.com.fentara.magazine.common.web.handler;

import android.webkit.WebView;

import cn.com.fentara.magazine.common.web.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 不支持的操作,默认返回
 */
public class DefaultHandler extends JsHandler {

    @Override
    public JSONObject onHandleJs(WebView webView,JSONObject data, String callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "unsupported");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns null rather than an action name, so this handler names no bridge action of its own.
     */
    @Override
    public String action() {
        return null;
    }
}
