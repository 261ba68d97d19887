/*
 * A no-argument action; invoking it currently performs no work.
 */
package cn.com.fentara.magazine.modul.topic.post

class PostButtonPreviewAction : () -> Unit {
    override fun invoke() {

    }
}
