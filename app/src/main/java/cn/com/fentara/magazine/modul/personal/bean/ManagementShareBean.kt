package cn.com.fentara.magazine.modul.personal.bean

import java.util.ArrayList

/**
 * One page of the designer's shared articles and trends.
 */
class ManagementShareBean {
    var total = 0
    var records: ArrayList<Records>? = null

    class Records {
        var title = ""
        var createAt: String? = null
        var coverPicture: String? = null
        var url = ""
        var articleId = ""
        /** 3: a web page opened by url; otherwise an article opened by articleId. */
        var type = 0
    }
}
