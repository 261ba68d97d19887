/*
 * Holds one city's fields and builds a lowercase initials string by taking the first element of
 * each pinyin-map value for its name, in map order.
 */
package cn.com.fentara.magazine.modul.city.model

import cn.com.fentara.magazine.common.utils.PinYinUtil

data class City(val id: Int, val name: String, val pinyin: String, val letter: String, val count: Int) {

    fun getNameFirstPinYinLetter() = run {
        val map = PinYinUtil.getCharPinYinMap(name)
        val builder = StringBuilder()

        map.forEach { (_, value) ->
            builder.append(value.first().toString().lowercase())
        }

        builder.toString()
    }
}
