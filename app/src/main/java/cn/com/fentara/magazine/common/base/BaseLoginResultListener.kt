/*
 * Login callback: success delivers a possibly null account, failure an error message.
 */
package cn.com.fentara.magazine.common.base

import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel

/**
 * describe :  登录成功回调
 */
interface BaseLoginResultListener {
    fun onLoginSuccess(accountModel: AccountModel?)
    fun onLoginFail(error: String)
}
