/*
 * Builds Jetpack Compose rows for a settings list: a clickable white row with a title, an optional
 * subtitle, an optional right-aligned slot and a trailing image, plus a divider and a section
 * subtitle that go between rows. PCSettingTextItem calls PCSettingItem and passes a one-line Text
 * as the slot, so both rows share one layout and one click path. None of these functions holds
 * state; the caller stacks them in a Column, as the preview below does.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.ui.theme.pageBackgroundColor
import cn.com.fentara.magazine.ui.theme.settingInfoTextColor
import cn.com.fentara.magazine.ui.theme.settingSubTitleTextColor
import cn.com.fentara.magazine.ui.theme.titleColor

@Composable
fun PCSettingItem(
    title:String,
    subTitle:String="",
    rightContent: (@Composable () -> Unit)?=null,
    itemClick:()->Unit
){
    // Background and clickable come before padding, so both the white fill and the touch area take
    // in the 16dp padding. IntrinsicSize.Min sets the row height from its children's minimum
    // intrinsic heights.
    Row(
        modifier = Modifier
            .background(Color.White)
            .height(IntrinsicSize.Min)
            .clickable(onClick = itemClick)
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ){
        Column {
            Text(
                text = title,
                color = titleColor,
                fontSize = 16.sp
            )
            // isNotBlank treats a subtitle of only whitespace, such as " ", as missing, so neither
            // the spacer nor the second Text is drawn.
            if (subTitle.isNotBlank()){
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = subTitle,
                    color = settingInfoTextColor,
                    fontSize = 12.sp
                )
            }
        }
        // Weight 1f gives this Box all the width left after the title column and the image. That
        // pushes the slot content against the image. The 32dp minimum height keeps a row with no
        // subtitle and no slot at least 64dp tall once the row's 16dp vertical padding is added.
        Box(
            modifier = Modifier
                .defaultMinSize(
                    minHeight = 32.dp
                )
                .weight(weight = 1f)
                .padding(
                    horizontal = 16.dp
                )
        ) {
            // With a null slot the Box stays empty but still keeps its weighted width and minimum
            // height, so the image stays at the right edge.
            rightContent?.let {
                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    it()
                }
            }
        }
        // The image has no content description, so accessibility services skip it.
        Image(
            painter = painterResource(id = R.mipmap.icon_app_in),
            contentDescription = null,
            modifier = Modifier.wrapContentWidth()
        )
    }

}


@Composable
fun PCSettingTextItem(
    title:String,
    info:String,
    itemClick: () -> Unit
){
    // One line with an ellipsis keeps long info, such as the account-deletion warning in the
    // preview, from wrapping. Its width is capped by the weighted Box in PCSettingItem.
    PCSettingItem(
        title = title,
        rightContent = {
            Text(
                text = info,
                color = settingInfoTextColor,
                fontSize = 14.sp, textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        itemClick = itemClick
    )
}


/**
 * 创建一个分割线
 * */
@Composable
fun PCSettingDivider(){
    // The white background under the 16dp horizontal inset matches the rows. The line itself uses
    // the page background color, so it reads as a thin gap between rows.
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(horizontal = 16.dp)
    ){
        Divider(
            color = pageBackgroundColor
        )
    }
}


/**
 * 创建一个字标题
 *
 * */
@Composable
fun PCSettingSubTitle(
    title:String
){
    // This has no background of its own, so the subtitle sits on whatever surface the parent
    // draws.
    Box(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
            .fillMaxWidth()
    ){
        Text(
            text = title,
            color = settingSubTitleTextColor,
            fontSize = 14.sp
        )
    }
}

@Preview
@Composable
private fun PCSettingItemPreview(){
    Column {

        // Sample layout: a section subtitle, then rows split by dividers, with empty click
        // handlers.
        PCSettingSubTitle(title = "安全")

        PCSettingItem(
            title = "个人信息",
            subTitle = "头像、名称"
        ) {

        }
        PCSettingDivider()
        PCSettingTextItem(
            title = "名称",
            info = "PCHouse设计师"
        ) {

        }
        PCSettingDivider()
        PCSettingTextItem(
            title = "注销账号",
            info = "注销后无法恢复，请谨慎操作"
        ) {

        }
        PCSettingDivider()
        PCSettingItem(
            title = "头像",
            rightContent = {
                Image(
                    painter = painterResource(id = R.mipmap.icon_app_nologin),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
            }
        ) {

        }
    }
}
