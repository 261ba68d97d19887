/*
 * Central navigation helper that turns a target into a screen change: native screens are opened
 * with explicit Intents, Flutter pages through FlutterBoost, URLs in the in-app web view or the
 * system browser, and shopping links in store apps. Most native jumps build a new Intent,
 * optionally copy a caller's Bundle into its extras, set the target class, then call startActivity
 * or startActivityForResult. After that they override the transition with right_in/left_out.
 * Several entry points reach MainActivity and differ only in the extras they set. toBuyApp picks a
 * store helper by platform code and falls back to toSystemBrowser or toWebActivity when that
 * helper cannot open the link. No state is kept between calls.
 */
package cn.com.fentara.magazine.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity
import cn.com.fentara.magazine.modul.chat.ChatActivity
import cn.com.fentara.magazine.modul.designer.chat.ChatListActivity
import cn.com.fentara.magazine.modul.loagin.LoginActivity
import cn.com.fentara.magazine.modul.navigation.wx.WXHelper
import cn.com.fentara.magazine.modul.personal.collect.CollectActivity
import cn.com.fentara.magazine.modul.personal.management.AddTrendsActivity
import cn.com.fentara.magazine.modul.personal.management.AddTrendsContentActivity
import cn.com.fentara.magazine.modul.personal.management.EditIntoActivity
import cn.com.fentara.magazine.modul.personal.management.EditIntoChangeActivity
import cn.com.fentara.magazine.modul.personal.management.EditIntoCompanyChangeActivity
import cn.com.fentara.magazine.modul.personal.management.EditIntoCompanySizeChangeActivity
import cn.com.fentara.magazine.modul.personal.management.EditIntoDesignFeeActivity
import cn.com.fentara.magazine.modul.personal.management.ManagementActivity
import cn.com.fentara.magazine.modul.personal.management.OfficialContentActivity
import cn.com.fentara.magazine.modul.personal.management.ReleaseDynamicActivity
import cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionActivity
import cn.com.fentara.magazine.modul.personal.setting.SettingActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePassWordActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePhoneActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.PrivacyActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.SafetyCenterActivity
import cn.com.fentara.magazine.modul.personal.setting.info.AddTeamActivity
import cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoActivity
import cn.com.fentara.magazine.modul.personal.setting.info.InfoActivity
import cn.com.fentara.magazine.modul.personal.setting.msg.NewMyMessageActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListActivity
import cn.com.fentara.magazine.modul.topic.list.TrendListActivity
import cn.com.fentara.magazine.modul.topic.post.PostTopicComposeActivity
import cn.com.fentara.magazine.startup.AliInitializer
import cn.com.fentara.magezine.util.ContextHelper
import cn.com.pchouse.jd.JDHelper
import cn.com.fentara.ali.AliHelper

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.pc.privacylibrary.personalinfo.PersonInfoDownLoadActivity
import com.pc.privacylibrary.personalinfo.PersonInfoScanActivity
import com.pc.privacylibrary.systempermission.SystemPermissionActivity

