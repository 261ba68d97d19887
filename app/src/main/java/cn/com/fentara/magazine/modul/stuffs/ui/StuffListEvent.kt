/*
 * Events for the stuff list page that carry a stuff, its new collect or like state, and the count
 * to show next.
 */
package cn.com.fentara.magazine.modul.stuffs.ui

import cn.com.fentara.magazine.modul.stuffs.model.Stuff

/**
 * Description: StuffList页面的UIEvent
 */
sealed class StuffListEvent {

    class CollectOrNoCollectStuff(
        val stuff: Stuff,
        val collectOrNoCollect: Boolean,
        val newCollectCount: Int
    ) : StuffListEvent()

    class LikeOrDisLikeStuff(
        val stuff: Stuff,
        val likeOrDislike: Boolean,
        val newLikeCount: Int
    ) : StuffListEvent()

}
