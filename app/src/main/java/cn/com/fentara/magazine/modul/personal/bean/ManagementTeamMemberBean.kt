package cn.com.fentara.magazine.modul.personal.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * The members of the designer's team.
 */
class ManagementTeamMemberBean {
    var total = 0
    var members: ArrayList<Members>? = null

    class Members : Serializable {
        /** -1 marks the "add a member" entry at the head of the list. */
        var type = 0
        /** 0: adding a new member; 1: editing this one. */
        var addType = 0
        var teamId = ""
        var teamAvatarUrl: String? = null
        var teamName: String? = null
        var teamPhoneNumber: String? = null
        var teamIdentity: String? = null
        var teamSummary: String? = null
    }
}
