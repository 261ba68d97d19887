/*
 * Outcomes sent to the stuff preview screen: the collect and like cases carry the preview, the
 * chosen state and the updated count, while FocusSuccess carries no data.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import cn.com.fentara.magazine.modul.stuffs.model.StuffPreview

sealed class StuffPreviewEvent {
    data class CollectOrNoCollectStuff(val stuff: StuffPreview, val collectOrNoCollect: Boolean, val newCollectCount: Int) : StuffPreviewEvent()
    data class LikeOrDisLikeStuff(val stuff: StuffPreview, val likeOrDislike: Boolean, val newLikeCount: Int) : StuffPreviewEvent()
    object FocusSuccess : StuffPreviewEvent()
}
