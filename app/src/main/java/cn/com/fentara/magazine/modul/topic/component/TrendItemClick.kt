/*
 * Contract for user actions on a single trend item: the item reports each tap through these
 * methods instead of acting itself, and every method receives the Trend it concerns.
 */
package cn.com.fentara.magazine.modul.topic.component

import cn.com.fentara.magazine.modul.topic.model.Trend

/**
 * The Boolean parameters carry the state chosen by the tap, such as liked or expanded.
 */
interface TrendItemClick {
    /**点击点赞
     * @param likeOrNot ture点赞,反之未点赞 **/
    fun doLikeOrDisLike(trend: Trend, likeOrNot: Boolean)

    /**点击收藏
     * @param collectOrNot ture收藏,反之未收藏 **/
    fun doCollectOrNot(trend: Trend, collectOrNot: Boolean)

    /**
     * 点击分享
     * **/
    fun doShare(trend: Trend)

    /**
     * 去图片浏览
     * **/
    fun toGallery(trend: Trend,index: Int)

    /**
     *去动态的third话题详情
     * **/
    fun toTopicDetail(trend: Trend)

    /**
     * 去动态详情
     * **/
    fun toTopicTrendDetail(trend: Trend, isToComment: Boolean)

    /**
     * 去用户主页
     * **/
    fun toUserPage(trend: Trend)

    /**删除动态**/
    fun deleteTrend(trend: Trend)

    /**
     * 更改扩展状态
     * **/
    fun changeExtend(trend: Trend,isExtend:Boolean)
}
