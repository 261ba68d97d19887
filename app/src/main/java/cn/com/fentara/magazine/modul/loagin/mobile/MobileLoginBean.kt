/*
 * Serializable login response; status starts at -1 and strings start empty.
 */
package cn.com.fentara.magazine.modul.loagin.mobile

import java.io.Serializable

class MobileLoginBean : Serializable {
    var status = -1
    var message = ""

    var returnUrl = ""

    var accountId = ""

}
