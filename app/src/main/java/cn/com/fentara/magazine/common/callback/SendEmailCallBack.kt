package cn.com.fentara.magazine.common.callback

/**
 * 邮件发送回调
 */
interface SendEmailCallBack {

    /**
     * 邮件发送成功回调
     */
    fun onSuccess(msg: String?)

    /**
     * 邮件发送失败回调
     */
    fun onFailure(code: Int, msg: String?)
}
