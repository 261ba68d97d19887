/*
 * Handles the dislike choice from an UnLikeDialog shown for an ad by dispatching a DismissAd
 * action for that ad's location to the home view model.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.common.widget.dialog.UnLikeDialog
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewAction

class CloseAdDialogListener(
    private val advertisement: Advertisement,
    private val fragment: HomeFragment
) : UnLikeDialog.OnUnlikeListener {
    override fun dislike() {
        // An ad without a locationNum dispatches nothing, so the dislike has no effect.
        advertisement.locationNum?.let {
            fragment.mViewModel.dispatch(HomeViewAction.DismissAd(location = it))
        }
    }
}
