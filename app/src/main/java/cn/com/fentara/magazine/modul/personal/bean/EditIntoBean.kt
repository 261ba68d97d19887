/*
 * Represents one editable profile field as a list item whose view type comes from its numeric
 * field id through typeCategory. maps holds picker options that show their name as text, and both
 * holds a min/max price pair.
 */
package cn.com.fentara.magazine.modul.personal.bean

import ando.widget.wheelview.IPickerViewData
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable
import java.util.ArrayList

class EditIntoBean : Serializable,MultiItemEntity {
    var both: Both? = null
    var enabled: Int=0

    var mSelectType: Int=0
    var nameId: Int=0

    /**
     * These type codes are per-instance vars, so reassigning one changes what typeCategory returns
     * for this item only.
     */
    var INPUT_TYPE_ONE = 1
    var INPUT_TYPE_TWO = 2
    var INPUT_TYPE_THREE = 3
    var INPUT_TYPE_FOUR = 4
    var SELECT_TYPE_FIVE = 5
    var SELECT_TYPE_SIX = 6

    var name: String =""
    var value: String =""
    var maps: ArrayList<Maps> ? = null
    var position: Int = -1
    override val itemType: Int
        get() = typeCategory()

    // Maps the field id to the input/select layout type
    fun typeCategory():Int{
      // For example nameId 7 gives 5, nameId 3 gives 6, and the default nameId 0 falls through to
      // 1.
      return  when(nameId){
            7 -> SELECT_TYPE_FIVE
            8,12 -> INPUT_TYPE_FOUR
            1,11 -> INPUT_TYPE_THREE
            2 -> INPUT_TYPE_TWO
            3,4,5,9 -> SELECT_TYPE_SIX
              6,10,13 -> INPUT_TYPE_ONE
          else -> {INPUT_TYPE_ONE}
        }
    }

    class Both : Serializable {
        var minprice = ""
        var maxprice = ""
    }

    class Maps : IPickerViewData, Serializable{
        var id  = 0
        var label_id  = 0
        var name  = ""
        override fun getPickerViewText(): String {
            return name
        }
    }
}
