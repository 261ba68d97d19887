/*
 * Callback that forwards each search text change to CityViewModel.changeSearchInput.
 */
package cn.com.fentara.magazine.modul.city

internal class ChangeSearchInputAction(
	private val receiver: CityViewModel,
) : (String) -> Unit {
	override fun invoke(input: String) {
		receiver.changeSearchInput(input)
	}
}
