/*
 * Layout values and the current page name that a web host supplies for page scripts.
 */
package cn.com.fentara.magazine.common.web

interface PCHouseJSAction {

    /**
     * 获取头部距离
     */
    fun statusBarHeight(): Int

    /**
     * 获取当前页面
     */
    fun pageFrom(): String

    /**
     * 获取标题栏高度
     */
    fun webViewBarHeight(): Int

    /**
     * 获取底部安全区高度
     */
    fun bottomSafeArea(): Int

}
