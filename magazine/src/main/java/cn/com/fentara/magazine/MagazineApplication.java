/*
 * Prepares the app on process start and holds app-wide state in public static fields that any
 * class can reach. onCreate sets things up in a fixed order: the parent setup, the Mofang SDK,
 * Env, a shared HttpManager with global headers and CDN hosts, a device-id log, social-login keys
 * with Weibo SDK registration, the image loader, the SSO login helper and finally a React Native
 * instance. The static fields hold the magazine maps, the React instance and context, a pending
 * upload callback, the SSO helper and an activity list. They live as long as the process.
 */
package cn.com.fentara.magazine;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.reactnative.PCReactPackage;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.reactnativecomponent.swiperefreshlayout.RCTSwipeRefreshLayoutPackage;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import io.rnkit.actionsheetpicker.ASPickerViewPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MagazineApplication extends CommonApplication {
    /**
     * Magazines keyed by string. LinkedHashMap iterates in the order entries were first put, and
     * the map starts empty.
     */
    public static LinkedHashMap<String, Magazine> sMagazineMap = new LinkedHashMap<>();

    public static ReactInstanceManager mReactInstanceManager;
    /**
     * Starts as null; nothing in this class assigns it, so readers must expect null until
     * something else sets it.
     */
    public static ReactApplicationContext sReactContext;
    public static ValueCallback<Uri> sUploadMessage;
    public static boolean sBackProcess = true;
    /**
     * Created once in onCreate, after initdb has filled the MFSnsConfig keys.
     */
    public static MFSnsSSOLogin sSsoLogin;
    /**
     * This class only creates the empty list; adding and removing activities happens outside it.
     */
    public static List<Activity> activityList = new ArrayList<>();
    /** The sliding-menu bookshelf's lists: magazines by url, and by year in list order. */
    public static Map<String, Magazine> magazineByUrlListMap = new HashMap<>();
    public static Map<String, List<Magazine>> magazineByYearListMap = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Mofang.init(this);
        // Env is set up before the header map below reads Env.versionName and Env.app.
        Env.init(this);
        // The seven hosts passed to setHttpCDNEnable together with a named config switch.
        ArrayList<String> domains = new ArrayList<>();
        domains.add("reader.magazine.example");
        domains.add("cmt.magazine.example");
        domains.add("mrobot.magazine.example");
        domains.add("passport3.magazine.example");
        domains.add("www.magazine.example");
        domains.add("try.magazine.example");
        domains.add("mdata.magazine.example");
        HashMap<String, String> gHeaders = new HashMap<>();
        gHeaders.put("Version", Env.versionName);
        gHeaders.put("App", Env.app);
        // The built manager is not kept in a field here. HTTPS is off, and new-domain execution is
        // on only when URLConfig.type is RELEASE, so any other type keeps it off.
        new HttpManager.Builder(this)
                .setHeaders(gHeaders)
                .setHttps(false)
                .setExecuteNewDomain(URLConfig.type == URLConfig.TYPE.RELEASE)
                .setHttpCDNEnable(true, domains, "httpdns_config_switch_android_bestbuy")
                .build();
        // initJPush logs Mofang.getDevId, so this call stays after Mofang.init.
        initJPush();
        // Despite its name, initdb sets social-login keys and registers the Weibo SDK, so it must
        // run before sSsoLogin is created.
        initdb();
        ImageLoaderUtil.initImageLoader(this);
        sSsoLogin = new MFSnsSSOLogin();
        // Built once with developer support off, so the JS code comes from the bundled asset
        // index.android.bundle. The five listed packages are the native modules the JS side can
        // call, and the instance starts in the RESUMED lifecycle state.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(this)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new RNFetchBlobPackage())
                .addPackage(new PCReactPackage())
                .addPackage(new RCTSwipeRefreshLayoutPackage())
                .addPackage(new ASPickerViewPackage())

                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

    /**
     * Fills the static MFSnsConfig keys and redirect URLs for Sina Weibo, Tencent, QQ Zone and
     * WeChat, then registers the Weibo SDK.
     */
    private void initdb() {
        //微博
        MFSnsConfig.CONSUMER_KEY_SINA = "YOUR_SINA_APP_KEY";
        MFSnsConfig.CONSUMER_REDIRECT_URL_SINA = "http://weibo.example/magazine";
        //新浪分享
        WbSdk.install(this,
                new AuthInfo(this, MFSnsConfig.CONSUMER_KEY_SINA,
                        MFSnsConfig.CONSUMER_REDIRECT_URL_SINA,
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read" +
                                ",friendships_groups_write,statuses_to_me_read,follow_app_official_microblog" +
                                ",invitation_write")
        );
        //腾讯
        MFSnsConfig.CONSUMER_KEY_TECENT = "YOUR_QQ_APP_ID";
        MFSnsConfig.CONSUMER_REDIRECT_URL_TECENT = "http://www.qq.com";
        //QQZONE
        MFSnsConfig.CONSUMER_KEY_QZONE = "YOUR_QQ_APP_ID";
        MFSnsConfig.CONSUMER_REDIRECT_URL_QZONE = "http://app.magazine.example/iPad/";
        MFSnsConfig.CONSUMER_WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
    }

    /**
     * Builds a local one-entry set and logs the Mofang device id under tag slz; it does nothing
     * else.
     */
    private void initJPush() {
        Set<String> CDN_SWITCH_DOMAIN_LIST = new HashSet<>();
        CDN_SWITCH_DOMAIN_LIST.add("test");
        Log.i("slz", Mofang.getDevId(this) + "  id");
    }
}
