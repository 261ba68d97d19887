/*
 * Shows a screen for editing the user's profile in Compose: a round avatar with a delete mark and
 * a nickname row. InfoPage reads state from InfoViewModel and registers a photo-picker launcher.
 * It builds callbacks that open a confirm dialog or a photo bottom sheet, and their results go
 * back to the model through updateAvatar or deleteAvatar. A LaunchedEffect collects the model's
 * one-shot events and shows them as toasts. The top-level helpers take the activity so they can
 * call its member composables and start the nickname screen.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.CropOption
import cn.com.fentara.magazine.common.libraries.photo.PickPhotoHelper
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoInterface
import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import cn.com.fentara.magazine.ui.component.PCLoading
import cn.com.fentara.magazine.ui.component.PCTopBar
import com.luck.picture.lib.entity.LocalMedia
import coil.compose.AsyncImage
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InfoActivity : Hilt_InfoActivity() {

    /**
     * 头像
     */
    @Composable
    fun InfoAvatar(
        avatar: String,
        onDeleteClick: () -> Unit,
        onAvatarClick: () -> Unit,
    ) {
        // The avatar fixes the box at 80dp, so aligning the delete icon TopEnd puts it on the
        // avatar's corner rather than on some wider area.
        Box(contentAlignment = Alignment.TopStart) {
            // The same default icon shows while loading and when loading fails.
            AsyncImage(model = avatar,
                placeholder = painterResource(id = R.mipmap.icon_app_nologin),
                error = painterResource(id = R.mipmap.icon_app_nologin),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .size(80.dp).throttleClickable(onClick = onAvatarClick)
            )
            // Drawn after the avatar, so this 20dp icon sits on its top-end corner and gets
            // touches there first.
            Image(
                painter = painterResource(id = R.mipmap.delete_img_black),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.TopEnd).throttleClickable(onClick = onDeleteClick),
            )
        }
    }

    @Preview
    @Composable
    fun InfoAvatarPreview() {
        // An empty model gives AsyncImage nothing to load, so the preview shows the default icon.
        // The trailing lambda is onAvatarClick.
        InfoAvatar("", {}) {}
    }

    @Composable
    fun InfoName(
        name: String,
        onNameClick: () -> Unit,
    ) {
        // The label keeps its natural width, and the name takes all remaining width through
        // weight(1f), which pushes the arrow icon to the end.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "修改昵称:",
                color = Color(0xFF777777),
                fontSize = 14.sp
            )
            // Only the name text reacts to taps. The label and the arrow do not, and its padding
            // lies inside the weighted area.
            Text(
                text = name,
                modifier = Modifier
                    .padding(
                        start = 35.dp,
                        end = 8.dp
                    )
                    .weight(1f)
                    .throttleClickable(onClick = onNameClick)
            )
            // The arrow has no content description, so accessibility services skip it.
            Image(
                painter = painterResource(id = R.mipmap.icon_app_in),
                contentDescription = null
            )
        }
    }

    @Preview
    @Composable
    private fun InfoNamePreview() {
        InfoName(name = "PCHouseName", onNameClick = {})
    }

    /**
     * onCreate sets no content of its own and hands composition to InfoActivityOnCreateContent
     * with this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            InfoActivityOnCreateContent(this)
        }
    }


    /**
     * InfoPage is a member because its callbacks need supportFragmentManager, getString and the
     * activity itself.
     */
    @Composable
    fun InfoPage(model: InfoViewModel = viewModel()) {

        val uiState = model.uiState
        // The launcher is obtained during composition so pickImageCallback can pass it to the
        // bottom sheet, and picked photos reach pickPhotoHandler(model).
        val launcher = PickPhotoHelper.PickPhoto(pickPhotoHandler(model))

        // Deletion needs confirmation; the dialog's listener decides the outcome.
        val deleteAvatarCallback = {
            PCAlertDialog.newInstance(
                "删除后显示默认头像",
                "是否删除头像",
            ).apply {
                // Only the OK callback is implemented here, and it deletes the avatar through the
                // model.
                setOnAlertDialogClickListener(deleteDialogListener(model))
            }.show(supportFragmentManager, "AlertDialog")
        }

        // Each tap creates and shows a new bottom sheet instance. Its permission messages come
        // from string resources.
        val pickImageCallback = {
            val bottomSheet = SelectPhotoBottomSheet.newInstance(
                cameraAlertMessage = getString(R.string.avatar_camera_permission),
                albumAlertMessage = getString(R.string.avatar_storage_permission)
            ).apply {
                // Inside apply, this is the bottom sheet, so the activity has to be named
                // explicitly for the picker.
                setSelectPhotoInterface(selectPhotoListener(this@InfoActivity, launcher))
            }
            bottomSheet.show(
                supportFragmentManager,
                SelectPhotoBottomSheet::class.java.simpleName
            )
        }

        // Keyed on Unit, so it runs once when InfoPage enters composition and is not restarted by
        // recomposition.
        LaunchedEffect(key1 = Unit) {
            // Collecting suspends as long as the flow stays active. LaunchedEffect cancels the
            // coroutine when InfoPage leaves composition, which ends the collection.
            infoPageEffect(model)
        }

        // Inside topBar, this is the activity. remember keyed on it keeps one finish reference
        // across recompositions, so PCTopBar gets an equal backClick each time.
        Scaffold(
            topBar = {
                val onBackClick = remember(this) { this::finish }
                PCTopBar(title = "修改个人信息", backClick = onBackClick)
            },
            content = {
                InfoPageContent(uiState, this@InfoActivity, deleteAvatarCallback, pickImageCallback)
            },
            backgroundColor = Color.White
        )
    }
}

