/*
 * Events about a single stuff item: like and collect changes carry the new state and count, and
 * ShowDetailDialog asks to show a product's details with an optional picture id.
 */
package cn.com.fentara.magazine.modul.stuffs.ui

import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct

/**
 * Description: 爆料单项数据相关的UI事件
 */
sealed class StuffSubListUiEvent {

    class LikeOrDisLikeStuff(
        val stuff: Stuff,
        val likeOrDislike: Boolean,
        val newLikeCount: Int
    ) : StuffSubListUiEvent()

    class CollectOrNoCollectStuff(
        val stuff: Stuff,
        val collectOrNoCollect: Boolean,
        val newCollectCount: Int
    ) : StuffSubListUiEvent()

    data class ShowDetailDialog(val product: StuffProduct, val picId: Int?) :
        StuffSubListUiEvent()
}
