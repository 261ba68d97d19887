package cn.com.fentara.magazine.modul.chat

import androidx.lifecycle.ViewModel

import javax.inject.Inject

/**
 * Holds no state and has no injected dependencies yet.
 */
class ChatViewModel @Inject constructor() : ViewModel() {

}
