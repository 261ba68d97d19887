/*
 * Serializable, mutable holder for one trend entry, with numeric fields starting at 0 and pos
 * starting at -1.
 */
package cn.com.fentara.magazine.modul.personal.bean

import java.io.Serializable

class AddTrendsBean : Serializable {
    var type = 0
    var content = ""
    var subTitle = ""
    var photo = ""
    var photoHeight = 0
    var value = ""
    var pos = -1
}
