/*
 * Identifies which item's comments to load; getUrl picks the CommentConstant URL builder matching
 * commentType and passes it id.
 */
package cn.com.fentara.magazine.modul.comment.data

data class CommentListRequest(
    val id: Int,
    val commentType: CommentType,
    val type: Int = 2,
    val parentId: Int? = null
) {
    /**
     * The when is exhaustive over CommentType, so adding a constant requires a new branch here.
     */
    fun getUrl(): String {
        return when(commentType) {
            CommentType.Case -> {
                CommentConstant.commentCaseUrl(id)
            }
            CommentType.Topic -> {
                CommentConstant.commentTopicUrl(id)
            }
            CommentType.Stuff -> {
                CommentConstant.commentStuffUrl(id)
            }
        }
    }
}
