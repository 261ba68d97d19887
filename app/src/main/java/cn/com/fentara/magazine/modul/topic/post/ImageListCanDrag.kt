/*
 * Decides whether a grid cell may be dragged: every image can, but the add cell placed right after
 * the images cannot.
 */
package cn.com.fentara.magazine.modul.topic.post

import org.burnoutcrew.reorderable.ItemPosition

class ImageListCanDrag(
    private val viewModel: PostTopicViewModel
) : (ItemPosition) -> Boolean{
    override fun invoke(position: ItemPosition): Boolean {
        return position.index != viewModel.images.size
    }
}
