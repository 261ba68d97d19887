/*
 * Holds the same fields as HomePhotoDetailSaveItem, but its list carries HomePicture items
 * instead.
 */
package cn.com.fentara.magazine.common.web.data

import cn.com.fentara.magazine.model.home.CurPicture
import cn.com.fentara.magazine.model.home.HomePicture

/**
 * With only curPicture given, a value describes page 1 of 1 with a page size of 100, channel 0,
 * empty tags and load-more disabled.
 */
data class PhotoDetailSaveItem(val picId: String = "",
                               val index: Int = 0,
                               val list: List<HomePicture> = emptyList(),
                               val pageCount: Int = 1,
                               val pageSize: Int = 100,
                               val pageNo: Int = 1,
                               val channel: Int = 0,
                               val tagId: String = "",
                               val tagIds: String = "",
                               val unableAtlasArtLoadmore: Boolean = true,
                               val curPicture: CurPicture
)
