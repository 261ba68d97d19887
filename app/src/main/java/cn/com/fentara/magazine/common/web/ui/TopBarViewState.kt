package cn.com.fentara.magazine.common.web.ui

/**
 * The web page's top bar. A null pageShareAction shares the page through the share sheet, a
 * non-empty one is the page's own share function, and "" hides the share button.
 */
data class TopBarViewState(
    val startIconIsShow: Boolean = true,
    val title: String = "",
    val pageShareAction: String? = null,
) {
    val showBack: Boolean
        get() = startIconIsShow
    val showShare: Boolean
        get() = pageShareAction != ""
}
