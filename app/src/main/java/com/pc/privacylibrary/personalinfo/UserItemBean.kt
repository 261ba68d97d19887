package com.pc.privacylibrary.personalinfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One line of the personal-info copy: what it is and its value. */
@Parcelize
class UserItemBean(var key: String = "", var value: String = "") : Parcelable
