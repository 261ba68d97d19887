package cn.com.fentara.magazine.modul.personal

import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel

/**
 * Reads the account from view state.
 */
internal class UserInfoGetter : (PersonalViewState) -> AccountModel {
    override fun invoke(state: PersonalViewState): AccountModel = state.userInfo
}
