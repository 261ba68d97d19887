/*
 * Native module that React Native JavaScript reaches under the name returned by getName. Its
 * bridge methods open native screens, report events and page views to Mofang, return login and
 * version data through callbacks, and start sharing. Several methods act on
 * MagazineApplication.activityList.get(0), the entry that each ReactNativeCommonActivity inserts
 * at index 0 in its onCreate. The image picker started here does not answer through a callback:
 * that activity's onActivityResult handles request code 1 and emits an event to JavaScript. goTo
 * turns a protocol string and a parameter map into an Intent, and converts map data to JSON text
 * for React Native pages.
 */
package cn.com.fentara.magazine.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;

import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.discover.MoreTagsActivity;
import cn.com.fentara.magazine.module.home.AdSpecialActivity;
import cn.com.fentara.magazine.module.home.ArticleActivity;
import cn.com.fentara.magazine.module.home.NewTopicActivity;
import cn.com.fentara.magazine.module.passport.LoginActivity;
import cn.com.fentara.magazine.module.personal.WebActivity;
import cn.com.fentara.magazine.ui.dialog.ShareDialog;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.ShareUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge module whose reactContext starts activities and checks the network, and whose lastTime
 * throttles goTo.
 */
public class PCUtils extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;
    /**
     * Holds the elapsedRealtime of the last goTo call that got past the throttle. It starts at 0,
     * so the first call after boot is always accepted.
     */
    private long lastTime;

    public PCUtils(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * 调起原生相册选择图片，结果在 ReactNativeCommonActivity 的 onActivityResult 中回传
     */
    @ReactMethod
    public void callPChouseAlbumImagePicker(String forWhat) {
        // Relies on activityList holding at least one entry. The null check only covers a null
        // element at index 0.
        Activity activity = MagazineApplication.activityList.get(0);
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 1 is the value ReactNativeCommonActivity.onActivityResult checks before
            // decoding the picked image, so the two must change together.
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public String getName() {
        // JavaScript looks this module up in NativeModules under this name, so renaming it breaks
        // every call from the JS side.
        return "PCUtils";
    }

    @ReactMethod
    public void isNetworkOK(Callback callback) {
        boolean ok = NetworkUtils.isNetworkAvailable(reactContext);
        // Sends 1 or 0 instead of a boolean, so JavaScript receives a number and must compare
        // against 1.
        callback.invoke(ok ? 1 : 0);
    }

    @ReactMethod
    public void changeTabIndex(String tabIndex) {
        Log.e("PCUtils", "tabIndex=" + tabIndex);
    }

    @ReactMethod
    public void designerChangeTabIndex(String tabIndex) {
    }

    @ReactMethod
    public void addCounterId(String counterId) {
        // counterId must be decimal integer text. Integer.parseInt throws NumberFormatException
        // for null, empty or non-numeric input such as "12a", and nothing here catches it.
        Mofang.onExtEvent(reactContext, Integer.parseInt(counterId), "", "", 0, null, "", "");
        Log.e("PCUtils","counterId="+counterId);
    }

    /**
     * Maps a React Native view name to the Chinese page name used for Mofang statistics. An
     * unknown name returns null, and a null viewName makes the String switch throw
     * NullPointerException.
     */
    private String excViewName(String viewName) {
        String pageName = null;
        Log.e("PCUtils", "viewName= " + viewName);
        switch (viewName) {
            case "tryoutDetail":
                pageName = "试用活动详情页";
                break;
            case "tryoutReport":
                pageName = "试用报告详情页";
                break;
            case "designDetail":
                pageName = "看设计详情页";
                break;
            case "tryoutForm":
                pageName = "申请试用表单页";
                break;
            case "articleDetail":
                pageName = "作品文章页";
                break;
            case "originalityDetail":
                pageName = "原创文章页";
                break;
            case "designerHome":
                pageName = "设计师详情页";
                break;
            case "tagSiftList":
                pageName = "看设计标签筛选结果页";
                break;
            default:
                break;
        }
        return pageName;
    }

    /**
     * Recursively copies a bridge map into a JSONObject. A JS null becomes JSONObject.NULL, every
     * number is stored as a double, and nested maps and arrays recurse through toJSONObject and
     * toJSONArray.
     */
    private JSONObject toJSONObject(ReadableMap map) throws JSONException {
        JSONObject object = new JSONObject();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (map.getType(key)) {
                case Null:
                    object.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    object.put(key, map.getBoolean(key));
                    break;
                case Number:
                    object.put(key, map.getDouble(key));
                    break;
                case String:
                    object.put(key, map.getString(key));
                    break;
                case Map:
                    object.put(key, toJSONObject(map.getMap(key)));
                    break;
                case Array:
                    object.put(key, toJSONArray(map.getArray(key)));
                    break;
            }
        }
        return object;
    }

    /**
     * Array counterpart of toJSONObject. Elements keep their index order, and the same type rules
     * apply to each element.
     */
    private JSONArray toJSONArray(ReadableArray array) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    result.put(JSONObject.NULL);
                    break;
                case Boolean:
                    result.put(array.getBoolean(i));
                    break;
                case Number:
                    result.put(array.getDouble(i));
                    break;
                case String:
                    result.put(array.getString(i));
                    break;
                case Map:
                    result.put(toJSONObject(array.getMap(i)));
                    break;
                case Array:
                    result.put(toJSONArray(array.getArray(i)));
                    break;
            }
        }
        return result;
    }

    /**
     * @param ocProtocol 地址
     * @param dict       目的页面的参数
     */
    @ReactMethod
    public void goTo(String ocProtocol, ReadableMap dict) {
        // Calls that arrive less than 100 ms after the last accepted one, measured with
        // SystemClock.elapsedRealtime (wall time), return here without opening anything.
        if (SystemClock.elapsedRealtime() - lastTime < 100) {
            return;
        }

        Log.e("NativeJS", "ocProtocol=" + ocProtocol + ",dict=" + dict);
        // A protocol that matches no case opens nothing. It still reaches the lastTime update
        // below, so it also starts a new 100 ms window.
        switch (ocProtocol) {
            case "infor_article":
                //文章详情页
                Intent intent = new Intent(reactContext, ArticleActivity.class);
                // id, title, articleUrl and imageUrl are all read without hasKey checks. The id is
                // passed as a String by prefixing an empty string, so 42 becomes "42".
                intent.putExtra("id", "" + dict.getInt("id"));
                intent.putExtra("title", dict.getString("title"));
                intent.putExtra("url", dict.getString("articleUrl"));
                intent.putExtra("imageUrl", dict.getString("imageUrl"));
                // FLAG_ACTIVITY_NEW_TASK is required because reactContext is not an Activity, and
                // Android refuses startActivity from a non-activity context without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.startActivity(intent);
                break;
            case "infor_topic":
                //统一样式打开页面(广告页面)
                intent = new Intent(reactContext, AdSpecialActivity.class);
                // In this case every extra is optional. A missing key simply leaves that extra
                // out, unlike infor_article, where every key must be present.
                if (dict.hasKey("topicUrl")) {
                    intent.putExtra("url", dict.getString("topicUrl"));
                }
                if (dict.hasKey("imageUrl")) {
                    intent.putExtra("imageUrl", dict.getString("imageUrl"));
                }
                if (dict.hasKey("title")) {
                    intent.putExtra("title", dict.getString("title"));
                }
                if (dict.hasKey("justIncludeBackBtn")) {
                    intent.putExtra("justIncludeBackBtn", dict.getBoolean("justIncludeBackBtn"));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.startActivity(intent);
                break;
            case "settings-login":
                //登录页面
                intent = new Intent(reactContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.startActivity(intent);
                break;
            case "react_native":
            case "designer_tag_sift":
                //跳转到指定的React Native页面
                intent = new Intent(reactContext, ReactNativeCommonActivity.class);
                intent.putExtra("viewName", dict.getString("viewName"));
                // viewName must be present. A name unknown to excViewName still opens the page,
                // but with a null pageName.
                intent.putExtra("pageName", excViewName(dict.getString("viewName")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // data may be a map, a number or a string. Any other type, including null, adds no
                // data extra, and the page starts without one.
                if (dict.getType("data") == ReadableType.Map) {
                    ReadableMap rm = dict.getMap("data");
                    ReadableMapKeySetIterator it = rm.keySetIterator();
                    JSONObject jsonObject = new JSONObject();
                    while (it.hasNextKey()) {
                        String key = it.nextKey();
                        try {
                            // Unlike toJSONObject, this switch has no Null case, so null values
                            // are dropped from the map. A JSONException skips only the key that
                            // raised it.
                            switch (rm.getType(key)) {
                                case Number:
                                    jsonObject.put(key, rm.getDouble(key));
                                    break;
                                case Map:
                                    // Nested maps and arrays are converted to JSONObject or
                                    // JSONArray first.
                                    jsonObject.put(key, toJSONObject(rm.getMap(key)));
                                    break;
                                case Array:
                                    jsonObject.put(key, toJSONArray(rm.getArray(key)));
                                    break;
                                case Boolean:
                                    jsonObject.put(key, rm.getBoolean(key));
                                    break;
                                case String:
                                    jsonObject.put(key, rm.getString(key));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The map is passed as JSON text, which ReactNativeCommonActivity places into
                    // the initial props under data.
                    intent.putExtra("data", jsonObject.toString());
                } else if (dict.getType("data") == ReadableType.Number) {
                    // Number data is sent as integer text, so 7 becomes "7".
                    intent.putExtra("data", dict.getInt("data") + "");
                } else if (dict.getType("data") == ReadableType.String) {
                    intent.putExtra("data", dict.getString("data") + "");
                }
                reactContext.startActivity(intent);
                break;
            case "videoView":
                //视频播放页面
                intent = new Intent(reactContext, WebActivity.class);
                intent.putExtra("url", dict.getString("url"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.startActivity(intent);
                break;
            case "bbs-newTopic":
                //话题详情页面
                intent = new Intent(reactContext, NewTopicActivity.class);
                intent.putExtra("topicId", "" + dict.getInt("topicId"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.startActivity(intent);
                break;
            case "bbs-moreTag":
                //更多标签页面
                intent = new Intent(reactContext, MoreTagsActivity.class);
                // Type 0 marks the bbs tag list, while designer_alltag/ passes 1 to the same
                // activity. That case string includes the trailing slash, so "designer_alltag"
                // without it matches nothing.
                intent.putExtra("type", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.startActivity(intent);
                break;
            case "designer_alltag/":
                //更多标签页面
                intent = new Intent(reactContext, MoreTagsActivity.class);
                intent.putExtra("type", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.startActivity(intent);
                break;
            case "bbs-tagList":
                //标签列表页面
                intent = new Intent(reactContext, ReactNativeCommonActivity.class);
                intent.putExtra("viewName", "suiShouFaTagList");
                // The JSON is built by hand. tagId goes in unquoted, and JSONObject.quote escapes
                // the text: tagId 3 with text Sofa gives {"tagId":3,"tagName":"Sofa"}.
                intent.putExtra("data", "{\"tagId\":" + dict.getInt("tagId") + ",\"tagName\":" + JSONObject.quote(dict.getString("text")) + "}");
                intent.putExtra("pageName", "标签列表页");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.startActivity(intent);
                break;
            case "tryoutRule":
                //活动规则
                intent = new Intent(reactContext, WebActivity.class);
                intent.putExtra("title", "活动规则");
                // tryoutId must be a string in the map. For example, "9" produces
                // TRYOUT_RULE_DETAIL followed by ?tryoutId=9.
                intent.putExtra("url", URLConfig.TRYOUT_RULE_DETAIL + "?tryoutId=" + dict.getString("tryoutId"));
                intent.putExtra("pageName", "活动规则页");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.startActivity(intent);
                break;
        }
        // This runs only for calls that pass the throttle, so dropped calls do not push the window
        // forward.
        lastTime = SystemClock.elapsedRealtime();
    }

    @ReactMethod
    public void getPassportInfo(Callback callback) {
        // When nobody is logged in, the callback still receives a map, but an empty one.
        // JavaScript should therefore test for the account key rather than for null.
        Account account = AccountUtils.getLoginAccount(reactContext);
        WritableMap wm = Arguments.createMap();
        if (account != null) {
            wm.putString("account", account.getUserId());
            wm.putString("image", account.getPhotoUrl());
            wm.putString("username", account.getUsername());
            wm.putString("auth_token", account.getSessionId());
            wm.putInt("bind_type", account.getType());
        }
        callback.invoke(wm);
    }

    @ReactMethod
    public void back() {
        // Finishes the entry at index 0 of activityList, which is where each new
        // ReactNativeCommonActivity places itself.
        Activity activity = MagazineApplication.activityList.get(0);
        if (activity != null) {
            activity.finish();
        }
    }

    @ReactMethod
    public void enterPage(String pageName) {
        Activity activity = MagazineApplication.activityList.get(0);
        if (activity != null) {
            // Only a ReactNativeCommonActivity stores the name, so its own onResume reports this
            // page again when the user returns. Other activities get only the immediate page-view
            // report.
            if (activity instanceof ReactNativeCommonActivity){
                ((ReactNativeCommonActivity) activity).setPageName(pageName);
            }
            MoFangUtil.onResume(activity, pageName);
        }
    }

    @ReactMethod
    public void getVersionName(Callback callback){
        callback.invoke(Env.versionName);
    }

    @ReactMethod
    public void callShare(ReadableMap readableMap) {
        Log.e("PCUtils", "readableMap:" + readableMap);
        // activity is final so the ShareDialog listener below can capture it. wapUrl, title and
        // thumbPic are read without hasKey checks.
        final Activity activity = MagazineApplication.activityList.get(0);
        String shareUrl = readableMap.getString("wapUrl");
        String title = readableMap.getString("title");
        String imageUrl = readableMap.getString("thumbPic");
        MFSnsShareContent content = new MFSnsShareContent();
        content.setUrl(shareUrl);
        content.setWapUrl(shareUrl);
        // The hidden content is the hashtag followed by the share URL.
        content.setHideContent("#PCHouse家居杂志#" + shareUrl);
        // Html.fromHtml removes markup and decodes entities, so a title of A &amp; B is shared as
        // A & B.
        content.setTitle(Html.fromHtml(title).toString());
        content.setContent(Html.fromHtml(title).toString());
        content.setImage(imageUrl);
        MFSnsShareUtil.setImage(activity, imageUrl);
        content.setQqWeiboHideContent("#PCHouse家居杂志#" + shareUrl);
        final MFSnsShareContent finalContent = content;
        // When type is present, the share goes straight to one platform. Without it, a ShareDialog
        // lets the user choose, and the dialog also offers plain QQ, which the type strings do
        // not.
        if (readableMap.hasKey("type")) {
            int type=0;
            String source=readableMap.getString("type");
            // weibo maps to 0, weixin to 1, timeline to 2 and qzone to 3. Any other string gives
            // -1, which matches no case in the next switch, so nothing is shared.
            switch (source) {
                case "weibo":
                    type=0;
                    break;
                case "weixin":
                    type=1;
                    break;
                case "timeline":
                    type=2;
                    break;
                case "qzone":
                    type=3;
                    break;
                default:
                    type=-1;
                    break;
            }
            switch (type) {
                case 0:
                    //新浪
                    ShareUtils.share(activity, MFSnsShare.SHARE_SINA,finalContent);
                    break;
                case 2:
                    //微信朋友圈
                    ShareUtils.share(activity, MFSnsShare.SHARE_WECHAT_FRIEND,finalContent);
                    break;
                case 1:
                    //微信好友
                    ShareUtils.share(activity, MFSnsShare.SHARE_WECHAT,finalContent);
                    break;
                case 3:
                    //QQ空间
                    ShareUtils.share(activity, MFSnsShare.SHARE_TENCENT_ZONE,finalContent);
                    break;
            }
        } else {
            // Each dialog item shares the same finalContent; only the platform constant differs.
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.setOnItemClickListener(new ShareDialog.OnItemClickListener() {
                @Override
                public void shareToSina() {
                    //新浪
                    ShareUtils.share(activity, MFSnsShare.SHARE_SINA,finalContent);
                }

                @Override
                public void shareToQQ() {
                    //QQ
                    ShareUtils.share(activity, MFSnsShare.SHARE_TENCENT,finalContent);
                }

                @Override
                public void shareToQQzone() {
                    //QQ 空间
                    ShareUtils.share(activity, MFSnsShare.SHARE_TENCENT_ZONE,finalContent);
                }

                @Override
                public void shareToWeChat() {
                    //微信朋友圈
                    ShareUtils.share(activity, MFSnsShare.SHARE_WECHAT_FRIEND,finalContent);
                }

                @Override
                public void shareToWeChatFriends() {
                    //微信好友
                    ShareUtils.share(activity, MFSnsShare.SHARE_WECHAT,finalContent);
                }
            });
            shareDialog.show();
        }

    }
}
