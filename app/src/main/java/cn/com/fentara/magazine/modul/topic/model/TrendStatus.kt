/*
 * Enumerates the three review states; declaration order fixes each constant's ordinal.
 */
package cn.com.fentara.magazine.modul.topic.model

/**
 * 话题圈子审核状态  信息审核状态
 */
enum class TrendStatus {
    PASS,
    CHECKING,
    DENY
}
