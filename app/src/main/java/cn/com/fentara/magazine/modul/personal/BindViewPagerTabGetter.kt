/*
 * Selects the tab index from view state to position the pager.
 */
package cn.com.fentara.magazine.modul.personal

internal class BindViewPagerTabGetter : (PersonalViewState) -> Int {
    override fun invoke(state: PersonalViewState): Int = state.tab
}
