package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Pauses auto-looping while jumping to the page, then resumes it after a second.
private suspend fun runLooperScroll(
    pagerState: PagerState,
    newIndex: Int,
    looper: MutableState<Boolean>
) {
    looper.value = false
    pagerState.scrollToPage(newIndex)
    // Auto-looping stays off for this second after the jump. If the coroutine is cancelled here,
    // looper stays false.
    delay(1000L)
    looper.value = true
}
