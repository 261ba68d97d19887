/*
 * Supplies account data and navigation to a privacy-management base activity whose hooks are
 * overridden here. Most hooks either read the logged-in account or build parcelable lists into a
 * Bundle, then jump to a screen. onCreate registers an email listener on the PersonInfoDLManager
 * singleton and onDestroy removes it. That listener keeps the callback it is handed and forwards
 * the email to PrivacyApi, passing the send result back through the kept callback. Turning privacy
 * consent off logs out, clears the stored consent flag and kills the app.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.apiconfig.PrivacyApi
import cn.com.fentara.magazine.common.callback.SendEmailCallBack
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.AppUtils
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.common.utils.StringUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import com.pc.privacylibrary.PrivacyManagerActivity
import com.pc.privacylibrary.base.DataManager
import com.pc.privacylibrary.base.DownInfoSuccessListener
import com.pc.privacylibrary.base.PersonInfoDLManager
import com.pc.privacylibrary.personalinfo.UserItemBean
import com.pc.privacylibrary.systempermission.PrivacyBean
import com.pc.privacylibrary.systempermission.SystemPermissionActivity

class PrivacyActivity : PrivacyManagerActivity() {
    /**
     * Overwritten with the newest callback each time the listener fires, even when the email is
     * empty.
     */
    private var mListener: DownInfoSuccessListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendEmailListener()
    }

    /**
     * 请求发送邮箱监听
     */
    private fun sendEmailListener() {
        PersonInfoDLManager.getInstance()
            .addListener { email, listener ->
                mListener = listener
                // For an empty email the callback is stored but receives neither onSuccess nor
                // onFail.
                if (email.isEmpty()) {
                    return@addListener
                }
                PrivacyApi.privacySend(
                    email,
                    object : SendEmailCallBack {
                        override fun onSuccess(msg: String?) {
                            mListener?.onSuccess(true)
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            // A null server message shows an empty toast; the raw msg, possibly
                            // null, is still passed to onFail.
                            ToastUtils.show(msg.orEmpty())
                            mListener?.onFail(msg)
                        }
                    })
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // removeListener takes no argument, so this relies on the listener added in onCreate being
        // the one the manager holds.
        PersonInfoDLManager.getInstance()
            .removeListener()
    }

    /**
     * 跳转个人信息管理
     */
    override fun onPersonalInfoManager() {
        val account = UserManager.getLoginAccount()
        // Phone and registration time go into the shared DataManager fields rather than the
        // intent, and are written before the jump.
        DataManager.phoneNumber = account.phone
        DataManager.registerTime = account.createAt
        JumpUtils.toPersonInfoScan(this@PrivacyActivity)
    }

    /**
     * 跳转个人信息下载
     */
    override fun onPersonalInfoDownload() {
        val account = UserManager.getLoginAccount()
        val infoList: MutableList<UserItemBean> = ArrayList()
        val userItemBean1 = UserItemBean()
        userItemBean1.key = "用户名"
        userItemBean1.value = if (account.designer) account.name else account.nickName
        infoList.add(userItemBean1)
        val userItemBean2 = UserItemBean()
        userItemBean2.key = "头像"
        // Same avatar URL format as PersonInfoViewModel builds, with the avatar time as query.
        userItemBean2.value = account.img + "?" + UserManager.getAvatarTime()
        infoList.add(userItemBean2)
        val userItemBean3 = UserItemBean()
        userItemBean3.key = "手机号"
        // The phone number is passed through phonePattern before it is listed, unlike the raw
        // value written to DataManager.
        userItemBean3.value = StringUtils.phonePattern(account.phone)
        infoList.add(userItemBean3)
        val userItemBean4 = UserItemBean()
        userItemBean4.key = "注册时间"
        userItemBean4.value = account.createAt
        infoList.add(userItemBean4)
        val bundle = Bundle()
        // The cast holds because infoList was created as an ArrayList, which
        // putParcelableArrayList requires.
        bundle.putParcelableArrayList("user_info", infoList as ArrayList<out Parcelable>)
        JumpUtils.toPersonInfoDownLoad(bundle, this@PrivacyActivity)
    }

    /**
     * 跳转到系统权限
     */
    override fun onSystemPermission() {
        val permissionsList: MutableList<PrivacyBean> = ArrayList()
        val privacyBean1 = PrivacyBean()
        privacyBean1.name = "相机权限"
        // manifest holds the permission name. The storage entry below also carries a second
        // permission in manifestExtra.
        privacyBean1.manifest = "android.permission.CAMERA"
        privacyBean1.introduce = "实现您扫描、拍照、录视频"
        permissionsList.add(privacyBean1)
        val privacyBean2 = PrivacyBean()
        privacyBean2.name = "存储权限"
        privacyBean2.manifest = "android.permission.READ_EXTERNAL_STORAGE"
        privacyBean2.manifestExtra = "android.permission.WRITE_EXTERNAL_STORAGE"
        privacyBean2.introduce = "用于图片或视频的上传"
        permissionsList.add(privacyBean2)
        val privacyBean3 = PrivacyBean()
        privacyBean3.name = "位置信息权限"
        privacyBean3.manifest = "android.permission.ACCESS_FINE_LOCATION"
        privacyBean3.introduce = "根据您位置信息为您推荐周边的生活服务"
        permissionsList.add(privacyBean3)
        val bundle = Bundle()
        bundle.putParcelableArrayList(
            SystemPermissionActivity.LIST_PARAMS,
            permissionsList as ArrayList<out Parcelable>)
        bundle.putString(
            SystemPermissionActivity.TITLE_WARN,
            getString(R.string.app_name) + getString(R.string.system_permission_tip_warn))
        JumpUtils.toSystemPermission(bundle, this@PrivacyActivity)
    }

    /**
     * 隐私政策
     */
    override fun onPrivacyPolicy() {
        // This page loads UrlConfig.privatePolicyUrl, while the full-text page below resolves a
        // fixed address through HttpConfig.onBackend.
        JumpUtils.toWebActivity(this, UrlConfig.privatePolicyUrl, "隐私政策", true)
    }

    /**
     * 隐私政策全文
     */
    override fun onPrivacyPolicyFull() {
        JumpUtils.toWebActivity(
            this,
            HttpConfig.onBackend("https://mrobot.magazine-app.example/s/magazine/nocache/home/my/privacyPolicy.xsp?showShare=0"),
            "隐私政策",
            true)
    }

    /**
     * 退出登录,关闭应用
     */
    override fun onSlidePrivacyState() {
        UserManager.logout(this)
        // The consent flag is stored as false in the PCHouse_sp preferences before the app exits.
        PreferenceUtils.setPreferences("PCHouse_sp", "privacy_status", false)
        // The kill runs on the main looper 500 ms later, after logout and the preference write
        // have already been issued.
        Handler(mainLooper).postDelayed({ AppUtils.killApp(this@PrivacyActivity) }, 500)
    }

    /**
     * 权限说明
     */
    override fun onPermissionIntro() {}

    /**
     * 隐私政策说明
     */
    override fun onPrivacyPolicyDsc() {}
}
