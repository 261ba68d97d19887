/*
 * Builds the settings screen in two layers. The public SettingPage resolves the Activity and the
 * designer flag, and binds each row to a private action function. The private SettingPage only
 * lays out the rows and holds whether the contact dialog is shown. The action functions open
 * screens or web pages through JumpUtils, clear several caches, or log out and then call exitPage.
 * The preview reuses the private layout with empty callbacks, so it never touches those functions.
 */
package cn.com.fentara.magazine.modul.personal.setting.page

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.ui.component.PCSettingDivider
import cn.com.fentara.magazine.ui.component.PCSettingItem
import cn.com.fentara.magazine.ui.theme.themeYellow
import cn.com.fentara.magezine.util.ContextHelper
import coil.Coil
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst

@Composable
fun SettingPage(
    modifier: Modifier = Modifier,
    exitPage: () -> Unit
) {
    val context = LocalContext.current
    // The !! makes composition throw if no Activity can be found for this context. Only the
    // personal info, safety center and privacy actions use the Activity; the others take the plain
    // context.
    val mActivity = ContextHelper.getActivity(context)!!

    // isDesigner is read from UserManager each time this composes, and it decides whether the
    // designer-only row is drawn.
    SettingPage(
        isDesigner = UserManager.isDesigner(),
        modifier = modifier,
        toPersonalInfo = { toPersonalInfo(mActivity) },
        toSafetyCenter = { toSafetyCenter(mActivity) },
        toBecomeDesigner = { toBecomeDesigner(context) },
        toPrivacyManager = { toPrivacyManager(mActivity) },
        toUserContract = { toUserContract(context) },
        cleanCache = { cleanCache(context) },
        toCollectPersonalInfo = { toCollectPersonalInfo(context) },
        toThirdShareList = { toThirdShareList(context) },
        toPermissionInfo = { toPermissionInfo(context) },
        toAboutUs = { toAboutUs(context) },
        exitAccount = { exitAccount(context, exitPage) }
    )
}

/**
 * isDesigner is true here so the preview also draws the designer-only row.
 */
@Preview
@Composable
private fun SettingPagePreview() {
    SettingPage(
        isDesigner = true,
        toPersonalInfo = {},
        toSafetyCenter = {},
        toBecomeDesigner = {},
        toPrivacyManager = {},
        toUserContract = {},
        cleanCache = {},
        toCollectPersonalInfo = {},
        toThirdShareList = {},
        toPermissionInfo = {},
        toAboutUs = {},
        exitAccount = {}
    )
}

/**
 * Stateless apart from the dialog flag: every action comes in as a callback, so the same layout
 * serves the real screen and the preview.
 */
@Composable
private fun SettingPage(
    isDesigner: Boolean,
    modifier: Modifier = Modifier,
    toPersonalInfo: () -> Unit,
    toSafetyCenter: () -> Unit,
    toBecomeDesigner: () -> Unit,
    toPrivacyManager: () -> Unit,
    toUserContract: () -> Unit,
    cleanCache: () -> Unit,
    toCollectPersonalInfo: () -> Unit,
    toThirdShareList: () -> Unit,
    toPermissionInfo: () -> Unit,
    toAboutUs: () -> Unit,
    exitAccount: () -> Unit
) {
    // The dialog's callback passes back a Boolean that becomes the new visibility, so the dialog
    // can close itself by sending false.
    var isShowConnectDialog by remember { mutableStateOf(false) }
    if (isShowConnectDialog) {
        FeedBackDialog { isShowConnectDialog = it }
    }


    // verticalScroll lets the whole settings list scroll when it is taller than the screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        Column {
            PCSettingItem(title = "个人信息", subTitle = "头像、名称", itemClick = toPersonalInfo)
            PCSettingDivider()
            PCSettingItem(
                title = "账号与安全",
                subTitle = "修改密码、修改手机号码、账号注销",
                itemClick = toSafetyCenter
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Column {
            PCSettingItem(title = "成为设计师（福利）", itemClick = toBecomeDesigner)
            PCSettingDivider()
            PCSettingItem("隐私管理", itemClick = toPrivacyManager)
            PCSettingDivider()
            PCSettingItem("用户协议", itemClick = toUserContract)
            PCSettingDivider()
            PCSettingItem("清理缓存", itemClick = cleanCache)
            // Shown only to designers. It opens the same dialog as the feedback row below it.
            if (isDesigner) {
                PCSettingDivider()
                PCSettingItem("联系编辑") {
                    isShowConnectDialog = true
                }
            }
            PCSettingDivider()
            PCSettingItem("意见反馈") {
                isShowConnectDialog = true
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Column {
            PCSettingItem("已收集个人信息清单", itemClick = toCollectPersonalInfo)
            PCSettingDivider()
            PCSettingItem("与第三方共享个人信息清单", itemClick = toThirdShareList)
            PCSettingDivider()
            PCSettingItem("个人权限说明", itemClick = toPermissionInfo)
            PCSettingDivider()
            PCSettingItem("关于我们", itemClick = toAboutUs)
        }

        Spacer(modifier = Modifier.height(8.dp))

        PhoneText()

        ExitAccountButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 24.dp),
            exitAccount
        )

        // This spacer adds the navigation bar inset below the button, so the button is not hidden
        // behind the system bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

/**
 * Centres the phone icon and the number in one row, with 8 dp between them.
 */
@Composable
private fun PhoneText() {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.phone_icon),
            contentDescription = null,
            modifier = Modifier.wrapContentWidth()
        )
        Text(
            text = "000-00000000",
            modifier = Modifier
                .padding(start = 8.dp)
                .height(IntrinsicSize.Max),
            fontSize = 12.sp
        )
    }
}

