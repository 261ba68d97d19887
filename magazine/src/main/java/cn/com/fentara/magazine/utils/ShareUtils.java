/*
 * Wraps the MFSns library so screens can check or clear authorization for each platform, post text
 * or pictures directly with the stored access token and open id, or run the library's own share
 * flow. share() stores the content in a static field and builds one static listener on its first
 * call. It then either shares at once or first runs SSO login and shares from that login's success
 * callback. Every later share reuses the same listener, which reads the static content when a
 * platform reports success, so the statistics sent to Mofang carry the URL of whatever share()
 * last received.
 */
package cn.com.fentara.magazine.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.MagazineApplication;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.io.File;

/**
 *分享工具类
 */
public class ShareUtils {

    /**
     * Stays null until the first share() call, then is reused by every later call; getListener()
     * returns this same value.
     */
    private static MFSnsShareListener listener;

    // 当前分享的内容，供共用的监听器统计使用
    private static MFSnsShareContent currentShareContent;

    /**
     * 判断是否授权新浪微博
     * @param context
     * @return
     */
    public static boolean isLoginSina(Context context) {
       // The same id 1 is checked again in share() before a SHARE_SINA share, so the two checks
       // must change together.
       return MFSnsUtil.isAuthorized(context, 1);
    }

    /**
     * 判断是否授权qq空间
     * @param context
     * @return
     */
    public static boolean isLoginQzone(Context context){
        return MFSnsUtil.isAuthorized(context, 3);
    }

    /**
     * 判断是否授权腾讯微博
     * @param context
     * @return
     */
    public static boolean isLoginTencent(Context context) {
        return MFSnsUtil.isAuthorized(context, 2);
    }

    /**
     * 分享到新浪微博
     * @param file
     * @return
     */
    public static String share2SinaWeiBo(Context context, String text, File file) {
        // Both credentials come from the stored open user for id 1. The upload runs on the
        // caller's thread, and the library's raw response string is returned without parsing.
        String accessToken = MFSnsUtil.getOpenUser(context, 1).getAccessToken();
        String openId = MFSnsUtil.getOpenUser(context, 1).getOpenId();
        String result = MFSnsUtil.uploadWithPic(1, text, accessToken, openId, file);
        return result;
    }

    /**
     * 分享到腾讯微博
     * @param context
     */
    public static String share2TencentWeiBo(Context context, String text, File file) {

        // Same steps as share2SinaWeiBo, but with platform id 2 for both the credentials and the
        // upload.
        String accessToken = MFSnsUtil.getOpenUser(context, 2).getAccessToken();
        String openId = MFSnsUtil.getOpenUser(context, 2).getOpenId();
        String result = MFSnsUtil.uploadWithPic(2, text, accessToken, openId, file);
        return result;
    }

    /**
     * 分享到QQ空间
     * @param context
     */
    public static String share2Qzone(Context context, String text){
        String accessToken = MFSnsUtil.getOpenUser(context, 3).getAccessToken();
        String openId = MFSnsUtil.getOpenUser(context, 3).getOpenId();
        String result = MFSnsUtil.addShare(text,accessToken,openId,null,"呵呵","呵呵","http://www.baidu.com");
        return result;
    }

