/*
 * Watches taps on a pointer input area and passes each tap's vertical position, with the index
 * item size, city state, selected header index and list state, to updateSelectedIndexIfNeeded.
 */
package cn.com.fentara.magazine.modul.city

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputScope.detectCityTaps(
	indexItemSize: Float,
	scope: CoroutineScope,
	state: State<CityViewState>,
	selectedHeaderIndex: MutableIntState,
	listState: LazyListState,
) {
	// Only the y offset is passed on, so the tap's horizontal position does not matter.
	detectTapGestures(onTap = { offset ->
		updateSelectedIndexIfNeeded(indexItemSize, scope, state, selectedHeaderIndex, listState, offset.y)
	})
}
