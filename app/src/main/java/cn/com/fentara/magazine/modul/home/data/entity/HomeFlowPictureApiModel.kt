/*
 * Holds one picture record with every field nullable; toCurPicture turns it into a CurPicture at a
 * caller-given index.
 */
package cn.com.fentara.magazine.modul.home.data.entity

import cn.com.fentara.magazine.model.home.CurPicture

data class HomeFlowPictureApiModel(
    val agreeCount: Int?,
    val authorId: Int?,
    val avatarUrl: String?,
    val caseAppUrl: String?,
    val caseId: Int?,
    val caseName: String?,
    val casePcUrl: String?,
    val caseWapUrl: String?,
    val collectCount: Int?,
    val contentPicNum: Int?,
    val cover: String?,
    val height: Int?,
    val id: String?,
    val intro: String?,
    val isAgree: Boolean?,
    val isCollect: Boolean?,
    val isDesigner: Int?,
    val isFoucs: Boolean?,
    val nickName: String?,
    val originalUrl: String?,
    val smallPic: String?,
    val tagVOList: List<TagVO>?,
    val url: String?,
    val width: Int?,
) {
    /**
     * The index is passed through unchanged as the CurPicture's first argument.
     */
    fun toCurPicture(index: Int): CurPicture {
        // A null id makes !! throw NullPointerException, while a null width or height becomes 1,
        // e.g. width null and height 800 give CurPicture(index, id, 1, 800).
        return CurPicture(index, id!!, width?.toInt() ?: 1, height?.toInt() ?: 1)
    }
}
