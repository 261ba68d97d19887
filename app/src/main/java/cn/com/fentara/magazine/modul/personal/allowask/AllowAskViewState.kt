/*
 * Immutable screen state whose IM-closed flag stays false until loaded.
 */
package cn.com.fentara.magazine.modul.personal.allowask

data class AllowAskViewState(val isCloseIm: Boolean = false)
