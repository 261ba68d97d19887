/*
 * Answers a page's location request in two steps. onHandleJs stores the callback and asks the UI
 * option to fetch the app location, and returnLocationParams later sends the coordinates and city
 * name to that stored callback. If no UI option is registered, the request is answered at once
 * with an empty object.
 */
package cn.com.fentara.magazine.common.web.handler;

import android.webkit.WebView;

import cn.com.fentara.magazine.common.utils.LogUtils;
import cn.com.fentara.magazine.common.web.JsHandler;
import cn.com.fentara.magazine.common.web.UIOption;
import cn.com.fentara.magazine.common.web.WebViewInjector;

import org.json.JSONObject;

public class AppLocationHandler extends JsHandler {

    /**
     * Holds the callback of the latest request; each new request overwrites it, so only the most
     * recent page callback receives the location.
     */
    private String locationCallback;

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject data, String callback) {
        JSONObject jsonObject = new JSONObject();
        locationCallback = callback;
        UIOption uiOption = WebViewInjector.getInstance().getUIOption();
        if (uiOption != null) {
            uiOption.getAppLocation();
            // Answered once, with the location, when the fix comes.
            return null;
        }
        return jsonObject;

    }

    public void returnLocationParams(Double mLatitude, Double mLongitude, String cityName) {
        try {
            JSONObject resJsonObject = new JSONObject();
            // If either coordinate is null there is no location, so the page gets result "false"
            // with no data.
            if (mLatitude == null || mLongitude == null) {
                resJsonObject.put("result", "false");
                invokeCallback(locationCallback, resJsonObject);
                return;
            }
            JSONObject params = new JSONObject();
            params.put("latitude", mLatitude);
            params.put("longitude", mLongitude);
            // A null cityName leaves the key out of data, because org.json removes a key whose
            // value is put as null.
            params.put("cityName", cityName);
            resJsonObject.put("result", "success");
            resJsonObject.put("data", params);
            LogUtils.Companion.d("PCLOCATION", "经纬度=" + " mLatitude" + mLatitude + " mLongitude = " + mLongitude + " cityName = " + cityName);
            invokeCallback(locationCallback, resJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String action() {
        return "getAppLocation";
    }
}
