/*
 * Each subclass carries one value for one state change, and CommentWebViewModel.dispatch handles
 * every subclass.
 */
package cn.com.fentara.magazine.common.web.ui

sealed class CommonWebAction {
    data class ChangeWebTitle(val title: String?) : CommonWebAction()
    data class ChangeTopBarIsShow(val isShowTopBar: Boolean) : CommonWebAction()
    data class ChangeStatusBarIconIsDark(val isDark: Boolean) : CommonWebAction()
    data class ChangeTopShare(val pageShareAction: String?) : CommonWebAction()
}
