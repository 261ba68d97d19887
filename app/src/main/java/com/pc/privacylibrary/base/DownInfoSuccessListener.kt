package com.pc.privacylibrary.base

/** How the host reports the mailing of the personal-info copy. */
interface DownInfoSuccessListener {
    fun onSuccess(success: Boolean)

    fun onFail(msg: String?)
}
