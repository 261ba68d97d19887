/*
 * Selects the current tab index from the personal view state.
 */
package cn.com.fentara.magazine.modul.personal

internal class BindTabTabGetter : (PersonalViewState) -> Int {
    override fun invoke(state: PersonalViewState): Int = state.tab
}
