/*
 * Reports an ad link exposure that a web page requests through the JS bridge. It passes the URL
 * the page supplied to the ad helper and answers with a success marker.
 */
package cn.com.fentara.magazine.common.web.handler;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.com.fentara.magazine.common.web.JsHandler;
import cn.com.fentara.magazine.modul.ad.AdHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 广告链接曝光上报
 */
public class AdExposureHandler extends JsHandler {

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject data, String callback) {
        JSONObject result = new JSONObject();
        try {
            if (data != null && data.length() != 0) {
                String s = data.optString("url");
                // A null data object, a missing url key and an empty url all end up here and
                // return an empty object with no result key; only a non-empty url is reported.
                if (!TextUtils.isEmpty(s)) {
                    AdHelper.of(webView.getContext()).adLinkExpose(s);
                    result.put("result", "success");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String action() {
        return "adExposure";
    }
}
