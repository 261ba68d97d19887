/*
 * Callback that cancels city selection by calling ChooseCityActivity.cancel.
 */
package cn.com.fentara.magazine.modul.city

internal class ChooseCityCancelAction(
	private val receiver: ChooseCityActivity,
) : () -> Unit {
	override fun invoke() {
		receiver.cancel()
	}
}
