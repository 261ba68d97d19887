package com.pc.privacylibrary.systempermission

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A system permission the app asks for: its name, the manifest permission(s) and why. */
@Parcelize
class PrivacyBean(
    var name: String = "",
    var manifest: String = "",
    var manifestExtra: String = "",
    var introduce: String = ""
) : Parcelable
