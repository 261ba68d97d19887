/*
 * Wraps the Sensors Data Android SDK. init configures and starts it, then registers properties
 * attached to every later event. login binds the analytics identity to the signed-in account and
 * refreshes those properties and the user profile. track forwards custom events with a debug log.
 * Every other method goes through SensorsDataAPI.sharedInstance(), so init must run first. Login
 * state is read from UserManager at each call, so the registered properties reflect it only as of
 * the last call.
 */
package cn.com.fentara.magazine.common.sensor;

import android.content.Context;
import android.text.TextUtils;

import cn.com.fentara.magazine.common.Constants;
import cn.com.fentara.magazine.common.config.HttpConfig;
import cn.com.fentara.magazine.common.manager.UserManager;
import cn.com.fentara.magazine.common.utils.LogUtils;
import cn.com.fentara.magazine.common.utils.MCPTool;
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.plugin.encrypt.SAEncryptStorePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtils {
    /**
     * Debug builds report to the test project and release builds to the production one. init picks
     * between them with Constants.isDebug() and passes the choice through HttpConfig.onBackend
     * before handing it to the SDK.
     */
    private static String SENSOR_URL_DEBUG = "https://sensors.example/sa?project=xiaofeitest";
    private static String SENSOR_URL_RELEASE = "https://sensors.example/sa?project=xiaofei";

    public static void init(Context context) {
        SAConfigOptions saConfigOptions = new SAConfigOptions(HttpConfig.Companion.onBackend(Constants.Companion.isDebug() ? SENSOR_URL_DEBUG : SENSOR_URL_RELEASE));
        // 15：启动、退出、点击、页面浏览全部自动采集
        saConfigOptions.setAutoTrackEventType(15)
                .enableLog(Constants.Companion.isDebug())
                .enableTrackAppCrash()
                .enableJavaScriptBridge(true);

        // The encrypting store plugin is registered on the options before startWithConfigOptions,
        // because the SDK takes its configuration when it starts.
        saConfigOptions.registerStorePlugin(new SAEncryptStorePlugin(context));

        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);

        // Super properties are registered only after start, so sharedInstance() returns the
        // configured instance.
        registerSuperProperties();

        // Extends automatic page-view events to Fragments, on top of the auto-track types chosen
        // by the flag 15 above.
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }

    /**
     * 注册一次公共属性
     */
    private static void registerSuperProperties() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("platform_type", "Android");
            properties.put("product_name", "PChouseAPP");
            properties.put("product_id", "pchouse_app");
            properties.put("group_id", "pconline");
            // Both branches set a user type. A logged-in account is tagged by whether it is a
            // designer, and a guest gets 游客. The pconline_* keys are set to empty strings only for
            // logged-in users.
            properties.put("pchouse_is_login", UserManager.Companion.isLogin());
            // The account is fetched before the login check but is dereferenced only inside the
            // logged-in branch.
            AccountModel account = UserManager.Companion.getLoginAccount();
            if (UserManager.Companion.isLogin()) {
                properties.put("pchouse_user_type", account.getDesigner() ? "设计师" : "注册普通用户");
                properties.put("pconline_user_type","");
                properties.put("pconline_sharer_id","");
                properties.put("pconline_user_level","");
            }else{
                properties.put("pchouse_user_type","游客");
            }


            // Registering a key again replaces its earlier value. That is why calling this after
            // login updates pchouse_is_login and pchouse_user_type.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只触发一次的激活
     * @param context
     */
    public static void trackInstallation(Context context) {
        // Catches every Exception, so a failure while reading the channel only prints a stack
        // trace and no install event is sent.
        try {
            JSONObject params = new JSONObject();
            params.put("DownloadChannel", MCPTool.getChannelId(context,"应用宝"));
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void login() {
        if (UserManager.Companion.isLogin()) {
            AccountModel accountModel = UserManager.Companion.getLoginAccount();
            // Ties later events to the account's userId. Guests are skipped entirely, so nothing
            // is registered for them here.
            SensorsDataAPI.sharedInstance().login(accountModel.getUserId());
            //用户登录完，再注册一次公共属性
            registerSuperProperties();
            // 用户表属性
            registerUserTable();
        }
    }

    /**
     * 设置用户表属性
     */
    public static void registerUserTable() {
        try {
            JSONObject properties = new JSONObject();

            // A guest's profile gets only the user type. A logged-in user also gets id, nickname
            // and phone, plus designer fields when UserManager reports a designer.
            if (UserManager.Companion.isLogin()) {
                AccountModel accountModel = UserManager.Companion.getLoginAccount();
                // 用户类型
                properties.put("pchouse_user_type", accountModel.getDesigner() ? "设计师" : "注册普通用户");
                // 用户id
                properties.put("pchouse_user_id", accountModel.getAccountId());
                // 用户昵称
                properties.put("pchouse_nickname", accountModel.getNickName());
                // 手机号
                properties.put("pchouse_phone", accountModel.getPhone());
                // 注册时间
                if (!TextUtils.isEmpty(accountModel.getCreateAt())) {
                    // An empty createAt is skipped rather than stored as an empty registration
                    // time.
                    properties.put("pchouse_register_time", accountModel.getCreateAt());
                }
                //设计师
                if (UserManager.Companion.isDesigner()){
                    // 设计师id
                    properties.put("pchouse_designer_id", accountModel.getAccountId());
                    // 设计师姓名
                    properties.put("pchouse_designer_name", accountModel.getName());
                    // 设计师类型
                    properties.put("pchouse_designer_type", accountModel.getCompany() ? "设计机构" : "设计师");
                    // 设计师所在城市
                    properties.put("pchouse_designer_city", accountModel.getCity());
                }

            }else{
                properties.put("pchouse_user_type","游客");
            }
            // profileSet writes these as user-table properties, overwriting values for the same
            // keys.
            SensorsDataAPI.sharedInstance().profileSet(properties);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void track(String eventName, JSONObject properties) {
        // properties must not be null, because toString() runs here before the SDK call. Both
        // overloads log under the PCSHENCE tag before tracking.
        LogUtils.Companion.d("PCSHENCE", "[" + eventName + "]" + properties.toString());
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * Sends an event with no custom properties; the super properties registered at init and login
     * are still attached.
     */
    public static void track(String eventName) {
        LogUtils.Companion.d("PCSHENCE", "[" + eventName + "]");
        SensorsDataAPI.sharedInstance().track(eventName);
    }
}
