/*
 * Declares StuffBannerViewKt, a class with no members or behavior.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.view

class StuffBannerViewKt {
}