class JumpUtils {
    companion object {

        fun operationJump(context: Context, contentModule: Int? = 1099,contentId:String?,url:String?,pageFrom: String? = null){
            when(contentModule){
                1003 ->{ //素材页面
                    // contentId is passed through unchanged, so it may be null here.
                    StuffListActivity.start(contentId, context)
                }
                else ->{ //h5
                   // A null url does nothing at all; a blank url reaches toWebActivity and is
                   // dropped there by its isBlank check.
                   url?.let { JumpUtils.toWebActivity(context, url, pageFrom = pageFrom?:"") }
                }
            }
        }

        /**
         * 进入商品列表
         */
        fun enterGoodsArtList(context: Context, id: String, productId: String) {
            // Targets MainActivity with the goods and product ids. It sets extra_from_h5 to true
            // and extra_from_user to false, the same two keys that backToHomeByH5 and
            // backToHomeByUser each set on their own.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("extra_goods_id", id)
            intent.putExtra("extra_product_id", productId)
            intent.putExtra("extra_from_h5", true)
            intent.putExtra("extra_from_user", false)
            // No FLAG_ACTIVITY_NEW_TASK is added, so callers are expected to pass an Activity
            // context.
            context.startActivity(intent)
        }


        /**
         * 返回主界面
         */
        fun enterHome(activity: Activity) {
            // Unlike the two backToHome functions, this one finishes the calling activity, so Back
            // from MainActivity does not return to it.
            val intent = Intent()
            intent.setClass(activity, MainActivity::class.java)
            intent.putExtra("extra_from_user", true)
            activity.startActivity(intent)
            // overridePendingTransition applies to the transition just requested, so it must
            // follow startActivity; it also comes before finish so the finish does not use the
            // default animation.
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
            activity.finish()
        }

        /**
         * h5触发返回主界面
         */
        fun backToHomeByH5(context: Context) {
            // Carries only extra_from_h5 and does not finish the caller, so the current screen
            // stays on the back stack under MainActivity.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("extra_from_h5", true)
            context.startActivity(intent)
        }

        /**
         * 返回主界面
         */
        fun backToHomeByUser(context: Context) {
            // Same as backToHomeByH5 but marks the jump with extra_from_user instead.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("extra_from_user", true)
            context.startActivity(intent)
        }





        /**
         * 进入隐私详情界面
         */
        fun toPrivacy(activity: Activity) {
            // Plain native jump with no extras and no result; most of the no-argument helpers
            // below follow this same four-step pattern.
            val intent = Intent()
            intent.setClass(activity, PrivacyActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转扫一扫处理界面
         */
        fun toPersonInfoScan(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, PersonInfoScanActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 下载文件界面
         */
        fun toPersonInfoDownLoad(bundle: Bundle, activity: Activity) {
            val intent = Intent()
            // putExtras copies every key of the caller's bundle into the Intent, so the target
            // reads exactly what the caller packed; the order relative to setClass does not
            // matter.
            intent.putExtras(bundle)
            intent.setClass(activity, PersonInfoDownLoadActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转系统权限管理界面
         */
        fun toSystemPermission(bundle: Bundle, activity: Activity) {
            // Same bundle-forwarding pattern as toPersonInfoDownLoad, aimed at the system
            // permission screen.
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, SystemPermissionActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转webView界面
         * @param context
         * @param url
         * @param webTitle
         * @param showNavBar
         * @param pageFrom
         * @param banLeftSlide
         * @param isScanModel
         */
        @JvmOverloads
        fun toWebActivity(
            context: Context,
            url: String,
            webTitle: String? = "",
            showNavBar: Boolean = false,
            pageFrom: String = "",
            banLeftSlide: Boolean = false,
            isScanModel: Boolean = false
        ) {
            // An empty or whitespace-only url returns silently without opening anything. Thanks to
            // @JvmOverloads, Java callers get overloads that drop trailing parameters and use the
            // defaults shown.
            if (url.isBlank()) {
                return
            }
            // The web view is started only if ContextHelper.getActivity resolves an Activity from
            // the given context; a null result means nothing opens and no error is raised.
            ContextHelper.getActivity(context)?.also {
                // The start call takes arguments in a different order from this function's
                // parameters (pageFrom before webTitle, showNavBar last), so keep the positions
                // aligned when editing either signature. A null webTitle becomes "".
                CommentWebViewActivity.start(it, url, pageFrom, webTitle?:"", banLeftSlide, isScanModel, showNavBar)
            }
        }

        /**
         * 跳转登录界面
         */
        fun toLoginActivity(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转到搜索
         */
        fun toSearchMain(searchEntrance: String) {
            //上报搜索记录的收集情况
            SafeManager.uploadCollectUserInfo("searchRecords" to "")
            // The Flutter side receives the entry point under the key fromType; requestCode -99 is
            // the same value used by toSearchResult.
            val map: MutableMap<String, Any> = HashMap()
            map["fromType"] = searchEntrance
            val options = FlutterBoostRouteOptions.Builder()
                .pageName("searchMainPage")
                .arguments(map)
                .requestCode(-99)
                .build()
            // Opens the Flutter page registered as searchMainPage with the map as its arguments;
            // no Android Context is needed because FlutterBoost works from its own instance.
            FlutterBoost.instance().open(options)
        }

        /**
         * 跳转到搜索结果页面
         * @param keyWord 搜索关键字
         * @param index 哪一项tab
         * @param fromType 搜索来源
         */
        fun toSearchResult(keyWord: String? = "", index: Int? = 0, fromType: String? = "") {
            // The argument map holds only non-null values, so every nullable parameter is replaced
            // with a default first. Example: toSearchResult(null, null, "home") sends
            // searchKeyword "", index 0, fromType "home".
            val map: Map<String, Any> = mapOf(
                "searchKeyword" to (keyWord ?: ""),
                "index" to (index ?: 0),
                "fromType" to (fromType ?: "")
            )
            val options = FlutterBoostRouteOptions.Builder()
                .pageName("searchResultPage")
                .arguments(map)
                .requestCode(-99)
                .build()
            FlutterBoost.instance().open(options)
        }

        /**
         * 跳转设置界面
         */
        fun toSetting(activity: Activity) {
            // Plain native jump to settings; it does not finish the caller, so Back returns here.
            val intent = Intent()
            intent.setClass(activity, SettingActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)

        }


        /**
         * 跳转安全中心页
         */
        fun toSafetyCenter(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, SafetyCenterActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转个人信息界面
         */
        fun toPersonInfo(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, PersonInfoActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转编辑信息界面
         */
        fun toEditInfo(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, InfoActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转设计师信息界面
         */
        fun toDesignerInfo(bundle: Bundle, activity: Activity, requestCode: Int) {
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, DesignerInfoActivity::class.java)
            // Because this uses startActivityForResult, the target's result comes back to the
            // caller's onActivityResult with this requestCode. The caller must choose a code that
            // is distinct among its own requests.
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转添加团队信息界面
         */
        fun toAddTeam(bundle: Bundle, activity: Activity, requestCode: Int) {
            // Same result-returning pattern as toDesignerInfo; the bundle carries whatever the
            // add-team screen needs to start.
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, AddTeamActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转编辑名称界面
         */
        fun toChangePersonName(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, ChangePersonNameActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转修改密码界面
         */
        fun toChangePassWord(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, ChangePassWordActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转编辑手机界面
         */
        fun toChangePhone(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, ChangePhoneActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转聊天列表界面
         */
        fun toChat(activity: Activity) {
            // Opens the chat list; toChatInfo below opens a single chat and forwards a bundle
            // instead.
            val intent = Intent()
            intent.setClass(activity, ChatListActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转聊天界面
         */
        fun toChatInfo(bundle: Bundle, activity: Activity) {
            val intent = Intent()
            // setClass runs before putExtras here, the reverse of the other helpers; for an
            // explicit Intent the order has no effect.
            intent.setClass(activity, ChatActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转系统消息界面
         */
        fun toNewMyMessage(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, NewMyMessageActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转管理界面
         */
        fun toManagement(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, ManagementActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转发布动态界面
         */
        fun toReleaseDynamic(activity: Activity, requestCode: Int) {
            // Returns a result but forwards no bundle, unlike the other result-returning helpers
            // nearby.
            val intent = Intent()
            intent.setClass(activity, ReleaseDynamicActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转官方界面
         */
        fun toOfficialContent(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, OfficialContentActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转个人操作加入动态界面
         */
        fun toAddTrends(bundle: Bundle, activity: Activity, requestCode: Int) {
            // Like the EditInto* helpers that follow, this forwards the bundle and expects a
            // result under requestCode. That lets the caller refresh the edited field when the
            // screen closes.
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, AddTrendsActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转个人操作加入动态内容界面
         */
        fun toAddTrendsContent(bundle: Bundle, activity: Activity, requestCode: Int) {
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, AddTrendsContentActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)

        }

        /**
         * 跳转个人信息切换返回
         */
        fun toEditIntoChange(bundle: Bundle, activity: Activity, requestCode: Int) {
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, EditIntoChangeActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转公司切换
         */
        fun toEditIntoCompanyChange(bundle: Bundle, activity: Activity, requestCode: Int) {
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, EditIntoCompanyChangeActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转公司规模切换
         */
        fun toEditIntoCompanySizeChange(bundle: Bundle, activity: Activity, requestCode: Int) {
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, EditIntoCompanySizeChangeActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 设计费
         */
        fun toEditIntoDesignFee(bundle: Bundle, activity: Activity, requestCode: Int) {
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, EditIntoDesignFeeActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }


        /**
         * 跳转个人信息进入返回
         */
        fun toEditInto(bundle: Bundle, activity: Activity, requestCode: Int) {
            // Entry screen of the edit-info flow; it uses the same forward-and-return pattern as
            // the change screens above.
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(activity, EditIntoActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转全屋案例页面
         */
        fun toWholeHouseCase() {
            // Opens a Flutter page by name only; it passes no arguments and sets no request code,
            // unlike the search pages.
            val options = FlutterBoostRouteOptions.Builder()
                .pageName("houseCasePage")
                .build()
            FlutterBoost.instance().open(options)
        }

        /**
         * 跳转商空页面
         */
        fun toBusinessSpace() {
            // Same argument-less Flutter jump as toWholeHouseCase, for the page registered as
            // businessSpacePage.
            val options = FlutterBoostRouteOptions.Builder()
                .pageName("businessSpacePage")
                .build()
            FlutterBoost.instance().open(options)
        }

        /**
         * 跳转订单界面
         */
        fun toOrderCondition(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, OrderConditionActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }

        /**
         * 跳转发布话题帖子编辑器
         */
        fun toPostTopicTrend(context: Context, topicName: String) {
            // Delegates to the compose screen's own start function, which decides how topicName is
            // passed along.
            PostTopicComposeActivity.start(context, topicName)
        }

        /**
         * 跳转系统浏览器
         */
        fun toSystemBrowser(context: Context, url: String) {
            // Uri.parse does not validate the string, so a malformed or unhandled url only fails
            // at startActivity. That failure, for example ActivityNotFoundException when no app
            // handles ACTION_VIEW, is caught and printed, so this function never throws an
            // Exception to its callers.
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 跳转我的收藏界面
         */
        fun enterCollectList(context: Context) {
            // Delegates entirely to CollectActivity.start, so any extras or flags are set there.
            CollectActivity.start(context)
        }

        /**
         * 跳转动态列表界面
         */
        fun enterTrendList(context: Context) {
            // Delegates entirely to TrendListActivity.start.
            TrendListActivity.start(context)
        }

        /**
         * Opens a purchase link in the app that matches platform. Code 2 tries
         * AliHelper.openTaobao, 3 tries AliHelper.openTmall, 1 tries JDHelper.openJD, 6 tries a
         * WXHelper mini program, 5 uses the in-app web view, and any other code uses the system
         * browser. userName, path and miniProgramType are used only by code 6.
         */
        fun toBuyApp(activity: Activity?, platform: Int?, url: String?, userName: String ? = null, path: String ? = null, miniProgramType : Int = 0/*0发布版 1测试版 2体验版*/) {
            // Returns with no action if platform is null, url is null or blank, or activity is
            // null; this check also lets the branches below use url and activity as non-null.
            if (platform == null || url.isNullOrBlank() || activity == null) return
            when (platform) {
                2 -> {  //淘宝
                    // The link is opened only from onSuccess, after the Alibaba trade SDK has
                    // finished initialising, so the jump happens asynchronously and not before
                    // init returns.
                    AliInitializer.init(App.mContext as App, object : AlibcTradeInitCallback {
                        override fun onSuccess() {
                            // If openTaobao reports false, the same url goes to the system browser
                            // instead.
                            if (!AliHelper.openTaobao(activity, url)) {
                                toSystemBrowser(activity, url) //打不开淘宝跳浏览器
                            }
                        }
                        // When initialisation fails this callback does nothing, so the user gets
                        // neither the app nor the browser fallback.
                        override fun onFailure(code: Int, msg: String) {}
                    })
                }
                3 -> {  //天猫
                    // Same init-then-open sequence as code 2, using openTmall.
                    AliInitializer.init(App.mContext as App, object : AlibcTradeInitCallback {
                        override fun onSuccess() {
                            if (!AliHelper.openTmall(activity, url)) {
                                toSystemBrowser(activity, url) //打不开天猫跳浏览器
                            }
                        }

                        // As in code 2, a failed init opens nothing.
                        override fun onFailure(code: Int, msg: String) {
                        }
                    })
                }
                1 -> {  //京东
                    // JDHelper reports success through the lambda's boolean; only false triggers
                    // the browser fallback.
                    JDHelper.openJD(activity, url) {
                        if (!it) {
                            toSystemBrowser(activity, url) //打不开京东跳浏览器
                        }
                    }
                }
                6 -> {  //微信小程序
                    // Short-circuit order matters: a missing userName or path skips the
                    // mini-program attempt and goes straight to the web view. Example: userName
                    // "abc" with path null calls toWebActivity(activity, url). Unlike the store
                    // branches, the fallback here is the in-app web view, not the system browser.
                    if (userName == null || path == null || !WXHelper.openMiniProgram(activity, userName, path, miniProgramType)) {
                        toWebActivity(activity, url)
                    }
                }
                5 -> { //h5
                    // Uses toWebActivity's defaults: empty title, no nav bar, empty pageFrom, left
                    // slide allowed and scan mode off.
                    toWebActivity(activity, url)
                }
                else -> { //其他
                    // Any unlisted code reaches the system browser, for example 0, 4 or 7, and so
                    // does a code such as 5 only if the branches above change.
                    toSystemBrowser(activity, url)
                }
            }
        }
    }
}
