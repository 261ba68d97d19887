/*
 * One-off outcomes the product dialog reacts to: a comment post result with its message, a comment
 * to collapse, and a finished delete.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import cn.com.fentara.magazine.modul.comment.model.Comment

sealed class ProductDetailEvent {

    data class PostCommentResult(val isSuccess: Boolean, val message: String) : ProductDetailEvent()
    data class CollapseComment(val comment: Comment) : ProductDetailEvent()
    object DeleteSuccess : ProductDetailEvent()

}
