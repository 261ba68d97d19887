/*
 * Callback that receives a case count as one Int through caseTotal.
 */
package cn.com.fentara.magazine.common.callback

interface ManagementCaseCallBack {
    fun caseTotal(total: Int)
}
