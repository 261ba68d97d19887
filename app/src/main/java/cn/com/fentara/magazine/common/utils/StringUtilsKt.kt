/*
 * Extensions for letter checks, grapheme counting through ICU's BreakIterator and
 * millisecond-to-"mm:ss" formatting, plus function forms of the properties. The JvmName
 * annotations avoid clashes, because the property getters already compile to
 * getGraphemeLength(String) and getTimeFormat(long).
 */
@file:JvmName("StringUtilsKt")

package cn.com.fentara.magazine.common.utils

import android.icu.text.BreakIterator

import java.util.Locale

import kotlin.time.DurationUnit
import kotlin.time.toDuration

// 字符串是否为全字母（不区分大小写）
fun String.isAlphaOnly(): Boolean {
    // An empty string yields true, because all holds when there are no elements.
    return lowercase(Locale.ROOT).all { it.isLetter() }
}

val String.graphemeLength: Int
    get() {
        val breakIterator = BreakIterator.getCharacterInstance()
        breakIterator.setText(this)

        var count = 0
        while (breakIterator.next() != BreakIterator.DONE) {
            count++
        }
        return count
    }

val Long.timeFormat: String
    get() {
        val duration = this.toDuration(DurationUnit.MILLISECONDS)
        // minutes is the total count of whole minutes, so 3,725,000 ms gives "62:05".
        return duration.toComponents { minutes, seconds, _ ->
            String.format("%02d:%02d", minutes, seconds)
        }
    }

/** [graphemeLength] in the two function forms callers use. */
@JvmName("graphemeLengthOf")
fun String.getGraphemeLength(): Int = graphemeLength

@JvmName("graphemeLengthOfText")
fun getGraphemeLength(text: String): Int = text.graphemeLength

/** [timeFormat] of a millisecond count, as "mm:ss". */
@JvmName("timeFormatOf")
fun Long.getTimeFormat(): String = timeFormat

@JvmName("timeFormatOfInt")
fun Int.getTimeFormat(): String = toLong().timeFormat
