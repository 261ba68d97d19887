/*
 * Serializable account record: status, message, accountId and session hold the login response, and
 * the other fields hold profile data the app keeps.
 */
package cn.com.fentara.magazine.modul.loagin.mobile

import java.io.Serializable

class AccountModel : Serializable {
    // 登录后后台返回的信息
    val status = -1
    val message = ""
    var accountId = ""
    var session: String = ""

    //app端需要保存的信息
    var isLogin = false
    var name = ""
    var nickName = ""
    var userId = ""
    var img = ""
    var cover = ""
    var phone = ""

    var createAt = ""
    var qrCode = ""
    var intro = ""

    var designer = false
    var company = false
    var city = ""
    var closeIm: Boolean = true
    var type = 3
}
