/*
 * Null-safe checks on whether an option's name or id differs from the TopViewBean defaults.
 */
@file:JvmName("TopViewBeanKt")

package cn.com.fentara.magazine.modul.designer.data.entity

val TopViewBean?.hasName : Boolean
    get() = this != null && name != "不限"

val TopViewBean?.hasId : Boolean
    get() = this != null && id != 0
