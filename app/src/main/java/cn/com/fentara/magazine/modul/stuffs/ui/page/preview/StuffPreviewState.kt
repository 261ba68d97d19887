package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import cn.com.fentara.magazine.modul.stuffs.model.StuffPreview

data class StuffPreviewState(
    val index: Int = 0,
    val stuffPreviews: List<StuffPreview> = emptyList(),
) {
    /**
     * Null when the list is empty or index is out of range, e.g. index 0 of an empty list.
     */
    val currentStuff: StuffPreview? = stuffPreviews.getOrNull(index)
}
