/*
 * Sets up a chat screen on a generated Hilt base class and calls the inherited sendTextMessage,
 * sendImageByUri, goAlbum and startOpenCamera. newInstance puts a user id, a title and a list of
 * messages into the arguments. Once the view exists, those messages are sent in order on an IO
 * coroutine. Before an image is sent, it is turned into a Bitmap and saved to a cache URI. The
 * overrides supply the toolbar's right view and the two more-panel entries, and handle taps on
 * those entries by checking a permission before opening the album or camera.
 */
package cn.com.fentara.magazine.modul.chat

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.modul.chat.entry.ChatMessage
import cn.com.fentara.magezine.util.FileUtil
import cn.com.fentara.magezine.util.ImageType
import cn.com.fentara.magezine.util.ImageUtil

import com.pc.im.sdk.bean.MorePanelBean
import com.permissionx.guolindev.PermissionX

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChatFragment : Hilt_ChatFragment() {



    companion object {
        /**
         * These are type tags for the two more-panel entries. createMorePanelData stores them and
         * handleMorePanelItemClick matches on them, so they only need to differ from each other.
         */
        private const val ALBUM_TYPE = 0x111
        private const val CAMERA_TYPE = 0x112
        private const val EXTRA_CHAT_MESSAGES = "extra_chat_messages"

        /**
         * The list is copied into an ArrayList so the bundle can hold it as a parcelable array
         * list. The empty default means no message is sent when the view is first created.
         */
        fun newInstance(
            userId: String,
            userName: String,
            chatMessageList: List<ChatMessage> = emptyList()
        ): ChatFragment {
            return ChatFragment().apply {
                arguments = bundleOf(
                    "param_key_user_id" to userId,
                    "param_key_title" to userName,
                    EXTRA_CHAT_MESSAGES to ArrayList(chatMessageList)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs off the main thread because image messages may be downloaded, read from a
        // stream or decoded from base64 before sending.
        lifecycleScope.launch(Dispatchers.IO) {
            val cm = BundleCompat.getParcelableArrayList(
                requireArguments(), EXTRA_CHAT_MESSAGES, ChatMessage::class.java) ?: arrayListOf()
            // Sent once: a view made again (rotation, back stack) finds no messages to send.
            requireArguments().remove(EXTRA_CHAT_MESSAGES)
            // An exception from any one message ends the whole loop, so later messages in the list
            // are not sent, and the error is only printed.
            try {
                if (cm.isEmpty()) return@launch
                cm.forEach {
                    // 1: 文本消息
                    if(it.type == ChatMessage.TYPE_TEXT){
                        sendTextMessage(it.value)
                    }
                    // 2: 图片消息
                    if(it.type == ChatMessage.TYPE_IMAGE){
                        val imageUrl = it.value
                        // The decoder is chosen by the kind of address ImageUtil reports. Any
                        // other kind gives null, and the message is skipped.
                        val bitmap: Bitmap? = when (ImageUtil.getImageTypeByPath(imageUrl)) {
                            ImageType.NETWORK_IMAGE -> ImageUtil.downloadImageSuspend(imageUrl)
                            // A file:// or content:// address, read through its URI (not as a path)
                            ImageType.LOCAL_IMAGE -> requireContext().contentResolver.openInputStream(Uri.parse(imageUrl))?.use(BitmapFactory::decodeStream)
                            ImageType.BASE64_IMAGE -> ImageUtil.base64ToBitmap(imageUrl)
                            else -> null
                        }
                        // If decoding gives null or the cache save fails, the image is dropped
                        // without an error.
                        if (bitmap != null) {
                            // 将Bitmap转换为URI
                            val uri = FileUtil.saveBitmapToCache(requireContext(), bitmap)
                            if (uri != null) {
                                // 发送图片
                                sendImageByUri(uri, bitmap)
                            }
                        }
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 创建右上角的View
     * */
    override fun createRightTopView(): View? {
        val userId = requireArguments().getString("param_key_user_id")
        // For this one fixed user id, no right-side view is shown.
        if(userId == "40526476") return null
        val rightRoot = LayoutInflater.from(context).inflate(R.layout.layout_chat_right_view, null)
        // Tapping the icon opens UrlConfig.chatAdviseUrl through JumpUtils.toWebActivity.
        rightRoot.findViewById<ImageView>(R.id.rightIm).setOnClickListener {
            JumpUtils.toWebActivity(
                requireContext(),
                UrlConfig.chatAdviseUrl
            )
        }
        return rightRoot
    }

    /**
     * 创建输入面板
     * */
    override fun createMorePanelData(): List<MorePanelBean> {
        // The album entry is added before the camera entry, and this order is kept in the returned
        // list.
        val data = mutableListOf<MorePanelBean>()
        data.add(MorePanelBean().apply {
            title = getString(R.string.chat_album)
            resId = R.mipmap.ic_chat_album
            type = ALBUM_TYPE
        })
        data.add(MorePanelBean().apply {
            title = getString(R.string.chat_camera)
            resId = R.mipmap.ic_chat_camera
            type = CAMERA_TYPE
        })
        return data
    }

    /**
     * 处理扩展栏点击
     * */
    override fun handleMorePanelItemClick(item: MorePanelBean, position: Int) {
        // Each entry passes its permission, a rationale string and the method to run (goAlbum or
        // startOpenCamera) to checkHashShowPermissionDialog. Any other type does nothing.
        when(item.type) {
            ALBUM_TYPE -> {
                // 打开相册
                SelectPhotoBottomSheet.checkHashShowPermissionDialog(
                    PermissionX.init(this),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.chat_storage_permission),
                    requireActivity(),
                    ::goAlbum
                )
            }
            CAMERA_TYPE -> {
                // 打开相机
                SelectPhotoBottomSheet.checkHashShowPermissionDialog(
                    PermissionX.init(this),
                    Manifest.permission.CAMERA,
                    getString(R.string.chat_camera_permission),
                    requireActivity(),
                    ::startOpenCamera
                )
            }
        }
    }

}
