/*
 * Builds the web page and API addresses the app opens, mostly by appending hash-routed paths and
 * query strings to bases from HttpConfig.getBaseUrl. Addresses held in vals are computed once,
 * when the companion object first initialises, so they keep the build mode and any backend.url
 * redirect seen at that moment. Addresses from functions are rebuilt on every call and take
 * parameters such as case, user or topic ids. Some addresses are fixed const strings that never go
 * through HttpConfig, so a backend.url property leaves them unchanged.
 */
package cn.com.fentara.magazine.common.config

import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.AppUtils

/**
 * describe: 项目的WebView地址管理.
 */
class UrlConfig {
    companion object {
        /**
         * 图形验证码验证的地址
         */
        const val CAPTCH_CHECK = "/captcha/slidecaptcha_check.jsp"
        /**
         * These relative paths have no leading slash, so they fit a base that already ends with
         * one, such as the passport base; CAPTCH_CHECK starts with a slash instead.
         */
        const val PASSPORT_MOBILE_LOGIN = "passport/mobile_login.jsp"
        const val PASSPORT_SEND_SMS = "api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8"

        /**
         * 图形验证码，以滑块的形式显示.
         * 获取验证码, 以URL访问。
         */
        var IMG_CAPTCHA = HttpConfig.onBackend(
                if (Constants.isDebug())
                    "http://qa-captcha3.homesite.example/captcha/v.jpg"
                else "https://captcha.homesite.example/captcha/v.jpg")


        /**
         * 头像上传地址
         */
        val uploadHeadUrl = HttpConfig.getBaseUrl(HttpConfig.URL_UPC) + "/upload_head.jsp"

        /**
         * 图片上传地址
         */
        val uploadImageUrl = HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER) + "/api/image/upload"


        /**
         * 图形验证码，滑块刷新的图片
         */
        const val CAPTCHA_SLIDECAPTCHAIMG = "captcha/slideCaptchaImg"

        /**
         * 图形验证码，滑块下的小块滑动图片
         */
        const val CAPTCHA_SLIDECAPTCHATHUMB = "captcha/slideCaptchaThumb"
        /**
         * Like the two captcha paths above, this has no leading slash, matching the captcha base,
         * which ends with one.
         */
        const val CAPTCHA_SLIDECAPTCHA_FLUSH = "captcha/slidecaptcha_flush.jsp"

        /**
         * Built once at companion initialisation. The NEW_DESIGNER base has no trailing slash, so
         * the appended path starts with /v-api/. The route after # stays in the fragment, so the
         * page script reads it and it is not sent to the server.
         */
        val appPermissionInfoUrl =
                "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/appPermissions?showShare=0"

        /**
         * The MROBOT base ends with a slash, so the path here starts without one. accountId is
         * appended as given, followed by an ampersand and Constants.COOKIE; the whole address is
         * rebuilt on every call.
         */
        fun deleteAccountUrl(accountId: String): String = HttpConfig.getBaseUrl(HttpConfig.URL_MROBOT) +
                "s/onlineinfo/passport/logoutNotice.xsp?color=fbe251&showShare=0&accountId=" + accountId +
                "&" + Constants.COOKIE

        /**
         * 三方分享列表
         */
        val thirdShareListUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/personList?showShare=0"

        /**
         * A fixed const address: neither the build mode nor the backend.url property changes it,
         * unlike the values built from getBaseUrl.
         */
        const val faBuXieYiUrl = "https://www1.homesite.example/app/20190312/fabuxieyi01/index.html?showShare=0"

        /**
         * 关于我们
         */
        val aboutUsUrl =
                "http://www.homesite.example/2012/0705/zt215364.html?showShare=0&app_version=${Constants.versionName}"

        /**
         * Also a fixed address on the release mrobot host, so debug builds use it too.
         */
        const val pcOnlineServiceUrl =
                "https://mrobot.homesite.example/v3/cms/protocol?showShare=0"

        /**
         * 每个案例的地址，用于分享
         */
        fun caseUrl(caseId: Int) = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/caseArt?caseId=$caseId"

        /**
         * 我的关注
         */
        val myAttentionUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/myAttention?showShare=0"

        /**
         * 设计师认证页
         */
        val designerVerifyUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/cmsArt?cmsIds=3154243&type=self&role=1"

