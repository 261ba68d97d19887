/*
 * Callback through which InteractActionReceiver delivers each received InteractAction.
 */
package cn.com.fentara.magazine.receiver

interface HandleInteractAction {
    fun handleInteractAction(interactAction: InteractAction)
}
