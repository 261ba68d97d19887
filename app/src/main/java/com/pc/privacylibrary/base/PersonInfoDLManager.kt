package com.pc.privacylibrary.base

/**
 * Hands a personal-info download request (the e-mail address to send it to) from the download
 * screen to the host, which sends it and reports back through the [DownInfoSuccessListener].
 */
class PersonInfoDLManager private constructor() {
    private var listener: ((email: String, listener: DownInfoSuccessListener) -> Unit)? = null

    fun addListener(listener: (email: String, listener: DownInfoSuccessListener) -> Unit) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    /** False when no host listens, so nothing can be sent. */
    fun downLoadInfo(email: String, result: DownInfoSuccessListener): Boolean {
        val current = listener ?: return false
        current(email, result)
        return true
    }

    companion object {
        private val instance = PersonInfoDLManager()

        @JvmStatic
        fun getInstance(): PersonInfoDLManager = instance
    }
}
