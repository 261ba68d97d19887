/*
 * Holds a picture's list position, id and pixel size together.
 */
package cn.com.fentara.magazine.model.home

data class CurPicture(val index: Int, val picId: String, val width: Int, val height: Int)
