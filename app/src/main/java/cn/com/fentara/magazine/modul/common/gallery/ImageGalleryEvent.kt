/*
 * Events for the image gallery; its only event wraps an InteractAction.
 */
package cn.com.fentara.magazine.modul.common.gallery

import cn.com.fentara.magazine.receiver.InteractAction

sealed class ImageGalleryEvent{

    class DoInteractAction(val interactAction: InteractAction) :ImageGalleryEvent()
}
