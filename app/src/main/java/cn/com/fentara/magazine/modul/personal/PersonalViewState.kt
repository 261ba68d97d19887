/*
 * Holds the personal screen's counters, selected tab, offset and account as one immutable value.
 */
package cn.com.fentara.magazine.modul.personal

import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel

data class PersonalViewState(
    val unreadCount: Int = 0,
    val bipSysNoticeNum: Int = 0,
    val tab: Int = 0,
    val isShowCooperate: Boolean = false,
    val userInfo: AccountModel = AccountModel(),
    val offset: Int = 0,
) {
    /**
     * Both flags are read from userInfo when the object is built, so copy() with a new userInfo
     * recomputes them.
     */
    val isLogin = userInfo.isLogin
    val isDesigner = userInfo.designer
}
