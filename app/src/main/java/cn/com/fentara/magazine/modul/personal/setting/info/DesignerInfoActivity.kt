/*
 * Lets a designer edit their display name and avatar on a Compose screen, then hands the saved
 * values back to the calling screen. onCreate wraps DesignerInfoPage in the app theme. That page
 * seeds the view model from a serialized DesignerInfoBean.CaDesigner extra under "data" and
 * renders the view model's state. It also reacts to the view model's events: toasts are shown, and
 * an update-success event ends the screen. Avatar taps open a bottom sheet for camera or gallery
 * with cropping, the picked path goes to updateAvatar, and the Save button calls save.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.CropOption
import cn.com.fentara.magazine.common.libraries.photo.PickPhotoHelper
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoInterface
import cn.com.fentara.magazine.modul.personal.bean.DesignerInfoBean
import cn.com.fentara.magazine.ui.component.PCLoading
import cn.com.fentara.magazine.ui.component.PCSystemBarController
import cn.com.fentara.magazine.ui.component.PCTextField
import cn.com.fentara.magazine.ui.component.PCTopBar
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.inputHint
import cn.com.fentara.magazine.ui.theme.pageBackgroundColor
import cn.com.fentara.magezine.util.ContextHelper
import coil.compose.AsyncImage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

/**
 * Annotated for Hilt and extending Hilt_DesignerInfoActivity, so Hilt can inject this activity.
 */
