/*
 * Callbacks through which a stuff item reports user actions: opening a product with its picture id
 * and click location, toggling like or collect, sharing, and opening the gallery at a position.
 */
package cn.com.fentara.magazine.modul.stuffs.ui

import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct

/**
 * Description: 爆料Item点击事件回调
 */
interface StuffItemClick {

    /**
     * 跳转到产品页面
     */
    fun openProjectDialog(product: StuffProduct, picId: Int?, clickLocation: String)

    fun doLikeOrDisLike(stuff: Stuff, likeOrNot: Boolean)

    fun doCollectOrNot(stuff: Stuff, collectOrNot: Boolean)

    fun doShare(stuff: Stuff)

    fun toGallery(position: Int)
}
