/*
 * Starts Android image picking through the PictureSelector library and hands the chosen media back
 * as LocalMedia lists. First, a result launcher is registered, either inside Compose or on an
 * ActivityResultCaller. That launcher is then passed to pickImage (gallery) or pickImageByCamera
 * (camera), which build and start the selector. When a CropOption is given, each path installs a
 * uCrop engine that loads previews through the app's Coil loader. PickPhotoHelper wraps the same
 * calls as plain functions.
 */
package cn.com.fentara.magazine.common.libraries.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.graphics.drawable.toBitmap
import coil.request.ImageRequest
import coil.target.Target
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine

/**
 * The launcher is remembered across recompositions, so it must be obtained during composition and
 * later passed to pickImage or pickImageByCamera to receive their result.
 */
@Composable
fun PickPhoto(selectImages: (List<LocalMedia>) -> Unit): ActivityResultLauncher<Intent> = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.StartActivityForResult()
) {
    // Only RESULT_OK reaches the callback, so a cancelled picker never calls selectImages.
    if (it.resultCode == Activity.RESULT_OK) {
        selectImages.invoke(PictureSelector.obtainSelectorList(it.data))
    }
}

/**
 * Uses registerForActivityResult, so this follows the AndroidX rule that registration happens
 * before the caller reaches the STARTED state.
 */
fun ActivityResultCaller.pickPhoto(selectImages: (List<LocalMedia>) -> Unit) =
    this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            selectImages.invoke(PictureSelector.obtainSelectorList(it.data))
        }
    }

fun ActivityResultCaller.pickPhotoWithCancel(selectImages: (List<LocalMedia>) -> Unit) =
    this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            selectImages.invoke(PictureSelector.obtainSelectorList(it.data))
        }else {
            // A cancelled or failed pick still calls back, with an empty list, so the caller
            // always hears back once per launch.
            selectImages.invoke(emptyList())
        }
    }

/**
 * Opens the image gallery with the camera tile shown, loading thumbnails through Glide, and
 * returns results through the given launcher. Images in selectImages start out ticked.
 */
fun Context.pickImage(maxCount: Int, launcher: ActivityResultLauncher<Intent>,
                      selectImages: List<LocalMedia> = emptyList(),
                      cropOption:CropOption? = null) {
    PictureSelector
        .create(this)
        .openGallery(SelectMimeType.ofImage())
        .isDisplayCamera(true)
        .setImageEngine(GlideEngine.createGlideEngine())
        .setMaxSelectNum(maxCount)
        .setSelectedData(selectImages)
        // Skip media whose MIME type is not one of the supported image types
        .setQueryFilterListener {
            // The match is an exact string comparison, so "image/webp" returns true, and so would
            // an upper-case "IMAGE/PNG".
            !arrayOf("image/png","image/jpe","image/jpg","image/jpeg","image/gif","image/x-ms-bmp","image/bmp").contains(it.mimeType)
        }
        .isGif(true)
        .isBmp(true)
        .isWebp(false)
        .also {
            // With a null cropOption no crop engine is set, and the picked images come back
            // uncropped.
            cropOption?.run {
                // The options are built once per call and shared by every crop the engine starts.
                val opt = buildOptions(isCropCircle)

                it.setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                    val basisConfig = UCrop.of(srcUri, destinationUri, dataSource)
                    // The ratio and maximum size come from the CropOption. For example, 1:1 with a
                    // 200 by 200 result gives a square no larger than 200 by 200.
                    basisConfig.withAspectRatio(aspectX, aspectY)
                    basisConfig.withMaxResultSize(resultX, resultY)
                    basisConfig.setImageEngine(object : UCropImageEngine {

                        // Loads a preview from a string URL through the ImageView.loadImage
                        // extension.
                        override fun loadImage(context: Context?, url: String?, imageView: ImageView) {
                            imageView.loadImage(url)
                        }

                        // Decodes a bitmap no larger than maxWidth by maxHeight through a Coil
                        // request, and reports it to uCrop through call.
                        override fun loadImage(context: Context, url: Uri, maxWidth: Int, maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>) {
                            val request = ImageRequest.Builder(context)
                                .size(maxWidth, maxHeight)
                                .data(url)
                                .target(object : Target {
                                    override fun onStart(placeholder: Drawable?) {}

                                    override fun onError(error: Drawable?) {
                                        // A failed load reports null, so uCrop is not left waiting
                                        // for a bitmap.
                                        call?.onCall(null)
                                    }

                                    override fun onSuccess(result: Drawable) {
                                        // The bitmap keeps the size of the drawable that was
                                        // loaded, which was already scaled to fit maxWidth by
                                        // maxHeight.
                                        val bitmap = result.toBitmap()
                                        call?.onCall(bitmap)
                                    }
                                }).build()

                            // Enqueueing is asynchronous, so this method returns before either
                            // target callback runs.
                            PCImageLoader.enqueue(request)

                        }
                    })

                    basisConfig.withOptions(opt)
                    // Started from the selector's fragment with its requestCode, so the crop
                    // result returns to the selector rather than to the caller's launcher.
                    basisConfig.start(fragment.requireActivity(), fragment, requestCode)
                }
            }
        }
        .forResult(launcher)
}

