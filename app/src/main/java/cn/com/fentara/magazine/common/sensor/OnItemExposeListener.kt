/*
 * Callback that receives the positions of list items counted as exposed.
 */
package cn.com.fentara.magazine.common.sensor

interface OnItemExposeListener {

    /**
     * 返回列表可见的下标
     */
    fun onItemVisibleIndexes(indexes: List<Int>)
}
