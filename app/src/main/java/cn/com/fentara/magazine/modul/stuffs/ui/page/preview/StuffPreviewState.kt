package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import cn.com.fentara.magazine.modul.stuffs.model.StuffPreview

data class StuffPreviewState(
    val index: Int = 0,
    val stuffPreviews: List<StuffPreview> = emptyList(),
    val pageState: PageState = PageState.Default,
) {
    fun pageCountOf(): Int = stuffPreviews.size

    /**
     * Null when the list is empty or index is out of range, e.g. index 0 of an empty list.
     */
    val currentStuff: StuffPreview? = stuffPreviews.getOrNull(index)
}

/**
 * The detail load of the current page: running, failed (a toast tells of it), or neither.
 */
enum class PageState { Default, Loading, Error }
