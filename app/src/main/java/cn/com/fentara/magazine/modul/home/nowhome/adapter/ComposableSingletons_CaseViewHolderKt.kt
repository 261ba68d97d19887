/*
 * Holds one shared composable that draws the img_select_choice_tag drawable at its natural size
 * and ignores the String it receives.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cn.com.fentara.magazine.R

internal object ComposableSingletons_CaseViewHolderKt {
  val lambda_1: @Composable (String) -> Unit = {
    Image(painter = painterResource(id = R.drawable.img_select_choice_tag), contentDescription = null)
  }
}
