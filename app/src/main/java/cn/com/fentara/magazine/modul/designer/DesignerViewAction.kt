/*
 * A closed set of action values, so a when over them can cover every case without an else.
 */
package cn.com.fentara.magazine.modul.designer

sealed class DesignerViewAction {
    class ChangeSelectItem(val position: Int, val type: Int) : DesignerViewAction()

    class ChangeCityName(val name: String) : DesignerViewAction()

    object RefreshTopData : DesignerViewAction()
}
