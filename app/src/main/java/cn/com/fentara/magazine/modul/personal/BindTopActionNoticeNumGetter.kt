/*
 * Reads the system notice count from the personal view state.
 */
package cn.com.fentara.magazine.modul.personal

internal class BindTopActionNoticeNumGetter : (PersonalViewState) -> Int {
    override fun invoke(state: PersonalViewState): Int = state.bipSysNoticeNum
}
