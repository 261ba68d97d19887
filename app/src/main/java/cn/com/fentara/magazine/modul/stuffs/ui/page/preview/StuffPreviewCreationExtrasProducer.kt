/*
 * Gives view model creation its CreationExtras through a callable object: a producer passed in by
 * the caller wins, otherwise the activity's defaults are used.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * creationExtras 取值：若 extrasProducer 给出 extras 就用之；否则使用 Activity 的
 * defaultViewModelCreationExtras。
 */
class StuffPreviewCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * The producer returns a non-null value, so the activity fallback is used only when no
     * producer was passed.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
