/*
 * Callback receiving the tapped advertisement and which part was tapped.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import cn.com.fentara.magazine.modul.ad.bean.Advertisement

fun interface OnHomeTabAdClick{
    fun onItemClick(advertisement:Advertisement,type: TabAdClickType)
}
