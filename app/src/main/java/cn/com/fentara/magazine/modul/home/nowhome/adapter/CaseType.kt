package cn.com.fentara.magazine.modul.home.nowhome.adapter

/**
 * 代表案例的类型
 */
enum class CaseType {
    Normal, // 普通案例
    Vr, // vr案例
    Video // 视频类型
}
