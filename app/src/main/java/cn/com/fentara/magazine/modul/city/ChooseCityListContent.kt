/*
 * Fills the city picker's lazy list, with a top block holding the hot cities and then, for each
 * letter group, a sticky letter header followed by its cities.
 */
package cn.com.fentara.magazine.modul.city

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State

internal class ChooseCityListContent(
	private val activity: ChooseCityActivity,
	private val originCity: String,
	private val state: State<CityViewState>,
) : (LazyListScope) -> Unit {
	@OptIn(ExperimentalFoundationApi::class)
	override fun invoke(lazyColumn: LazyListScope) {
		lazyColumn.item {
			activity.ChooseCityTop(originCity, state.value.hotCities)
		}
		state.value.cities.forEach { letterCity ->
			/*悬浮搜索ABCD*/
			lazyColumn.stickyHeader {
				activity.LetterItem(letterCity.letter)
			}
			// Items are keyed by city id, so ids must be unique across all groups. Tapping a city
			// returns its name through returnCity.
			lazyColumn.items(letterCity.list, key = { city -> city.id }) { city ->
				activity.CityItem(city) { activity.returnCity(city.name) }
			}
		}
	}
}
