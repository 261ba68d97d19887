/*
 * Enum with exactly two constants, AD and CANCEL, and no other members.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

enum class TabAdClickType {
    AD, CANCEL
}
