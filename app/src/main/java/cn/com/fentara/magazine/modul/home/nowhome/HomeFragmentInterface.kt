/*
 * Lets a host scroll to top; refresh does nothing unless overridden.
 */
package cn.com.fentara.magazine.modul.home.nowhome

interface HomeFragmentInterface {

    fun backTop()

    fun doRefresh() {

    }

}
