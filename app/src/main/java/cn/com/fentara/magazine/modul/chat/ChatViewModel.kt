/*
 * An empty Hilt view model for the chat screen, built with no injected dependencies.
 */
package cn.com.fentara.magazine.modul.chat

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChatViewModel @Inject constructor() : ViewModel() {

}
