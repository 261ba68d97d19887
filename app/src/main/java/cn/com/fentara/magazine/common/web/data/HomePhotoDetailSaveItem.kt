/*
 * Bundles a picture id and its index, a list of home flow picture models, paging values, a
 * channel, tag filters, a load-more flag and a required current picture into one immutable value.
 */
package cn.com.fentara.magazine.common.web.data

import cn.com.fentara.magazine.model.home.CurPicture
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowPictureApiModel

/**
 * Every field except curPicture has a default, so a caller must always pass curPicture, and copy
 * can change single fields.
 */
data class HomePhotoDetailSaveItem(val picId: String = "",
                                   val index: Int = 0,
                                   val list: List<HomeFlowPictureApiModel> = emptyList(),
                                   val pageCount: Int = 1,
                                   val pageSize: Int = 100,
                                   val pageNo: Int = 1,
                                   val channel: Int = 0,
                                   val tagId: String = "",
                                   val tagIds: String = "",
                                   val unableAtlasArtLoadmore: Boolean = true,
                                   val curPicture: CurPicture
)