/** The first picked (cropped) picture becomes the new avatar. */
private fun pickPhotoHandler(model: InfoViewModel): (List<LocalMedia>) -> Unit = { list ->
    list.firstOrNull()?.let { model.updateAvatar(it.cutPath) }
}

/**
 * Without a confirmation the model is not called, so the avatar stays as it is.
 */
private fun deleteDialogListener(model: InfoViewModel) = object : OnAlertDialogClickListener {
    override fun onOkClick() {
        model.deleteAvatar()
    }
}

/** Camera and gallery both crop the picture to a square avatar and report to [launcher]. */
private fun selectPhotoListener(activity: InfoActivity, launcher: ActivityResultLauncher<Intent>) =
    object : SelectPhotoInterface {
        override fun takePhoto() {
            // The camera path passes the same launcher and CropOption as the gallery path, so both
            // end in pickPhotoHandler.
            PickPhotoHelper.pickImageByCamera(activity, launcher, CropOption())
        }

        override fun selectPhoto() {
            // The gallery path passes null in place of the argument that the camera call does not
            // have.
            PickPhotoHelper.pickImage(activity, 1, launcher, null, CropOption())
        }
    }

/**
 * Events are handled one after another in the order the flow emits them. ShowToast is the only
 * case handled here.
 */
private suspend fun infoPageEffect(model: InfoViewModel) {
    model.viewEvents.collect {
        when (it) {
            is InfoUiEvent.ShowToast -> ToastUtils.show(it.toast)
        }
    }
}

/** The avatar with its delete mark, the nickname row, and a spinner while a change runs. */
@Composable
private fun InfoPageContent(
    uiState: InfoState,
    activity: InfoActivity,
    onDeleteClick: () -> Unit,
    onAvatarClick: () -> Unit,
) {
    // The Box lets the spinner overlay the centre of the screen without moving the column beneath
    // it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The avatar composable takes only the URL and callbacks. Loading and failure both
            // fall back to the default icon.
            activity.InfoAvatar(uiState.avatar, onDeleteClick, onAvatarClick)
            Spacer(modifier = Modifier.height(24.dp))
            // The name is edited in another screen opened by JumpUtils. This screen only shows
            // uiState.name.
            activity.InfoName(uiState.name) { JumpUtils.toChangePersonName(activity) }
        }
        // The spinner is drawn after the column, so it stays visible on top for as long as
        // isLoading is true.
        if (uiState.isLoading) {
            PCLoading(modifier = Modifier.align(Alignment.Center))
        }
    }
}
