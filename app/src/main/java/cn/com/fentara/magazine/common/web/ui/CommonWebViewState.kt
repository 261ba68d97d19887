/*
 * An immutable snapshot of the screen's bars; updates replace it with copies.
 */
package cn.com.fentara.magazine.common.web.ui

data class CommonWebViewState(
    val statusBarIconIsDark: Boolean = true,
    val isShowTopBar: Boolean = true,
    val topBarViewState: TopBarViewState = TopBarViewState()
)
