package cn.com.fentara.magazine.ui.component

/** Told which tag of a [TagBottomSheet] was tapped. */
fun interface TagBottomClickListener {
    fun tagClick(index: Int)
}
