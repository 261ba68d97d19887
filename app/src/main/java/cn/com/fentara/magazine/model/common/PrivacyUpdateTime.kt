package cn.com.fentara.magazine.model.common

//隐私协议更新时间
data class PrivacyUpdateTime(val updateTime: String = "")
