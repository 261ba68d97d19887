/*
 * Serializable, mutable article model with header fields and an optional list of nested ListDetail
 * blocks.
 */
package cn.com.fentara.magazine.modul.personal.bean

import java.io.Serializable
import java.util.ArrayList

class ArticleDetailBean : Serializable {
    var type = 0
    var articleId = ""
    var author = ""
    var title = ""
    var coverPicture = ""
    var createAt = ""
    var coverPictureBig = ""
    /**
     * Stays null until assigned, so readers must handle a missing block list.
     */
    var listDetail: ArrayList<ListDetail>? = null

    class ListDetail : Serializable {
        var type = 0
        var articleDetailId = ""
        var articleId = ""
        var content = ""
        /**
         * The sequence is held as a string, so it compares as text, not as a number.
         */
        var sequence = ""
    }
}
