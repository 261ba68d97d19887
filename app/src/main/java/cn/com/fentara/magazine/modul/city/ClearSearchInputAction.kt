/*
 * Callback that resets the view model's search input to an empty string.
 */
package cn.com.fentara.magazine.modul.city

internal class ClearSearchInputAction(
	private val viewModel: CityViewModel,
) : () -> Unit {
	override fun invoke() {
		viewModel.changeSearchInput("")
	}
}