    /**
     * 发送图片到腾讯
     * @param context
     * @param file
     */
    public static void sharePicToTencent(Context context, final File file){

        // The credentials are read on the calling thread before the worker starts. The upload's
        // result is discarded, so the caller gets no signal of success or failure.
        final String accessToken = MFSnsUtil.getOpenUser(context, 3).getAccessToken();
        final String openId = MFSnsUtil.getOpenUser(context, 3).getOpenId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                MFSnsUtil.uploadWithPicToTencent("",accessToken,openId,file);
            }
        }).start();
    }

    /**
     * 注销授权信息
     * @param context
     * @param style  授权平台类型
     */
    public static boolean loginOut(Context context, int style){
        // Passes the platform id and the library's boolean result straight through.
        return MFSnsUtil.loginOut(context, style);
    }

    /**分享
     * @param shareType 为MFSnsShare类中的常量
     * @param shareContent
     */
    public static void share(final Activity activity, final int shareType, final MFSnsShareContent shareContent){
        // A fresh MFSnsShare is made on each call. The login callbacks below capture it, so a
        // share that waits for login still uses this instance.
        final MFSnsShare mfSnsShare = new MFSnsShare();
        // This must be set before the share starts, because the shared listener reads it in its
        // success callbacks. If share() is called again before the first share reports back, the
        // first share's events carry the second URL.
        currentShareContent = shareContent;
        if(listener==null){
            // Most platform success callbacks log a share event with a platform label, plus an
            // extended event with the shared URL under a per-platform event id. Both failure
            // callbacks are empty, so failures are silent.
            listener = new MFSnsShareListener(){

                @Override
                public void onWeiXinNoSupported(Context mContext,boolean is_weixin_intall) {
                    // When the flag is true this callback does nothing.
                    if(!is_weixin_intall)
                        ToastUtils.showShort(mContext, "请先安装微信客户端");
                }

                @Override
                public void onWeiXinFriendsSucceeded(Context mContext) {
                    Mofang.onEvent(mContext, "share", "微信朋友圈");
                    // The shareContent passed to share() must be non-null, or this dereference
                    // throws.
                    Mofang.onExtEvent(mContext, 7198, "event",currentShareContent.getUrl(),0,null,null,null);
                }

                @Override
                public void onWeiXinSucceeded(Context mContext) {
                    Mofang.onEvent(mContext, "share", "微信好友");
                    Mofang.onExtEvent(mContext, 7198, "event",currentShareContent.getUrl(),0,null,null,null);
                }

                @Override
                public void onTencentWeiBoSucceeded(Context mContext) {
                    Mofang.onEvent(mContext, "share", "腾讯微博");
                    Mofang.onExtEvent(mContext, 7200, "event",currentShareContent.getUrl(),0,null,null,null);

                }

                @Override
                public void onRenrenSucceeded(Context mContext) {

                }

                @Override
                public void onTencentQQSucceeded(Context mContext, Object values) {
                    Mofang.onEvent(mContext,"share","QQ好友");
                    Mofang.onExtEvent(mContext, 7202,"event",currentShareContent.getUrl(),0,null,null,null);
                    Log.e("ShareUtils","onTencentQQSucceeded " + values);
                    ToastUtils.showShort(mContext, "分享成功");
                }
                @Override
                public void onTencentFailed(Context mContext, Object response) {
                }

                @Override
                public void onTencentQzoneSucceeded(Context mContext) {
                    Mofang.onEvent(mContext, "share", "QQ空间");
                    Mofang.onExtEvent(mContext, 7201,"event",currentShareContent.getUrl(),0,null,null,null);
                    ToastUtils.show(mContext,"分享成功",Toast.LENGTH_SHORT);
                }

                @Override
                public void onSinaSucceeded(Context mContext) {
                    ToastUtils.show(mContext,"分享成功",Toast.LENGTH_SHORT);
                    Mofang.onEvent(mContext, "share", "新浪微博");
                    Mofang.onExtEvent(mContext, 7199,"event",currentShareContent.getUrl(),0,null,null,null);
                }


                // This generic success callback shows a toast but records no statistics.
                @Override
                public void onSucceeded(Context mContext) {
                    ToastUtils.show(mContext,"分享成功",Toast.LENGTH_SHORT);
                    Log.e("ArticleActivity","ArticleActivity onSucceeded "+ mContext.getClass().getSimpleName());
                }

                @Override
                public void onFailed(Context mContext, String result) {
                }

                @Override
                public void onTextSharedCopy(Context paramContext) {

                }
                @Override
                public void onWeiBoShareLoginSuccess(Context paramContext) {
                    Log.i("ArticleActivity", "onWeiBoShareLoginSuccess");
                }

                @Override
                public void onWeiBoShareStep(Context paramContext) {
                    Log.i("ArticleActivity", "onWeiBoShareStep");
                }
                // This casts to Activity, and onPause does the same, so the library must pass an
                // Activity here or a ClassCastException is thrown.
                @Override
                public void onResume(Context paramContext){
                    MoFangUtil.onResume((Activity)paramContext,"分享");
                }
                @Override
                public void onPause(Context paramContext) {
                    Mofang.onPause((Activity)paramContext);
                }

                @Override
                public void onSelectedPause(Context paramContext){
                    super.onSelectedPause(paramContext);
                }

                @Override
                public void onSelectedResume(Context paramContext){
                    super.onSelectedResume(paramContext);
                }
            };
        }


        // Taken from the application class and dereferenced only in the branches that need a
        // login.
        MFSnsSSOLogin mfSnsSSOLogin=MagazineApplication.sSsoLogin;

        // Sina shares check id 1 and both Tencent share types check id 3. When not authorized, the
        // share waits in the login's onSucceeded, so if login never succeeds the share never
        // starts.
        if (shareType == MFSnsShare.SHARE_SINA) {
            if (!MFSnsUtil.isAuthorized(activity, 1)) {
                mfSnsSSOLogin.SSOLogin(activity, 1, new MFSnsAuthListener() {

                    @Override
                    public void onSucceeded(Context context, MFSnsUser user) {
                        mfSnsShare.share(activity, shareType, shareContent, listener);
                    }
                });
            } else {
                mfSnsShare.share(activity, shareType, shareContent, listener);
            }
        } else if (shareType == MFSnsShare.SHARE_TENCENT ||shareType == MFSnsShare.SHARE_TENCENT_ZONE) {
            if (!MFSnsUtil.isAuthorized(activity, 3)) {
                mfSnsSSOLogin.SSOLogin(activity, 3, new MFSnsAuthListener() {

                    @Override
                    public void onSucceeded(Context context, MFSnsUser user) {
                        mfSnsShare.share(activity, shareType, shareContent, listener);
                    }
                });
            } else {
                mfSnsShare.share(activity, shareType, shareContent, listener);
            }
        } else {
            // Other share types go straight to the library with no authorization check here.
            mfSnsShare.share(activity, shareType, shareContent, listener);
        }

    }

    /**
     * Returns null until share() has run once.
     */
    public static MFSnsShareListener getListener(){
        return listener;
    }
}
