/*
 * Reports a result: onSuccess with no data, or onFail with a status code and description.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance.callback

interface ValidateMobileCallBack {
    fun onSuccess()
    fun onFail(status: Int, desc: String)
}
