package cn.com.fentara.magazine.modul.personal

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the fallback CreationExtras from an Activity, if [extrasProducer]
 * returns null.
 */
internal class ActivityViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    /**
     * A non-null result from the supplied producer wins, and only null falls back to the activity.
     * Throws if the fragment is detached.
     */
    override fun invoke(): CreationExtras = this.extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
