/*
 * Decides, from the last typed character, the current text and canNewLine, whether new input
 * counts as a line break.
 */
package cn.com.fentara.magazine.modul.topic.post

class TitleInputNewLineFilter(private val text: String, private val canNewLine: Boolean) : (String) -> Boolean {

    override fun invoke(text: String): Boolean {
        // '\n' always gives true; '\r' gives true when canNewLine is false, or when the current
        // text is blank and the input is exactly "\r".
        return when (text.lastOrNull()) {
            '\r' -> {
                (this.text.isBlank() && text.length == 1)
                    .or(!canNewLine)
            }

            '\n' -> true
            else -> false
        }
    }
}
