/*
 * Plays a looping frame animation by swapping image resources and can show it inside a modal
 * dialog. PCLoading keeps the current frame index in remembered state, and a LaunchedEffect keyed
 * on that index advances it. Each advance recomposes and relaunches the effect, so the pace comes
 * from recomposition rather than a timer. PCLoadingDialog wraps the animation in a white rounded
 * card.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.com.fentara.magazine.R

@Composable
fun PCLoading(modifier: Modifier = Modifier) {
    // There are 41 frames, so the valid index range is 0 to 40.
    val images = arrayOf(
        R.mipmap.gif0000, R.mipmap.gif0001, R.mipmap.gif0002, R.mipmap.gif0003,
        R.mipmap.gif0004, R.mipmap.gif0005, R.mipmap.gif0006, R.mipmap.gif0007,
        R.mipmap.gif0008, R.mipmap.gif0009, R.mipmap.gif0010, R.mipmap.gif0011,
        R.mipmap.gif0012, R.mipmap.gif0013, R.mipmap.gif0014, R.mipmap.gif0015,
        R.mipmap.gif0016, R.mipmap.gif0017, R.mipmap.gif0018, R.mipmap.gif0019,
        R.mipmap.gif0020, R.mipmap.gif0021, R.mipmap.gif0022, R.mipmap.gif0023,
        R.mipmap.gif0024, R.mipmap.gif0025, R.mipmap.gif0026, R.mipmap.gif0027,
        R.mipmap.gif0028, R.mipmap.gif0029, R.mipmap.gif0030, R.mipmap.gif0031,
        R.mipmap.gif0032, R.mipmap.gif0033, R.mipmap.gif0034, R.mipmap.gif0035,
        R.mipmap.gif0036, R.mipmap.gif0037, R.mipmap.gif0038, R.mipmap.gif0039,
        R.mipmap.gif0040
    )
    // remember keeps the index across recompositions, and the animation starts at frame 0.
    var index by remember {
        mutableStateOf(0)
    }
    // Each index change relaunches the effect, stepping through the frames
    LaunchedEffect(index) {
        // Wraps around: at 40 the index becomes 41, which equals images.size, so it resets to 0
        // and images[index] stays in bounds.
        index++
        if (index == images.size) index = 0
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        PCLoadingView(image = images[index])
    }
}

@Composable
fun PCLoadingDialog() {
    // The empty onDismissRequest and both dismiss flags set to false mean the dialog stays until
    // the caller stops composing it.
    Dialog(onDismissRequest = { }, properties = DialogProperties(dismissOnClickOutside = false, dismissOnBackPress = false), content = {
        PCLoading(Modifier.clip(RoundedCornerShape(8.dp)).background(Color.White).padding(8.dp))
    })
}

@Composable
private fun PCLoadingView(image: Int) {
    // Crop fills the 100dp square and trims any overflow instead of leaving empty bands.
    Image(
        painter = painterResource(id = image),
        contentDescription = "Timer",
        modifier = Modifier.size(100.dp),
        contentScale = ContentScale.Crop
    )
}
