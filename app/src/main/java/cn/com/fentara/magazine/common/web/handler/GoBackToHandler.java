/*
 * Handles a page's request to go back. With no usable backTarget it posts a finish event and
 * closes the current screen. With the one special target it posts that target and closes the
 * screen. With any other target it dispatches the backTarget JSON as a navigation protocol and
 * keeps the screen open. The page is told success in every branch.
 */
package cn.com.fentara.magazine.common.web.handler;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.com.fentara.magazine.common.web.JsHandler;
import cn.com.fentara.magazine.common.web.data.ProtocolParamsBean;
import cn.com.fentara.magazine.common.web.data.WebViewFinishBean;
import cn.com.fentara.magazine.modul.navigation.DispatchUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回到指定界面，未指定时退出当前界面
 */
public class GoBackToHandler extends JsHandler {

    @Override
    protected JSONObject onHandleJs(WebView webView, JSONObject data, String callback) {
        JSONObject jsonObject = data == null ? null : data.optJSONObject("backTarget");
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null data object, a missing backTarget and an empty {} all take the plain exit path.
        if (jsonObject == null || jsonObject.length() == 0) {
            finishPost("退出");
            finishCurrentActivity();
        } else {
            Gson gson = new Gson();
            ProtocolParamsBean protocolParamsBean = gson.fromJson(jsonObject.toString(), ProtocolParamsBean.class);
            if (protocolParamsBean == null) {
                finishPost("退出");
                finishCurrentActivity();
                return jsonResult;
            }
            String target = protocolParamsBean.getTarget();
            // Only this exact target closes the screen. For example,
            // {"target":"PCHouseMyCaseViewController"} posts that name, while any other target is
            // passed whole to DispatchUtil.
            if (!TextUtils.isEmpty(target) && "PCHouseMyCaseViewController".equals(target)) {
                finishPost(target);
                finishCurrentActivity();
            } else {
                DispatchUtil.dispatch(webView.getContext(), jsonObject.toString());
            }
        }
        return jsonResult;
    }

    /**
     * 通过EventBus发送结束事件
     */
    private void finishPost(String result) {
        // Posted on the default EventBus before exit runs. target is "退出" on a plain exit, or the
        // matched target name otherwise.
        WebViewFinishBean bean = new WebViewFinishBean();
        bean.target = result;
        EventBus.getDefault().post(bean);
    }

    //退出当前界面
    private void finishCurrentActivity() {
        getCurrUIOption().exit();
    }

    @Override
    public String action() {
        return "backTo";
    }
}
