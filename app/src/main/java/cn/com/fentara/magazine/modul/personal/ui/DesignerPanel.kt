/*
 * Builds the designer action row on the personal page. DesignerPanel places labelled icons in a
 * white, full-width row, and DesignerPanelItem draws each one as an icon above a one-line caption
 * tied to the caller's click lambda. The cooperate entry is the only optional item and is
 * controlled by isShowCooperate.
 */
package cn.com.fentara.magazine.modul.personal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable

/**
 * toCooperateClick is still required when isShowCooperate is false, and in that case it is never
 * attached to any item.
 */
@Composable
fun DesignerPanel(
    isShowCooperate: Boolean = false,
    manageContentClick: () -> Unit,
    toCooperateClick: () -> Unit,
    allowConsultClick: () -> Unit,
    orderConditionClick: () -> Unit,
    myPageClick: () -> Unit
) {
    // SpaceAround shares the leftover width evenly, so hiding the cooperate item spreads the other
    // four items wider instead of leaving a gap.
    Row(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(top = 24.dp, bottom = 9.6.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        DesignerPanelItem(R.drawable.ic_personal_manage, "管理内容", manageContentClick)
        if (isShowCooperate) {
            DesignerPanelItem(R.drawable.ic_personal_cooperate, "合作产品", toCooperateClick)
        }
        DesignerPanelItem(R.drawable.ic_personal_consult_switch, "咨询开关", allowConsultClick)
        DesignerPanelItem(R.drawable.ic_personal_order_condition, "接单条件", orderConditionClick)
        DesignerPanelItem(R.drawable.ic_personal_my_home, "我的主页", myPageClick)
    }
}

@Composable
private fun DesignerPanelItem(icon: Int, text: String, onClick: () -> Unit) {
    // The click modifier is on the whole Column, so the icon, spacer and caption form one tap
    // target.
    Column(
        Modifier.throttleClickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caption text is also used as the icon's accessibility description.
        Image(
            painterResource(icon), contentDescription = text,
            modifier = Modifier.size(43.2.dp)
        )
        Spacer(modifier = Modifier.height(7.2.dp))
        // maxLines = 1 keeps a long caption to a single line rather than making the row taller.
        Text(
            text = text, color = Color(color = 0xFF333333), fontSize = 11.52.sp,
            fontWeight = FontWeight.W400, lineHeight = 15.84.sp, maxLines = 1
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DesignerPanelItemPreview() {
    DesignerPanelItem(R.drawable.ic_personal_manage, "管理内容") {}
}

@Preview(showBackground = true)
@Composable
private fun DesignerPanelPreview() {
    // Passing false hides the cooperate item, so this preview shows four entries.
    DesignerPanel(false, {}, {}, {}, {}, {})
}
