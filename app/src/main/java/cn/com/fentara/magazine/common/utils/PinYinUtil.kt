/*
 * Maps each character of a string to its Pinyin.toPinyin result and returns a read-only copy;
 * repeated characters share one key.
 */
package cn.com.fentara.magazine.common.utils

import com.github.promeg.pinyinhelper.Pinyin

object PinYinUtil {
    @JvmStatic
    fun getCharPinYinMap (input: String): Map<Char, String> {
        val res = mutableMapOf<Char, String>()
        for (char in input) {
            val pinyin = Pinyin.toPinyin(char)
            res[char] = pinyin
        }
        return res.toMap()
    }
}