@AndroidEntryPoint
class DesignerInfoActivity : Hilt_DesignerInfoActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PCHouseTheme {
                PCSystemBarController {
                    DesignerInfoPage()
                }
            }
        }
    }

    @Composable
    private fun DesignerInfoPage(model: DesignerInfoNewViewModel = viewModel()) {
        val state = model.uiState
        val ctx = LocalContext.current
        // Keyed on Unit, so it runs once when the page enters composition, not on every
        // recomposition. If the extra is missing or has another type, data is null and init is
        // never called.
        LaunchedEffect(key1 = Unit, block = {
            val extras = ContextHelper.getActivity(ctx)?.intent?.extras
            // The typed getSerializable overload only exists from API 33 on
            val data = extras?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("data", DesignerInfoBean.CaDesigner::class.java)
                } else {
                    // The safe cast turns a value of the wrong type into null instead of throwing
                    // ClassCastException.
                    @Suppress("DEPRECATION")
                    it.getSerializable("data") as? DesignerInfoBean.CaDesigner
                }
            }
            data?.run { model.init(name, img) }
        })

        // A second effect, so collecting events runs alongside the seeding effect. collectLatest
        // cancels handling of an event still in progress when a newer one arrives.
        LaunchedEffect(Unit) {
            model.viewEvent.collectLatest {
                when (it) {
                    is DesignerIndoUiEvent.ShowToast -> ToastUtils.show(it.toast)
                    is DesignerIndoUiEvent.UpdateSuccess -> finishActivity(it.name, it.avatar)
                }
            }
        }
        // Both the camera and the gallery path deliver here. Only the first item's cropped path is
        // used, and an empty list leaves the avatar unchanged.
        val launcher = PickPhotoHelper.PickPhoto { list ->
            val it = list.firstOrNull()
            if (it != null) {
                model.updateAvatar(it.cutPath)
            }
        }

        // A new sheet is built on every tap and shown with the class's simple name as its fragment
        // tag. The two strings are handed to the sheet for the camera and storage choices.
        val onAvatarClick = {
            val takePhoto = getString(R.string.avatar_camera_permission)
            val selectGlr = getString(R.string.avatar_storage_permission)
            val sheet = SelectPhotoBottomSheet.newInstance(takePhoto, selectGlr)
                .apply {
                    setSelectPhotoInterface(object : SelectPhotoInterface {
                        override fun takePhoto() {
                            // Camera capture with a default CropOption, so the result reaches the
                            // launcher already cropped.
                            PickPhotoHelper.pickImageByCamera(
                                this@DesignerInfoActivity, launcher, CropOption()
                            )
                        }

                        override fun selectPhoto() {
                            // Gallery pick with the same launcher and crop settings as the camera
                            // path.
                            PickPhotoHelper.pickImage(
                                this@DesignerInfoActivity, 1, launcher, null, CropOption()
                            )
                        }
                    })
                }
            sheet.show(supportFragmentManager, SelectPhotoBottomSheet::class.simpleName)
        }
        // The back arrow leaves without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        Scaffold(topBar = {
            PCTopBar("修改个人设置", backClick = { onBackPressed() }
            )
        }) {
            // Box draws its children in order: the form first, then the bottom-aligned button,
            // then the loading indicator on top.
            Box(modifier = Modifier.padding(it).fillMaxSize()) {
                DesignerInfoView(
                    avatar = state.avatar,
                    name = state.name,
                    onNameChange = model::updateName,
                    onAvatarClick = onAvatarClick,
                )
                // Saving gives no direct result here. Success comes back as an UpdateSuccess
                // event, which is handled in the collector above.
                Button(
                    onClick = { model.save() },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(start = 16.dp, end = 16.dp, bottom = 48.dp)
                        .fillMaxWidth()
                        .height(45.dp),
                    shape = RoundedCornerShape(23.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black, contentColor = Color.White)
                ) {
                    SaveButtonText()
                }
                // The indicator is centred over the form and is shown only while state.isLoading
                // is true.
                if (state.isLoading) {
                    Box(Modifier.align(Alignment.Center)) {
                        PCLoading()
                    }
                }
            }
        }
    }

    @Composable
    fun DesignerInfoView(
        avatar: String,
        name: String,
        onNameChange: (String) -> Unit,
        onAvatarClick: () -> Unit,
    ) {
        // Width in pixels of the "名称:" label. It stays 0 until the label's first layout pass
        // reports its size.
        var spaceWidth by remember {
            mutableStateOf(0)
        }
        val density = LocalDensity.current
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            DesignerInfoAvatar(avatar = avatar, onClick = onAvatarClick)
            Spacer(modifier = Modifier.height(24.dp))
            Column(modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(
                        "名称:",
                        modifier = Modifier.onSizeChanged { size -> spaceWidth = size.width },
                        color = Color(0xFF777777),
                        fontSize = 14.sp
                    )
                    // This 35dp gap is repeated in the hint's start padding below, so both values
                    // must change together.
                    Spacer(modifier = Modifier.width(35.dp))
                    PCTextField(name, onNameChange)
                }

                // The divider takes the page background colour, so it reads as a gap between the
                // name row and the hint.
                Divider(
                    modifier = Modifier.padding(top = 20.dp),
                    color = pageBackgroundColor
                )

                // The start padding is the label width plus the 35dp spacer, which lines the hint
                // up with the text field. For example, a 84px label at density 2.0 becomes 42dp,
                // plus 35dp gives 77dp.
                Text("名称会在你的个人主页上显示，可以使用真实姓名，或者公司、工作室简称，建议所有宣传渠道、文案上的昵称都保持一致，一旦确定减少修改！",
                    modifier = Modifier.padding(start = with(density) { spaceWidth.toDp() } + 35.dp, top = 10.dp),
                    color = inputHint,
                    fontSize = 12.sp)
            }
        }
    }

    @Composable
    private fun DesignerInfoAvatar(avatar: String,  onClick: () -> Unit) {

        // Clipping comes before clickable, so the touch ripple stays inside the 80dp circle.
        Box(modifier = Modifier
            .clip(CircleShape)
            .size(80.dp)
            .throttleClickable { onClick() }) {
            // One painter serves as both placeholder and error, so the default icon shows while
            // the image loads and whenever loading fails.
            val placeholder = painterResource(id = R.mipmap.icon_app_nologin)
            AsyncImage(
                model = avatar,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = placeholder,
                error = placeholder,
                contentScale = ContentScale.Crop
            )
            // The mask is stretched over the photo before the label is drawn, so the white text
            // sits on top of the mask.
            Image(
                painter = painterResource(id = R.drawable.cover_masking_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Text("修改头像", Modifier.align(Alignment.Center), color = Color.White, fontSize = 13.sp)
        }
    }


    /**
     * Preview with an empty avatar and a no-op click handler.
     */
    @Preview
    @Composable
    private fun DesignerInfoAvatarPreview() {
        DesignerInfoAvatar("") {  }
    }

    /**
     * Preview of the form with empty values and no-op callbacks.
     */
    @Preview
    @Composable
    fun DesignerInfoPreview() {
        DesignerInfoView("", "", {}, {})
    }


    /**
     * Results are returned under the keys "nickname" and "picUrl", which the caller must read by
     * these exact names.
     */
    private fun finishActivity(name: String, avatar: String) {
        val intent = Intent().apply {
            putExtra("nickname", name)
            putExtra("picUrl", avatar)
        }
        // setResult has to run before onBackPressed finishes the activity, otherwise the caller
        // never receives this intent.
        setResult(RESULT_OK, intent)
        onBackPressed()
    }
}
