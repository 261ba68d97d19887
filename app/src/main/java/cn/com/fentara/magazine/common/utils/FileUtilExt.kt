/*
 * Each function passes its arguments straight on to the matching FileUtilKt method and returns
 * that method's result. The receiver forms let Kotlin callers write context.saveBitmap(bitmap) or
 * fragment.checkStoragePermissionAndDoAction { }.
 */
package cn.com.fentara.magazine.common.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Top-level forms of [FileUtilKt]'s saving and storage-permission helpers. */

fun saveBitmap(context: Context, bitmap: Bitmap?): Boolean = FileUtilKt.saveBitmap(context, bitmap)

/**
 * Both saveBitmap forms would compile to the same JVM static method, saveBitmap(Context, Bitmap).
 * Renaming this one for Java avoids that clash.
 */
@JvmName("saveBitmapFrom")
fun Context.saveBitmap(bitmap: Bitmap?): Boolean = FileUtilKt.saveBitmap(this, bitmap)

fun Fragment.checkStoragePermissionAndDoAction(action: () -> Unit) =
    FileUtilKt.checkStoragePermissionAndDoAction(this, action)

fun FragmentActivity.checkStoragePermissionAndDoAction(action: () -> Unit) =
    FileUtilKt.checkStoragePermissionAndDoAction(this, action)
