/*
 * Builds the security-center settings screen in Compose. A private stateless composable lays out
 * the account and security rows, and a public overload feeds it the logged-in phone number and
 * three navigation callbacks. The public overload gets the hosting Activity from the composition's
 * Context and passes it to small helpers that open the password-change, phone-change and
 * account-deletion screens. The account-deletion screen is a web page whose URL is built from the
 * current account id.
 */
package cn.com.fentara.magazine.modul.personal.setting.page

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.StringUtils
import cn.com.fentara.magazine.ui.component.PCSettingDivider
import cn.com.fentara.magazine.ui.component.PCSettingSubTitle
import cn.com.fentara.magazine.ui.component.PCSettingTextItem
import cn.com.fentara.magezine.util.ContextHelper

/**
 * The preview passes a fixed phone number and no-op callbacks, so it renders without a logged-in
 * user or an Activity.
 */
@Preview
@Composable
private fun SafetyCenterPagePreview() = SafetyCenterPage(
    phone = "13800138000",
    toChangePassword = {},
    toChangePhoneNumber = {},
    toLogoutAccount = {},
)

/**
 * All data and actions come in as parameters, so this layout holds no state and only the public
 * overload or the preview can supply them.
 */
@Composable
private fun SafetyCenterPage(
    phone: String,
    modifier: Modifier = Modifier,
    toChangePassword: () -> Unit,
    toChangePhoneNumber: () -> Unit,
    toLogoutAccount: () -> Unit,
) {
    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        PCSettingSubTitle("账号")

        PCSettingTextItem(
            title = "登录密码",
            info = "修改",
            itemClick = toChangePassword,
        )

        PCSettingDivider()

        PCSettingTextItem(
            title = "修改手机号码",
            info = StringUtils.phonePattern(phone = phone),
            itemClick = toChangePhoneNumber,
        )

        PCSettingSubTitle("安全")

        PCSettingTextItem(
            title = "注销账号",
            info = "注销后无法恢复，请谨慎操作",
            itemClick = toLogoutAccount,
        )
    }
}


@Composable
fun SafetyCenterPage(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The !! throws if the Context does not resolve to an Activity, so this page must be shown
    // inside an Activity.
    val activity = ContextHelper.getActivity(context)!!

    SafetyCenterPage(
        modifier = modifier,
        phone = UserManager.loginAccount.phone,
        toChangePassword = {
            toChangePassword(activity)
        },
        toChangePhoneNumber = {
            toChangePhoneNumber(activity)
        },
        toLogoutAccount = {
            toLogoutAccount(activity)
        },
    )

}

private fun toChangePassword(activity: Activity) {
    JumpUtils.toChangePassWord(activity)
}

private fun toChangePhoneNumber(activity: Activity) {
    JumpUtils.toChangePhone(activity)
}

/**
 * The account is read when the row is tapped, so the deletion URL uses the account id of whoever
 * is logged in at that moment.
 */
private fun toLogoutAccount(context: Context) {
    val account = UserManager.loginAccount

    JumpUtils.toWebActivity(
        context,
        UrlConfig.deleteAccountUrl(accountId = account.accountId),
        "账号注销",
        true,
    )
}
