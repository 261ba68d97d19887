/*
 * Builds analytics event payloads and passes each one to SensorsUtils.track, with one method per
 * event name. Every method creates a fresh JSONObject, fills it with fixed property keys, then
 * calls track once. No state is kept between calls, so the methods can be called in any order.
 * Many optional strings go through putNotBlank, which drops blank values, and a null passed to put
 * removes the key, so missing data is left out of the payload. A JSONException from put is caught
 * and printed, and in every method except senPChouseRegisterWakeup this also skips the track call.
 * The ad, popup and product exposure methods return before building anything when the id is null.
 */
package cn.com.fentara.magazine.common.sensor

import cn.com.fentara.magazine.common.manager.UserManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no fields; each method works only on its own local JSONObject, so calls share no data inside
 * this object.
 */
object SensorsManager {
    /**
     * Returns the object itself as a static getInstance() for Java callers, so every caller gets
     * the same stateless instance.
     */
    @JvmStatic
    val instance: SensorsManager get() = this

    /**
     * 首页入口点击事件
     * @param belongPage  所在页(冷启动/首页/找新房/房东端/灵感页/我的页)，上报时加上【】
     * @param homeEntranceName 所在页为首页,入口名称(置业指南/广深新房/直播/相册/限时钜惠/新楼盘/全部)
     * @param designerPage  所在页为房东端,入口名称(名师直播/发视频/申请入住/好友邀请/官方合作/指南)
     * @param myPage 所在页为我的页,入口名称(消息/发布/猜你喜欢/我的更多)
     */
    fun senPChouseEntranceClick(
        belongPage: String? = null,
        homeEntranceName: String? = null,
        designerPage: String? = null,
        myPage: String? = null
    ) {
        // Each entrance name is dropped when it is null or blank, so a call with only belongPage
        // set sends just the page key.
        val jsonObject = JSONObject()
        try {
            // The 【】 wrapping is required for this property. A null belongPage omits this key;
            // otherwise it is sent wrapped, even when every other argument is null.
            jsonObject.putNotBlank("PChouse_belong_page", belongPage?.let { "【$it】" })
            // Each entrance name is meant for one belongPage, but nothing enforces that: if
            // several are passed, every non-blank one is sent in the same event.
            jsonObject.putNotBlank("PChouse_homepage_entrance_name", homeEntranceName)
            jsonObject.putNotBlank("PChouse_designer_personalPage_entrance_name", designerPage)
            jsonObject.putNotBlank("PChouse_myPage_entrance_name", myPage)
            SensorsUtils.track("PChouseEntranceClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** 房东端IM打开成功失败原因上报 */
    fun senPChouseIMOpen(isSuccess: Boolean, failReason: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_im_open_is_success", isSuccess)
            // A null failReason is passed to put, which removes the key, so a call with null sends
            // only the success flag.
            jsonObject.put("PChouse_im_open_fail_reason", failReason)
            SensorsUtils.track("PChouseIMOpen", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** 切换后台返回前台 wakeup_reason 判断标识，默认（自主行为） */
    fun senPChouseRegisterWakeup(wakeupReason: String = "自主行为") {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_wakeup_reason", wakeupReason)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Unlike the other methods, track is outside the try, so the event is still sent if the
        // put throws, just without the reason key.
        SensorsUtils.track("PChouseRegisterWakeup", jsonObject)
    }

    /** 大V在线时长 */
    fun senPChouseOnlineClick(designerId: String) {
        val jsonObject = JSONObject()
        try {
            // The id is put as is rather than through putNotBlank, so an empty designerId is still
            // reported.
            jsonObject.put("PChouse_designer_id", designerId)
            SensorsUtils.track("PChouseOnlineClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** 收藏按钮点击事件 contentUrl 位于作品页方案详情页填写 belongPage非必传 */
    fun senPChouseFavoriteButtonClick(
        isFavourite: Boolean,
        belongPage: String?,
        contentName: String?,
        contentId: String?,
        contentUrl: String?
    ) {
        val jsonObject = JSONObject()
        try {
            // The flag is put directly while each string goes through putNotBlank, so the event is
            // sent even when every string is null or blank, carrying only this flag.
            jsonObject.put("PChouse_Success_or_not", isFavourite)
            jsonObject.putNotBlank("PChouse_belong_page", belongPage)
            jsonObject.putNotBlank("PChouse_content_id", contentId)
            jsonObject.putNotBlank("PChouse_content_name", contentName)
            jsonObject.putNotBlank("PChouse_content_detail_url", contentUrl)
            SensorsUtils.track("PChouseFavoriteButtonClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** 喜欢按钮点击事件 contentUrl 位于作品页方案详情页填写 belongPage非必传 */
    fun senPChouseLikeButtonClick(
        isLike: Boolean,
        belongPage: String?,
        contentName: String?,
        contentId: String?,
        contentUrl: String?
    ) {
        val jsonObject = JSONObject()
        try {
            // Uses the same keys as senPChouseFavoriteButtonClick; only the event name passed to
            // track differs, so the two payloads match only while their keys do.
            jsonObject.put("PChouse_Success_or_not", isLike)
            jsonObject.putNotBlank("PChouse_belong_page", belongPage)
            jsonObject.putNotBlank("PChouse_content_id", contentId)
            jsonObject.putNotBlank("PChouse_content_name", contentName)
            jsonObject.putNotBlank("PChouse_content_detail_url", contentUrl)
            SensorsUtils.track("PChouseClickTheLikeButton", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 关注按钮点击事件
     * @param isFocus  关注是否成功(是|否)
     * @param belongPage 所在页(首页|相册|作品页|房东页房东列表|房东主页|房东主页作品列表|房东主页动态列表|房东个人页房东关注列表
     * |房东个人页正在关注列表|房东个人页粉丝列表|个人页房东关注列表|个人页正在关注列表|个人页粉丝列表|个人页相册列表|搜索结果页|关注列表)
     * @param followUserId 关注对象Id
     * @param followUserName 关注对象名称
     * @param contentId 内容ID
     * @param contentName 内容名称
     * @param contentUrl 内容url
     */
    fun senPChouseFollowButtonClick(
        isFocus: Boolean,
        belongPage: String?,
        followUserId: String,
        followUserName: String,
        contentId: String,
        contentName: String?,
        contentUrl: String?
    ) {
        val jsonObject = JSONObject()
        try {
            // This success key differs from the one used by the favorite and like events.
            jsonObject.put("PChouse_Click_is_Success", isFocus)
            jsonObject.putNotBlank("PChouse_belong_page", belongPage)
            // followUserId, followUserName and contentId are non-null, but they still go through
            // putNotBlank, so an empty value is dropped instead of being sent as an empty string.
            jsonObject.putNotBlank("PChouse_follow_designer_id", followUserId)
            jsonObject.putNotBlank("PChouse_follow_designer_name", followUserName)
            jsonObject.putNotBlank("PChouse_content_id", contentId)
            jsonObject.putNotBlank("PChouse_content_name", contentName)
            jsonObject.putNotBlank("PChouse_content_detail_url", contentUrl)
            SensorsUtils.track("PChouseFollowButtonClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** 内容分享
     * shareRouteResult 分享途径：0 微信好友，1 朋友圈，3 复制链接，4 保存海报，其他不上报
     */
    fun senPChouseContentShare(
        contentCategory: String?,
        contentDetailUrl: String?,
        contentId: String?,
        contentName: String?,
        shareRouteResult: Int,
        shareContent: String? = "链接"
    ) {
        // Code 2, or any value not listed below, leaves shareRoute null. For example,
        // shareRouteResult = 2 gives null, putNotBlank passes that null to put, and the event is
        // still sent without a route key.
        var shareRoute: String? = null
        when (shareRouteResult) {
            0 -> shareRoute = "微信好友"
            1 -> shareRoute = "朋友圈"
            3 -> shareRoute = "复制链接"
            4 -> shareRoute = "保存海报"
        }
        val jsonObject = JSONObject()
        try {
            // The sharer id is read from UserManager when the event fires and is put as is, not
            // through putNotBlank.
            jsonObject.put("PChouse_sharer_id", UserManager.getUserId())
            jsonObject.putNotBlank("PChouse_content_category", contentCategory)
            jsonObject.putNotBlank("PChouse_content_detail_url", contentDetailUrl)
            jsonObject.putNotBlank("PChouse_content_id", contentId)
            jsonObject.putNotBlank("PChouse_content_name", contentName)
            jsonObject.putNotBlank("PChouse_share_route", shareRoute)
            // shareContent defaults to "链接"; an explicit null or blank value drops the key.
            jsonObject.putNotBlank("PChouse_share_content", shareContent)
            SensorsUtils.track("PChouseContentShare", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun senPChouseScreen(tag: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_designer_table_tag", tag)
            SensorsUtils.track("PChouseScreen", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** 发布动态按钮点击事件
     * @param isPostSuccess 是否成功(发布提交成功|点击但未发布|已经点击过一次，点击了取消)
     * @param topicName 所在页（发布页|回复页）如果为回复页：topic_name 为回复标题  topic_id 话题id
     */
    fun senPChouseDynamicReleaseButtonClick(
        isPostSuccess: Boolean,
        topicName: String,
        trendId: String? = null,
        trendTitle: String? = null,
        trendUrl: String? = null
    ) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_click_whether_to_publish_successfully", isPostSuccess)
            // The user id comes from UserManager at the moment the event fires.
            jsonObject.put("PChouse_user_id", UserManager.getUserId())
            // topicName is stored under the belong-page key with plain put, so unlike the content
            // fields below it is sent even when blank.
            jsonObject.put("PChouse_belong_page", topicName)
            jsonObject.putNotBlank("PChouse_content_id", trendId)
            jsonObject.putNotBlank("PChouse_content_name", trendTitle)
            jsonObject.putNotBlank("PChouse_content_detail_url", trendUrl)
            SensorsUtils.track("PChouseDynamicReleaseButtonClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 商品的浏览点击事件
     *
     * @param clickEntrance "方案详情页","灵感页", "作品页", "商城"
     * @param productPrice  能解析为数字时按数字上报，否则按原字符串上报
     * @param picId         序号（期刊id，作品id，灵感id传入）
     * @param productFilter 表示筛选的商品品类 如小饰品 卫生设备 别墅别院 等
     */
    fun senPChouseProductClick(
        productId: Int,
        productName: String,
        clickEntrance: String,
        productPrice: String,
        clickLocation: String,
        picId: Int?,
        productFilter:String? = null
    ) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_content_id", productId)
            jsonObject.put("PChouse_content_name", productName)
            jsonObject.put("PChouse_content_entrance", clickEntrance)
            // A numeric price is sent as a Float and any other text as the original String, e.g.
            // "199.5" goes out as 199.5 and "面议" as "面议". Text that parses to NaN or Infinity
            // makes put throw JSONException, so the catch skips the track call.
            jsonObject.put("PChouse_product_price", productPrice.toFloatOrNull() ?: productPrice)
            jsonObject.put("PChouse_belong_location", clickLocation)
            // picId is sent as a number here; a null picId removes the key.
            jsonObject.put("PChouse_image_id", picId)
            jsonObject.putNotBlank("PChouse_product_filter", productFilter)
            SensorsUtils.track("PChouseProductClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 表示商城页面筛选的商品品类
     */
    fun senPChouseProductFilter(filterName: String) {
        val jsonObject = JSONObject()
        try {
            // filterName is put as is, so it is sent even when blank, unlike the optional filter
            // in senPChouseProductClick.
            jsonObject.put("PChouse_product_filter", filterName)
            SensorsUtils.track("PChouseProductFilter", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 表示用户是否喜欢这个商品
     */
    fun senPChouseProductLikeClick(isLike: Boolean, contentId: String) {
        val jsonObject = JSONObject()
        try {
            // Uses the same keys as setPChouseProductSave; only the event name differs.
            jsonObject.put("PChouse_is_success", isLike)
            jsonObject.put("PChouse_content_id", contentId)
            SensorsUtils.track("PChouseProductLikeClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 表示用户是否收藏该商品
     */
    fun setPChouseProductSave(isCollect: Boolean, contentId: String) {
        val jsonObject = JSONObject()
        try {
            // The collect flag shares the success key with the product like event.
            jsonObject.put("PChouse_is_success", isCollect)
            jsonObject.put("PChouse_content_id", contentId)
            SensorsUtils.track("PChouseProductSave", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun senPChouseProductView() {
        val jsonObject = JSONObject()
        try {
            // The view count is the constant 10 on every call; callers pass no count.
            jsonObject.put("PChouse_productview_num", 10)
            SensorsUtils.track("PChouseProductView", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun senPChouseProductShare(contentId: Int) {
        val jsonObject = JSONObject()
        try {
            // Success is always reported as true; this method has no way to report a failed share.
            jsonObject.put("PChouse_is_success", true)
            jsonObject.put("PChouse_content_id", contentId)
            SensorsUtils.track("PChouseProductShare", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 表示用户购买商品的点击事件
     *
     * @param clickEntrance "方案详情页", "作品页", "商品页", "商城"
     * @param productPrice  能解析为数字时按数字上报，否则按原字符串上报
     * @param picId         序号（期刊id，作品id，灵感id传入）
     */
    fun senPChouseProductPurchaseClick(
        productId: Int,
        productName: String,
        clickEntrance: String,
        productPrice: String,
        picId: Int?
    ) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_content_id", productId)
            jsonObject.put("PChouse_content_name", productName)
            jsonObject.put("PChouse_content_entrance", clickEntrance)
            // Same price rule as senPChouseProductClick: numeric text is sent as a Float, anything
            // else as the String, and NaN or Infinity skips the event through the catch.
            jsonObject.put("PChouse_product_price", productPrice.toFloatOrNull() ?: productPrice)
            // Unlike senPChouseProductClick, the image id is sent as a String, so 12 arrives as
            // "12"; a null picId stays null and drops the key.
            jsonObject.putNotBlank("PChouse_image_id", picId?.toString())
            SensorsUtils.track("PChouseProductPurchaseClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 产品banner点击埋点
     *
     * @param location 为section（业主home页面），product(电商home页)
     * @param productViewNum 不为空时上报其加一后的值
     */
    fun senPChouseProductBannerClick(contentId: String, location: String, productViewNum: Int? = null) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_content_id", contentId)
            jsonObject.put("PChouse_belong_location", location)
            if (productViewNum != null) {
                // Reports one more than the given count, e.g. 4 is sent as 5; a null count omits
                // the key entirely.
                jsonObject.put("PChouse_productview_num", productViewNum+1)
            }
            SensorsUtils.track("PChouseProductBannerClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun senPChouseCommentPanelClick(belongPage: String, belongLocation: String) {
        val jsonObject = JSONObject()
        try {
            // Both values are put as is, so blank strings are still sent.
            jsonObject.put("PChouse_belong_page", belongPage)
            jsonObject.put("PChouse_belong_location", belongLocation)
            SensorsUtils.track("PChouseCommentPanelClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun senPChouseMomentsCommentClick(contentId: String, contentName: String, belongPage: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_content_id", contentId)
            jsonObject.put("PChouse_content_name", contentName)
            // The belongPage argument is stored under the belong-location key, not the belong-page
            // key used by senPChouseCommentPanelClick.
            jsonObject.put("PChouse_belong_location", belongPage)
            SensorsUtils.track("PChouseMomentsCommentClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun senPChouseProductPageExposure(belongPage: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_belong_page", belongPage)
            SensorsUtils.track("PChouseProductPageExposure", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 开屏广告曝光，content_id为广告ID
     */
    fun senPChouseOpenAdvExpose(contentId: String?) {
        // A null ad id means no event at all, not an event without the key.
        if (contentId == null) return

        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_content_id", contentId)
            SensorsUtils.track("PChouseOpenAdvExpose", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 开屏广告点击
     */
    fun senPChouseOpenAdvClick(contentId: String?) {
        // Returns before tracking, so a click on an ad with no id is never counted.
        if (contentId == null) return

        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_content_id", contentId)
            SensorsUtils.track("PChouseOpenAdvClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 弹窗广告曝光 belongPage 弹窗所在的页面
     * 首页——“home”
     * 房东页——“designer”
     * 房东个人页——“mine”
     * 试一试——“trySubscribe”
     * 自定义页面——C_+“自定义页面URL”
     */
    fun senPChousePopUpAdvExpose(contentId: String?, belongPage: String) {
        // A null id stops the event; belongPage is sent as given, in the formats listed above.
        if (contentId == null) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_content_id", contentId)
            jsonObject.put("PChouse_belong_page", belongPage)
            SensorsUtils.track("PChousePopUpAdvExpose", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 弹窗广告点击
     * @param closeWay "点击拒绝" "点击X" "点击广告"
     * @param belongPage 弹窗所在的页面 含义同senPChousePopUpAdvExpose
     */
    fun senPChousePopUpAdvClick(contentId: String?, belongPage: String, closeWay: String) {
        // Uses the same null-id guard as the popup exposure, so an ad with a null id produces
        // neither an exposure nor a click event here.
        if (contentId == null) return

        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_content_id", contentId)
            jsonObject.put("PChouse_belong_page", belongPage)
            // closeWay is put as is; a string outside the three listed labels is sent unchanged.
            jsonObject.put("PChouse_close_way", closeWay)
            SensorsUtils.track("PChousePopUpAdvClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 商品来自：供应商提交商品
     * @param belongLocation "banner"
     */
    fun senPChouseSupplierProductClick(belongLocation: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_belong_location", belongLocation)
            SensorsUtils.track("PChouseSupplierProductClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 商品曝光
     */
    fun senPChouseProductExpose(contentId: String?) {
        // Same null-id guard as the ad events, but an empty id still passes and is sent.
        if (contentId == null) {
            return
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PChouse_content_id", contentId)
            SensorsUtils.track("PChouseProductExpose", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 首页banner 的点击事件
     * @param contentId banner的id
     * @param location banner部署在第几个位置
     * @param contentName banner的名称
     */
    fun senPChouseHomeBannerClick(contentId: String?,location: String, contentName: String?) {
        val jsonObject = JSONObject()
        try {
            // There is no null guard here: a null contentId or contentName is passed to put, which
            // drops that key, and the click is still sent with the location.
            jsonObject.put("PChouse_content_id", contentId)
            jsonObject.put("PChouse_belong_location", location)
            jsonObject.put("PChouse_content_name",contentName)
            SensorsUtils.track("PChouseHomeBannerClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
