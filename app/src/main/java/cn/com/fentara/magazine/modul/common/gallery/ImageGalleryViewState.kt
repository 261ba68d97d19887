/*
 * An immutable snapshot of the gallery screen that the view model replaces through copy on each
 * change.
 */
package cn.com.fentara.magazine.modul.common.gallery

import cn.com.fentara.magazine.common.share.AppShareItem

data class ImageGalleryViewState(
    val index : Int = 0, //默认选中
    val isFromLocal: Boolean = true, //是否来自本地
    val images : List<String> = emptyList(),
    val itemId: Int? = 0, //点赞收藏id
    val contentName: String? = null, //内容标题
    val isLike: Boolean? = false,
    val likeCount: Int? = 0,
    val isCollect: Boolean? = false,
    val collectCount: Int? = 0,
    val isShowAction: Boolean = true,
    val appShareItem: AppShareItem? = null,
){
    /**
     * Computed when the object is built, and copy builds a new one, so a copy with three images
     * gets a total of 3.
     */
    val total: Int = images.size
}