/**
 * Hides uCrop's bottom controls, crop frame and grid. The dimmed layer is circular only when
 * isCropCircle is true; both callers pass that value explicitly.
 */
private fun buildOptions(isCropCircle: Boolean = true) : UCrop.Options {
    val options = UCrop.Options()
    options.setCircleDimmedLayer(isCropCircle)
    options.setHideBottomControls(true)
    options.setShowCropFrame(false)
    options.setShowCropGrid(false)

    return options
}

/**
 * Passing three arguments resolves to the three-parameter overload below, because Kotlin prefers a
 * candidate that needs no default values.
 */
fun Context.pickImage(maxCount: Int, launcher: ActivityResultLauncher<Intent>) {
    this.pickImage(maxCount, launcher, emptyList())
}

/**
 * Forwards with a null cropOption, so images picked this way are never cropped.
 */
fun Context.pickImage(maxCount: Int, launcher: ActivityResultLauncher<Intent>,
                      selectImages: List<LocalMedia>) {
    this.pickImage(maxCount, launcher, selectImages, null)
}

/**
 * Takes one camera photo without cropping.
 */
fun Context.pickImageByCamera(launcher: ActivityResultLauncher<Intent>) {
    this.pickImageByCamera(launcher, null)
}

/**
 * Opens the camera for a single image and delivers it through forResultActivity on the launcher.
 * Cropping is set up the same way as in the gallery path.
 */
fun Context.pickImageByCamera(launcher: ActivityResultLauncher<Intent>, cropOption:CropOption?=null) {
    PictureSelector.create(this)
        .openCamera(SelectMimeType.ofImage())
        .also { render ->
            cropOption?.run {
                // Like the gallery path, the camera path passes the crop option's isCropCircle.
                val opt = buildOptions(isCropCircle)

                render.setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                    val basisConfig = UCrop.of(srcUri, destinationUri, dataSource)
                    basisConfig.withAspectRatio(aspectX, aspectY)
                    basisConfig.withMaxResultSize(resultX, resultY)
                    basisConfig.setImageEngine(object : UCropImageEngine {

                        override fun loadImage(context: Context?, url: String?, imageView: ImageView) {
                            imageView.loadImage(url)
                        }

                        override fun loadImage(context: Context, url: Uri, maxWidth: Int, maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>) {
                            val request = ImageRequest.Builder(context)
                                .size(maxWidth, maxHeight)
                                .data(url)
                                .target(object : Target {
                                    override fun onStart(placeholder: Drawable?) {}

                                    override fun onError(error: Drawable?) {
                                        // Reports null on a load error, so the crop screen is not
                                        // left without an answer.
                                        call.onCall(null)
                                    }

                                    override fun onSuccess(result: Drawable) {
                                        val bitmap = result.toBitmap()
                                        call.onCall(bitmap)
                                    }
                                }).build()

                            PCImageLoader.enqueue(request)

                        }
                    })

                    basisConfig.withOptions(opt)
                    basisConfig.start(fragment.requireActivity(), fragment, requestCode)
                }
            }

        }
        .forResultActivity(launcher)
}

/**
 * The picking helpers above in the object form their callers use.
 */
object PickPhotoHelper {

    /**
     * Delegates by fully qualified name, because the bare name would resolve to this member
     * itself.
     */
    @Composable
    fun PickPhoto(selectImages: (List<LocalMedia>) -> Unit): ActivityResultLauncher<Intent> =
        cn.com.fentara.magazine.common.libraries.photo.PickPhoto(selectImages)

    /**
     * Registers a launcher whose callback runs only on success.
     */
    fun pickPhoto(requestCaller: ActivityResultCaller, onResponse: (List<LocalMedia>) -> Unit) =
        requestCaller.pickPhoto(onResponse)

    /**
     * Registers a launcher whose callback also runs on cancel, receiving an empty list.
     */
    fun pickPhotoWithCancel(requestCaller: ActivityResultCaller, onResponse: (List<LocalMedia>) -> Unit) =
        requestCaller.pickPhotoWithCancel(onResponse)

    /** The gallery for up to 9 pictures (a topic post's limit), keeping [selectImages] ticked. */
    fun pickPhoto(context: Context, launcher: ActivityResultLauncher<Intent>, selectImages: List<LocalMedia>) =
        context.pickImage(9, launcher, selectImages)

    /** The camera, for one photo. */
    fun takePhoto(context: Context, launcher: ActivityResultLauncher<Intent>) =
        context.pickImageByCamera(launcher)

    /**
     * A null selectImages becomes an empty list, so nothing starts ticked. A null cropOption skips
     * cropping.
     */
    fun pickImage(
        context: Context,
        maxPickCount: Int,
        picturePickResultActivityLauncher: ActivityResultLauncher<Intent>,
        selectImages: List<LocalMedia>? = null,
        cropOption: CropOption? = null
    ) = context.pickImage(maxPickCount, picturePickResultActivityLauncher, selectImages.orEmpty(), cropOption)

    /**
     * Camera capture, cropped only when a cropOption is supplied.
     */
    fun pickImageByCamera(context: Context, launcher: ActivityResultLauncher<Intent>, cropOption: CropOption? = null) =
        context.pickImageByCamera(launcher, cropOption)
}
