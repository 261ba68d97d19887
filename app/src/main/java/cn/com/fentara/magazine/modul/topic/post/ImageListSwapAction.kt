/*
 * Reorders images in the view model during a drag, and ignores any drop at or past the image
 * count, which is the add cell.
 */
package cn.com.fentara.magazine.modul.topic.post

import org.burnoutcrew.reorderable.ItemPosition

class ImageListSwapAction(
    private val viewModel: PostTopicViewModel
) : (ItemPosition, ItemPosition) -> Unit {
    override fun invoke(from: ItemPosition, to: ItemPosition) {
        if (to.index >= viewModel.images.size) return
        viewModel.swapImage(from, to)
    }
}
