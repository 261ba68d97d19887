/*
 * A closed set of personal view actions, where the objects carry no data and each class carries
 * one Int.
 */
package cn.com.fentara.magazine.modul.personal

sealed class PersonalViewAction {
    object Refresh : PersonalViewAction()
    class ChangeOffset(val offset: Int) : PersonalViewAction()
    class ChangeTab(val position: Int) : PersonalViewAction()
    object ResetNoLogin : PersonalViewAction()
}
