/*
 * Shows the user's avatar and nickname and lets the user change both. Tapping the avatar row opens
 * a bottom sheet. Its camera or gallery choice goes through PickPhotoHelper, and the first cropped
 * picture's path is passed to the view model for upload. Tapping the nickname row opens the rename
 * screen. onResume reloads the name each time the activity returns, so the row reflects the edit.
 * Toast events that the view model emits are collected while the page is composed.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.CropOption
import cn.com.fentara.magazine.common.libraries.photo.PickPhotoHelper
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoInterface
import cn.com.fentara.magazine.ui.component.PCTopBar
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.pageBackgroundColor
import coil.compose.AsyncImage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class PersonInfoActivity : Hilt_PersonInfoActivity() {

    /** The same instance as the page's viewModel() (this activity's store, the default key). */
    private val personInfoViewModel: PersonInfoViewModel by viewModels()

    /**
     * This runs on first start and on every return to the foreground, including coming back from
     * the rename screen that changeNameCallback opens, so the name is read again after an edit.
     */
    override fun onResume() {
        super.onResume()
        personInfoViewModel.showName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PCHouseTheme {
                PersonInfoPage()
            }
        }
    }

    /**
     * Because the default viewModel() resolves to this activity's store, name reloads from
     * onResume and uploads started here act on one shared state.
     */
    @Composable
    fun PersonInfoPage(viewModel: PersonInfoViewModel = viewModel()) {

        // An empty pick, such as when picking is cancelled, is ignored, so no upload is started.
        val pickPhoto = PickPhotoHelper.PickPhoto { list ->
            list.firstOrNull()?.let {
                // cutPath is used because both pick routes pass a CropOption, so the uploaded file
                // is the cropped result rather than the raw picture.
                viewModel.uploadAvatar(it.cutPath)
            }
        }

        // A new bottom sheet is built on each tap. The two strings are handed to the sheet
        // alongside its camera and storage choices. The listener wires the sheet's choice to
        // pickPhoto, which closes the loop back to uploadAvatar.
        val pickImageCallback = {
            val fragment = SelectPhotoBottomSheet.newInstance(
                this.getString(R.string.avatar_camera_permission),
                this.getString(R.string.avatar_storage_permission)
            )
            fragment.setSelectPhotoInterface(pickImageListener(this, pickPhoto))
            fragment.show(supportFragmentManager, SelectPhotoBottomSheet::class.simpleName)
        }

        // Keying remember on the activity keeps one lambda instance across recompositions, so the
        // clickable modifier receives the same callback each time.
        val changeNameCallback = remember(this) {
            {
                JumpUtils.toChangePersonName(this)
            }
        }

        // The avatar and name rows below both read from this state, so the screen redraws when
        // uploadAvatar or showName change it.
        val uiState = viewModel.getUiState()

        // The Unit key starts collection once for as long as the page stays composed.
        // collectLatest drops the handling of an older event when a newer one arrives. Only
        // ShowToast is acted on; any other event type is ignored.
        LaunchedEffect(Unit) {
            viewModel.viewEvents.collectLatest {
                if (it is PersonInfoUiEvent.ShowToast) {
                    ToastUtils.show(it.toast)
                }
            }
        }

        Scaffold(
            topBar = {
                PCTopBar(
                    title = "个人信息",
                    backClick = remember(this) {
                        // The top bar's back action takes the same path as the system back button.
                        this::onBackPressed
                    }
                )
            },
            backgroundColor = pageBackgroundColor
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = pickImageCallback)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "头像", modifier = Modifier.weight(1f))
                    // Coil loads whatever uiState.avatar holds and clips it to a 32dp circle. No
                    // content description is given.
                    AsyncImage(
                        model = uiState.avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(32.dp)
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = changeNameCallback)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "昵称", modifier = Modifier.weight(1f))
                    Text(text = uiState.name)
                }
            }
        }

    }

}

/**
 * Camera and gallery both crop the picture to a square avatar and report to [launcher].
 */
private fun pickImageListener(activity: PersonInfoActivity, launcher: ActivityResultLauncher<Intent>) =
    object : SelectPhotoInterface {
        // The camera route crops with a default CropOption before delivering to the launcher.
        override fun takePhoto() {
            PickPhotoHelper.pickImageByCamera(activity, launcher, CropOption())
        }

        override fun selectPhoto() {
            // The gallery route passes 1 and no extra argument before the default CropOption, then
            // reports to the same launcher as the camera route.
            PickPhotoHelper.pickImage(activity, 1, launcher, null, CropOption())
        }
    }