        /**
         * 隐私政策完整地址
         */
        const val privacyPolicyFullUrl = "https://mrobot.homesite.example/s/magazine/nocache/pchouse/my/privacyPolicy.xsp?showShare=0"

        /**
         * 以游客进入APP
         */
        const val onlyVisitUrl = "https://newdesigner.homesite.example/v-api/#/selectCase"

        /**
         * 隐私政策地址
         */
        val privatePolicyUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/privacyPolicy?showShare=0"

        /**
         * 新建案例地址
         */
        val newCaseUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/editCase/houseSpace"

        /**
         * 草稿案例编辑地址
         */
        fun draftEditCaseUrl(caseId: String) = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/editCase/editCase?caseId=$caseId"

        /**
         * 案例预览地址
         */
        fun previewCaseDetailUrl(caseId: String) = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/editCase/scanCase?from=0&caseId=$caseId"

        /**
         * 跳转个人主页地址
         */
        fun userHomeUrl(userId: String) = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/designer?accountId=$userId&showNavBar=0"

        /**
         * 跳转最美国图集地址
         */
        val beautifulCountryUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/beautifulCountry?showNavBar=0"

        /**
         * 评优大赛地址
         */
        val awardUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/awardDetail?showNavBar=0"

        /**
         * 图片详情
         */
        fun photoDetailUrl(picId: String) = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/atlasArt?picId=$picId&showNavBar=0"

        /**
         * 获取个人信息采集列表页
         */
        fun getPersonalInformationCollectListUrl(): String {
            // 去掉登录cookie中的session id键名，只保留其值作为token
            val token = UserManager.getLoginCookie().replace("common_session_id1=", "")
                    .replace("common_session_id=", "")
            // Example: a debug cookie of common_session_id1=abc gives the token abc. The platform
            // value is chosen from AppUtils.isHarmonyOS() on each call.
            val platform = if (AppUtils.isHarmonyOS()) "harmony" else "android"
            // Debug builds insert a /test segment before /index.html. The token and platform sit
            // in the query after #, so the page script reads them rather than the server.
            return "https://www1.homesite.example/wap/personal-info-collection/front-end-projects" +
                    (if (Constants.isDebug()) "/test" else "") +
                    "/index.html#/personal-info/list?appCode=PCHouse&showShare=0&token=$token&platform=$platform"
        }

        /**
         * 设计师入驻
         */
        val designerHotListUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/designbrand?showNavBar=0"

        /**
         * 返回图集标签地址
         */
        val photoAlbumUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/atlas?showNavBar=1"

        /**
         * 话题详情地址
         */
        fun topicDetailUrl(topicId: Int) = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/topic?id=$topicId&showNavBar=0"

        /**
         * A null trendId is written as the text null, as Kotlin templates print it; isToCommit
         * defaults to false. Example: id 7 with isToCommit gives
         * .../topic/trends?id=7&showNavBar=0&locate=1.
         */
        fun topicTrendDetailUrl(trendId: String?, isToCommit: Boolean = false): String {
            val url = StringBuilder().apply {
                append("${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/topic/trends")
                append("?id=$trendId")
                append("&showNavBar=0")
                if (isToCommit) {
                    append("&locate=1")
                }
            }
            return url.toString()
        }

        /**
         * 话题列表
         */
        val topicListUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_PCHOUSE)}/topic?showNavBar=1"

        /**
         * 分享素材的URL
         */
        fun shareStuffUrl(picId: Int) = "${HttpConfig.getBaseUrl(HttpConfig.URL_M_PCHOUSE)}goodArt/p$picId"

        /**
         * 业主留言
         */
        val adviseUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/advise"

        /**
         * 聊天咨询列表
         */
        val chatAdviseUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/chatAdviseList"

        /**
         * 视频详情跳转地址
         */
        fun videoDetailUrl(videoId: String, tagName: String? = null) =
                StringBuilder().apply {
                    // pageNo is fixed at 1, and referId carries the video id.
                    append("${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/videoDetail")
                    append("?referId=$videoId")
                    append("&pageNo=1")
                    // tagName is added only when it is neither null nor blank, and goes in as
                    // given, without encoding.
                    if (!tagName.isNullOrBlank()) {
                        append("&tagName=$tagName")
                    }
                }.toString()

        /**
         * 合作产品
         */
        val cooperateUrl = "${HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)}/v-api/#/coopProduct"
    }
}