@Composable
private fun ExitAccountButton(modifier: Modifier = Modifier, onButtonClick: () -> Unit) {
    // A pill-shaped button with corner radius 22 dp, a themeYellow background and black text.
    Button(
        onClick = onButtonClick,
        modifier = modifier,
        shape = RoundedCornerShape(22.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = themeYellow,
            contentColor = Color.Black
        )
    ) {
        Text("退出账号", fontSize = 16.sp)
    }
}

/**
 * Screens that are opened with an Activity get the one resolved in the public SettingPage. Web
 * pages below need only a Context.
 */
private fun toPersonalInfo(activity: Activity) {
    JumpUtils.toPersonInfo(activity)
}

private fun toSafetyCenter(activity: Activity) {
    JumpUtils.toSafetyCenter(activity)
}

private fun toBecomeDesigner(context: Context) {
    // Every web page on this screen is opened the same way: a URL, a title string and a trailing
    // true.
    JumpUtils.toWebActivity(
        context,
        UrlConfig.designerVerifyUrl,
        "成为设计师",
        true
    )
}

private fun toPrivacyManager(activity: Activity) {
    JumpUtils.toPrivacy(activity)
}

private fun toUserContract(context: Context) {
    // Unlike the other web pages, this URL is built by passing a literal address through
    // HttpConfig.onBackend instead of being read from UrlConfig.
    JumpUtils.toWebActivity(
        context,
        HttpConfig.onBackend("https://mrobot.example/v3/cms/protocol?showShare=0"),
        "用户使用协议",
        true
    )
}

/**
 * The toast is shown before any clearing starts. The WebView is created only to call
 * clearCache(true), which clears the app's WebView cache, disk files included.
 */
private fun cleanCache(context: Context) {
    ToastUtils.show("清理完成")
    WebView(context).apply { clearCache(true) }
    // Coil's disk and memory caches are nullable, so ?. skips any cache the image loader does not
    // have.
    Coil.imageLoader(context).diskCache?.clear()
    Coil.imageLoader(context).memoryCache?.clear()

    // Then it clears the cache of the WebView interceptor library and the one managed by
    // GlideManager.
    WebViewCacheInterceptorInst.getInstance().clearCache()
    GlideManager.clearCache()
}

private fun toCollectPersonalInfo(context: Context) {
    JumpUtils.toWebActivity(
        context,
        UrlConfig.getPersonalInformationCollectListUrl(),
        "已收集个人信息清单",
        true
    )
}

private fun toThirdShareList(context: Context) {
    JumpUtils.toWebActivity(
        context,
        UrlConfig.thirdShareListUrl,
        "与第三方共享个人信息清单",
        true
    )
}

private fun toPermissionInfo(context: Context) {
    JumpUtils.toWebActivity(
        context,
        UrlConfig.appPermissionInfoUrl,
        "个人权限说明",
        true
    )
}

private fun toAboutUs(context: Context) {
    JumpUtils.toWebActivity(
        context,
        UrlConfig.aboutUsUrl,
        "关于我们",
        true
    )
}

/**
 * Logs out first and closes the page afterwards, so exitPage runs only once UserManager.logout has
 * returned.
 */
private fun exitAccount(context: Context, exitPage: () -> Unit) {
    UserManager.logout(context)
    exitPage()
}

/**
 * A RowScope label with the same exit-account text as ExitAccountButton, but without its 16 sp
 * font size.
 */
private val logoutButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(text = "退出账号")
}
