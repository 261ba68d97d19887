/*
 * Callbacks through which a trend list item hands its navigation, like, collect, share, follow,
 * expand and gallery actions to its host, each receiving the affected TrendCollectModel.
 */
package cn.com.fentara.magazine.modul.topic.component

import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel

interface TrendCollectItemClick {
    fun toTopicDetail(trend: TrendCollectModel)

    fun toUserPage(trend: TrendCollectModel)

    fun toTopicTrendDetail(trend: TrendCollectModel, isToComment: Boolean)

    fun doLikeOrDisLike(trend: TrendCollectModel, likeOrNot: Boolean)

    fun doCollectOrNot(trend: TrendCollectModel, collectOrNot: Boolean)

    fun doShare(trend: TrendCollectModel)

    fun doFollow(trend: TrendCollectModel)

    fun changeExtend(trend: TrendCollectModel, isExtend: Boolean)

    fun toGallery(trend: TrendCollectModel, index: Int)
}
