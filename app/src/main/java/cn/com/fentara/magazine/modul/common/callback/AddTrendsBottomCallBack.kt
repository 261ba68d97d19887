/*
 * Reports which add action the caller chose, as one ClickType value.
 */
package cn.com.fentara.magazine.modul.common.callback

interface AddTrendsBottomCallBack {
    fun onClick(clickType: ClickType)

    enum class ClickType {
        ADD_TEXT, ADD_PHOTO, ADD_SMALL_TITLE
    }
}
