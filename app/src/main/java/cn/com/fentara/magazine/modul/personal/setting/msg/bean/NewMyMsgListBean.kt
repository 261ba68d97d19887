/*
 * Holds one page of a paged message list, with paging counters that start at 0 and a records list
 * that stays null until assigned.
 */
package cn.com.fentara.magazine.modul.personal.setting.msg.bean

import java.util.ArrayList

class NewMyMsgListBean {
    var total = 0
    var pageSize = 0
    var pageNo = 0
    var pageCount = 0
    var records: ArrayList<RecordsBean>? = null

    /**
     * Every field defaults to an empty string, so readers never see null for an unset field.
     */
    class RecordsBean {
        var sysnoticeId: String = ""
        var sysnoticeStatus: String = ""
        var typeId: String = ""
        var senderId: String = ""
        var senderAvatarUrl: String = ""
        var senderNickName: String = ""
        var sysnoticeContent: String = ""
        var contentUrl: String = ""
        var title: String = ""
        var sourceId: String = ""
        var sourceType: String = ""
        var createTime: String = ""
    }
}
