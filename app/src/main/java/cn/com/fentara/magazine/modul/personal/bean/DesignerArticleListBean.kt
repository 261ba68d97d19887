/*
 * Mutable page of designer article records with paging counters; unlike the other beans here, it
 * is not Serializable.
 */
package cn.com.fentara.magazine.modul.personal.bean

import java.util.ArrayList

class DesignerArticleListBean {
    var pageNo = 0
    var pageSize = 0
    var total = 0
    var pageCount = 0
    /**
     * Stays null until assigned, so readers need a null check before iterating.
     */
    var records: ArrayList<Records>? = null

    class Records {
        var contentId = ""
        var cover = ""
        var title = ""
        var url = ""
        var pubDate = ""
        var isAdd = false
        var status = 0
    }
}
