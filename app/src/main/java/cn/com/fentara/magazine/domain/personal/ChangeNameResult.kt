package cn.com.fentara.magazine.domain.personal

/**
 * The defaults describe a failure with a fixed message.
 */
data class ChangeNameResult(val actionResult:Boolean = false, val message:String = "昵称修改失败")
