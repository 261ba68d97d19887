/*
 * Shows a non-cancelable bottom sheet with camera, album and cancel choices, and gates the first
 * two behind a runtime permission request. A tap calls `selectPhoto` or `pickPhoto`, which run the
 * companion's `checkHashShowPermissionDialog` on a PermissionX mediator. Only when every requested
 * permission is granted does the sheet call `takePhoto` or `selectPhoto` on its
 * `SelectPhotoInterface` and dismiss itself. A per-permission boolean in shared preferences
 * records whether the explanatory reason dialog has already been shown once, so later requests
 * take the settings-style dialog path instead.
 */
package cn.com.fentara.magazine.common.widget.dialog

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.dividerColor
import cn.com.fentara.magazine.ui.theme.themeBlue
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ChainTask
import com.permissionx.guolindev.request.ExplainScope
import java.lang.reflect.Field

class SelectPhotoBottomSheet : BottomSheetDialogFragment() {


	companion object {

		private const val keyShowCamera = "key_show_camera"
		private const val keyCameraAlertMessage = "key_camera_alert_message"
		private const val keyAlbumAlertMessage = "key_album_alert_message"

		@JvmOverloads
		fun newInstance(
			cameraAlertMessage: String,
			albumAlertMessage: String,
			showCamera: Boolean = true
		): SelectPhotoBottomSheet {
			val fragment = SelectPhotoBottomSheet()
			fragment.arguments = bundleOf(
				keyShowCamera to showCamera,
				keyCameraAlertMessage to cameraAlertMessage,
				keyAlbumAlertMessage to albumAlertMessage
			)
			return fragment
		}

		/**
		 * The key is "privacy_status" plus the permission name, in the "PCHouse_sp" file. For
		 * example, CAMERA maps to "privacy_statusandroid.permission.CAMERA". It reads false until
		 * `setHasShowPermissionDialog` has stored true.
		 */
		private fun isHasShowPermissionDialog(name: String): Boolean {
			return PreferenceUtils.getPreference(
				"PCHouse_sp",
				"privacy_status" + name,
				false
			)
		}

		private fun setHasShowPermissionDialog(name: String, showed: Boolean = true) {
			PreferenceUtils.setPreferences("PCHouse_sp", "privacy_status" + name, showed)
		}


		/** The same with the mediator as the first argument, as most callers write it. */
		@JvmName("checkHashShowPermissionDialogWith")
		fun checkHashShowPermissionDialog(
			mediator: PermissionMediator, name: String, message: String,
			activity: FragmentActivity, block: () -> Unit
		) = mediator.checkHashShowPermissionDialog(name, message, activity, block)

		/**
		 * The first explain callback ever seen for `name` shows the reason dialog with `message`
		 * and sets the preference. Every later explain callback, in this or any future request,
		 * goes through the library's handle-permission dialog with the settings text instead.
		 * `hasShowDialog` is local to one call: if the reason dialog was shown earlier in the same
		 * request, the second dialog gets an empty permission list. `block` runs only when
		 * everything was granted; denial does nothing further.
		 */
		fun PermissionMediator.checkHashShowPermissionDialog(
			name: String, message: String,
			activity: FragmentActivity,
			block: () -> Unit
		) {
			permissions(name)
				.explainReasonBeforeRequest()
				.also {
					var hasShowDialog = false
					it.onExplainRequestReason { scope, deniedList ->
						if (isHasShowPermissionDialog(name)) {
							// If the field read yields no `ChainTask`, no dialog is shown from
							// this branch.
							var chainTask: ChainTask? = null
							// ExplainScope does not expose its chain task, so read it reflectively
							val field: Field =
								ExplainScope::class.java.getDeclaredField("chainTask")
							field.setAccessible(true)
							val obj = field.get(scope)
							if (obj is ChainTask) {
								chainTask = obj
							}

							chainTask?.let { task ->
								it.showHandlePermissionDialog(
									task, false,
									if (hasShowDialog) ArrayList() else deniedList,
									activity.getString(R.string.grand_permission_on_setting),
									activity.getString(R.string.permission_dialog_confirm),
									activity.getString(R.string.permission_dialog_cancel)
								)
							}
						} else {
							hasShowDialog = true
							setHasShowPermissionDialog(name)
							scope.showRequestReasonDialog(
								deniedList, message,
								activity.getString(R.string.permission_dialog_confirm),
								activity.getString(R.string.permission_dialog_cancel)
							)
						}
					}
						.onForwardToSettings { scope, deniedList ->
							scope.showForwardToSettingsDialog(
								deniedList, activity.getString(R.string.grand_permission_on_setting),
								activity.getString(R.string.permission_dialog_confirm),
								activity.getString(R.string.permission_dialog_cancel)
							)
						}
						.request { allGranted, _, _ ->
							if (allGranted) {
								block()
							}
						}

				}
		}


	}


