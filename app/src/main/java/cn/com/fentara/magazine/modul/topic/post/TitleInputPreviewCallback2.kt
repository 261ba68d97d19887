/*
 * A (String) -> Unit callback whose body ignores the given text.
 */
package cn.com.fentara.magazine.modul.topic.post

object TitleInputPreviewCallback2 : (String) -> Unit {

    override fun invoke(text: String) {
    }
}
