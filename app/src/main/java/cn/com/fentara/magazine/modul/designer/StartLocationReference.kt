/*
 * Wraps fragment.startGetLocation() as a () -> Unit object for use as a callback.
 */
package cn.com.fentara.magazine.modul.designer

/**
 * 开始定位的函数引用
 */
private class StartLocationReference(private val fragment: DesignerFragment) : () -> Unit {
    override fun invoke() {
        fragment.startGetLocation()
    }
}
