/*
 * Receives CommentActionDialog's four menu choices: reply, copy, delete-or-report and cancel.
 */
package cn.com.fentara.magazine.modul.comment.dialog

interface CommentActionInterface {
    /**
     * 回复处理
     */
    fun doReply()

    /**
     * 复制处理
     */
    fun doCopy()

    /**
     * 删除或举报处理
     */
    fun doDeleteOrReport()

    /**
     * 取消处理
     */
    fun doCancel()
}
