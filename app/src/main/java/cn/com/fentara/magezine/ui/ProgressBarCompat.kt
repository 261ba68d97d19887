package cn.com.fentara.magezine.ui

import android.os.Build
import android.widget.ProgressBar

/** Sets the progress, animated where the platform can (Android 7 on). */
fun ProgressBar.setProgressCompat(progress: Int, animate: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setProgress(progress, animate)
    } else {
        this.progress = progress
    }
}
