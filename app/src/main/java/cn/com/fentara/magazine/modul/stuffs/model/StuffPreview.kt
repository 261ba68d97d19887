/*
 * Describes one preview picture with its products, author and the like, collect and follow state
 * that callers update in place.
 */
package cn.com.fentara.magazine.modul.stuffs.model

data class StuffPreview(
    val picId: Int,
    val pic: String,
    val width: Int,
    val height: Int,
    var isAgree: Boolean,
    var agreeCount: Int,
    var isCollect: Boolean,
    var collectionCount: Int,
    val products: List<StuffProduct>,
    val caseId: Int?,
    val title: String,
    val authorId: Int?,
    val avatarUrl: String,
    val avatarName: String,
    var isFocus: Boolean
) {
    /**
     * Only a null caseId gives false; a caseId of 0 still counts as a case.
     */
    val hasCase: Boolean get() = caseId != null
}