	/**
	 * It may be set through the chained setter, but `onAttach` replaces it whenever the host
	 * context implements the interface. It stays null otherwise, and the choices then only dismiss
	 * the sheet.
	 */
	private var selectPhotoInterface: SelectPhotoInterface? = null

	fun setSelectPhotoInterface(selectPhotoInterface: SelectPhotoInterface) = apply {
		this.selectPhotoInterface = selectPhotoInterface
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is SelectPhotoInterface) {
			selectPhotoInterface = context
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// `setStyle` is called before `super.onCreate` so that the style is already in place when
		// the dialog is built.
		setStyle(STYLE_NO_TITLE, R.style.NoMarginsDialog)
		super.onCreate(savedInstanceState)
		// Back press and outside taps no longer close the sheet; only the three buttons call
		// `dismiss()`.
		this.isCancelable = false
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?

	): View {
		return ComposeView(requireContext()).apply {
			val args = requireArguments()
			val showCamera = args.getBoolean(keyShowCamera)
			// Missing messages fall back to empty strings rather than failing.
			val cameraAlertMessage = args.getString(keyCameraAlertMessage) ?: ""
			val albumAlertMessage = args.getString(keyAlbumAlertMessage) ?: ""

			setContent {
				PCHouseTheme {
					SelectPhotoBottomSheetView(
						showCamera = showCamera,
						cameraAlertMessage = cameraAlertMessage,
						albumAlertMessage = albumAlertMessage,
					)
				}
			}
		}
	}

	/**
	 * The method reference is passed as `block`, so `doTakePhoto` runs only after CAMERA is
	 * granted.
	 */
	private fun selectPhoto(cameraAlertMessage: String) {
		PermissionX.init(this)
			.checkHashShowPermissionDialog(
				Manifest.permission.CAMERA, cameraAlertMessage, requireActivity(),
				this@SelectPhotoBottomSheet::doTakePhoto
			)
	}

	/**
	 * Requests READ_EXTERNAL_STORAGE with the album message; `doSelectPhoto` runs only on a full
	 * grant.
	 */
	private fun pickPhoto(albumAlertMessage: String) {
		PermissionX.init(this)
			.checkHashShowPermissionDialog(
				Manifest.permission.READ_EXTERNAL_STORAGE, albumAlertMessage, requireActivity(),
				this@SelectPhotoBottomSheet::doSelectPhoto
			)

	}

	/**
	 * The callback fires before `dismiss()`, so the listener is notified even while the sheet is
	 * closing.
	 */
	private fun doTakePhoto() {
		selectPhotoInterface?.takePhoto()
		dismiss()
	}

	private fun doSelectPhoto() {
		selectPhotoInterface?.selectPhoto()
		dismiss()
	}

	/**
	 * This is a full-width, 54dp white row with centered 18sp text. Clicks go through
	 * `throttleClickable` rather than plain `clickable`.
	 */
	@Composable
	private fun SelectPhotoButton(
		buttonText: String,
		modifier: Modifier = Modifier, onClick: () -> Unit
	) {

		Box(
			modifier = modifier
				.background(Color.White, shape = RectangleShape)
				.fillMaxWidth()
				.height(54.dp)
				.throttleClickable(onClick = onClick)
		) {
			Text(
				buttonText,
				modifier = Modifier.align(Alignment.Center), color = themeBlue,
				fontSize = 18.sp,
				textAlign = TextAlign.Center,
			)
		}
	}


	@Composable
	fun SelectPhotoBottomSheetView(
		showCamera: Boolean,
		cameraAlertMessage: String,
		albumAlertMessage: String,
	) {
		// The outer column pads 8dp. The choice group is clipped to 15dp rounded corners as one
		// block, with a 0.5dp divider only when the camera row is present. The cancel row sits 9dp
		// below with its own rounded clip.
		Column(
			modifier = Modifier
				.background(Color.Transparent)
				.padding(8.dp)
				.fillMaxWidth(),
		) {
			Column(modifier = Modifier.clip(RoundedCornerShape(15.dp))) {
				if (showCamera) {
					SelectPhotoButton("拍照") { selectPhoto(cameraAlertMessage) }
					Divider(
						color = dividerColor,
						thickness = 0.5.dp
					)
				}
				SelectPhotoButton("从手机选择") { pickPhoto(albumAlertMessage) }
			}
			Spacer(modifier = Modifier.height(9.dp))
			// Cancel notifies the listener before dismissing, mirroring the other two paths but
			// without any permission check.
			SelectPhotoButton("取消", Modifier.clip(RoundedCornerShape(15.dp))) {
				selectPhotoInterface?.cancel()
				dismiss()
			}
		}
	}


	/**
	 * Preview with the camera row visible and empty alert messages.
	 */
	@Preview
	@Composable
	private fun SelectPhotoBottomSheetViewPreview() {
		SelectPhotoBottomSheetView(true, "", "")
	}

	@Preview
	@Composable
	private fun ButtonPreview() {
		SelectPhotoButton("取消") {

		}
	}
}
