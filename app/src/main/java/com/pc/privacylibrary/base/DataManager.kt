package com.pc.privacylibrary.base

/** The account facts the host hands to the personal-info screen before opening it. */
object DataManager {
    var phoneNumber: String = ""
    var registerTime: String = ""
}
