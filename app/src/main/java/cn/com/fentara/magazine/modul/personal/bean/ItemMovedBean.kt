package cn.com.fentara.magazine.modul.personal.bean

/**
 * @desc 拖動之后传递的位置信息
 */
class ItemMovedBean {
    /**
     * -1 means no position is set yet, because adapter positions start at 0.
     */
    var from = -1 // 拖動開始位置
    var target = -1 // 移动之后的位置
    var isMove = false // 拖動位置是否已经移动完成
}
