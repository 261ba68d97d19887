/*
 * Supplies a ready-made delete label as RowScope composable content, usable wherever a Row content
 * lambda of that type is expected.
 */
package cn.com.fentara.magazine.modul.topic.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import cn.com.fentara.magazine.ui.theme.actionButtonTitleColor

/**
 * fillMaxWidth plus centered alignment keep the small label centered across whatever width the row
 * slot gives it.
 */
val trendItemDeleteLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "删除", modifier = Modifier
            .fillMaxWidth(),
        color = actionButtonTitleColor,
        fontSize = 10.5.sp,
        fontWeight = FontWeight.W400,
        textAlign = TextAlign.Center,
        lineHeight = 14.5.sp
    )
}
