/*
 * Screen for adding or editing one team member. It fills the form from a Members object passed in
 * the intent under key_data, and lets the user pick and crop a photo, which is uploaded to get an
 * avatar URL. It then checks the form and sends it to DesignerInfoViewModel.teamSave. onCreate
 * must run initParams before initView, because initView reads mMembers to choose edit or add mode.
 * When saveData is posted, the screen returns the name and avatar URL with RESULT_OK and closes;
 * errors only show a toast.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.libraries.photo.CropOption
import cn.com.fentara.magazine.common.libraries.photo.PickPhotoHelper
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.upcphoto.UploadPhotoCallback
import cn.com.fentara.magazine.common.upcphoto.UploadResultBean
import cn.com.fentara.magazine.common.utils.TelNumMatch
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoInterface
import cn.com.fentara.magazine.databinding.ActivityAddTeamBinding
import cn.com.fentara.magazine.modul.personal.bean.ManagementTeamMemberBean.Members
import cn.com.fentara.magezine.base.BaseActivity
import java.io.Serializable

/**
 * Implements SelectPhotoInterface so the photo bottom sheet can call takePhoto or selectPhoto on
 * this activity.
 */
class AddTeamActivity : BaseActivity(), SelectPhotoInterface {

    /**
     * NONE mode skips locking, so the binding should only be reached from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAddTeamBinding.inflate(layoutInflater)
    }
    //头像
    var teamAvatarUrl = ""
    //名称
    private var teamName = ""
    //手机号码
    private var teamPhoneNumber = ""
    //职务
    private var teamIdentity = ""
    //简介说明
    private var teamSummary = ""
    //团队id
    private var teamId = ""

    /**
     * Toast text for a successful save; initView sets it to match add or edit mode.
     */
    private var successWarn: String = ""

    /**
     * Stays null when the intent has no Members under key_data, which puts the screen in add mode.
     */
    private var mMembers: Members? = null

    /**
     * Only the first returned media is used, and an empty list returns with no change. The local
     * file is shown at once, then cutPath is uploaded, and a successful upload stores the returned
     * publicUrl as teamAvatarUrl.
     */
    private val requestPhoto =
        PickPhotoHelper.pickPhoto(requestCaller = this, onResponse = { resList ->
            val medias = resList.firstOrNull() ?: return@pickPhoto
            GlideManager.display(medias.availablePath, binding.mHeaderIv)
            binding.ueView.showLoading()
            UserManager.getUploadHeaderSign(medias.cutPath, object : UploadPhotoCallback {
                // Leaves teamAvatarUrl unchanged, so a save uses the earlier URL, or stops at the
                // avatar check if none was set.
                override fun uploadFailed(code: Int, msg: String?) {
                    binding.ueView.hideAll()
                    ToastUtils.show("服务器繁忙，请稍后再试")
                }

                override fun uploadSuccess(bean: UploadResultBean?) {
                    // Views and teamAvatarUrl are updated on the main thread.
                    runOnUiThread {
                        binding.ueView.hideAll()
                        teamAvatarUrl = bean!!.publicUrl
                        GlideManager.displayHeaderImg(bean.publicUrl, binding.mHeaderIv)
                    }
                }

            })
        })

    /**
     * Provides teamSave and the saveData and errorLiveData streams watched in observe.
     */
    private val mViewModel by viewModels<DesignerInfoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initParams()
        initView()
        initListener()
        observe()
    }

    private fun initView() {
        binding.mHeaderLayout.setBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // addType 1 means edit mode, and the member's teamId is kept so it is sent with the save.
        // Any other value, or no member, leaves teamId empty.
        if (mMembers?.addType == 1){
            binding.mHeaderLayout.setTitle("修改成员")
            teamId = mMembers!!.teamId
            binding.mHeaderIvBg.visibility = View.VISIBLE
            binding.tvSetHeader.text = "修改头像"
            successWarn = "修改成功"
        }else{
            binding.mHeaderLayout.setTitle("添加成员")
            binding.mHeaderIvBg.visibility = View.GONE
            binding.tvSetHeader.text = "设置头像"
            successWarn = "添加成功"
        }
        // Only non-empty fields are filled in. The avatar URL is also copied to teamAvatarUrl, so
        // an edit passes the avatar check without a new upload.
        if (mMembers?.teamAvatarUrl?.isNotEmpty() == true){
            GlideManager.displayHeaderImg(mMembers?.teamAvatarUrl, binding.mHeaderIv)
            teamAvatarUrl = mMembers?.teamAvatarUrl ?:""
        }
        if (mMembers?.teamName?.isNotEmpty() == true){
            binding.mNameEd.setText(mMembers?.teamName)
        }
        if (mMembers?.teamPhoneNumber?.isNotEmpty() == true){
            binding.edPhone.setText(mMembers?.teamPhoneNumber)
        }
        if (mMembers?.teamIdentity?.isNotEmpty() == true){
            binding.edIdentity.setText(mMembers?.teamIdentity)
        }
        if (mMembers?.teamSummary?.isNotEmpty() == true){
            binding.edInto.setText(mMembers?.teamSummary)
        }
    }

    private fun initParams() {
        intent?.let {
            // API 33 has the typed getSerializable overload. Older versions use the untyped call
            // and keep the value only if it is a Members.
            if (Build.VERSION.SDK_INT >= 33) {
                mMembers = it.extras?.getSerializable("key_data", Members::class.java)
            } else {
                val list: Serializable? = it.extras?.getSerializable("key_data")
                if (list is Members) {
                    mMembers = list
                }
            }
        }
    }






    private fun initListener() {
        binding.mHeaderIv.setOnThrottleClickListener {
            SelectPhotoBottomSheet.newInstance(
                getString(R.string.avatar_camera_permission),
                getString(R.string.avatar_storage_permission)
            ).show(supportFragmentManager, SelectPhotoBottomSheet::class.simpleName)
        }

        // Reads the fields on each tap, then checks avatar, name, phone (empty, then format),
        // summary and login, in that order. The first failure shows a toast and stops; identity is
        // never checked, so it may be empty.
        binding.tvSave.setOnThrottleClickListener {
            teamName = binding.mNameEd.text.toString()
            teamPhoneNumber = binding.edPhone.text.toString()
            teamIdentity = binding.edIdentity.text.toString()
            teamSummary = binding.edInto.text.toString()
            if (teamAvatarUrl.isEmpty()){
                ToastUtils.show("请设置头像")
                return@setOnThrottleClickListener
            }

            if (teamName.isEmpty()){
                ToastUtils.show("请输入名称")
                return@setOnThrottleClickListener
            }

            if (teamPhoneNumber.isEmpty()){
                ToastUtils.show("请输入手机号")
                return@setOnThrottleClickListener
            }

            if (!TelNumMatch.isValidPhoneNumber(teamPhoneNumber)){
                ToastUtils.show("请输入正确的手机号码")
                return@setOnThrottleClickListener
            }

            if (teamSummary.isEmpty()){
                ToastUtils.show("请输入简介")
                return@setOnThrottleClickListener
            }

            if (!UserManager.isLogin()) {
                ToastUtils.show("未登录，请先登录")
                return@setOnThrottleClickListener
            }
            // teamId is empty in add mode and holds the member's id in edit mode.
            mViewModel.teamSave(
                teamAvatarUrl,
                teamName,
                teamPhoneNumber,
                teamIdentity,
                teamSummary,
                teamId
            )

        }
    }

    private fun observe() {

        // Any value posted to saveData counts as success; its content is not read.
        mViewModel.saveData.observe(this) {
            ToastUtils.show(successWarn)
            finishActivity()
        }

        // The screen stays open, so the user can change the form and save again.
        mViewModel.errorLiveData.observe(this) { error:ResponseThrowable ->
            ToastUtils.show(error.msg)
        }
    }

    /**
     * Returns the name and avatar URL from the last save tap as the nickname and picUrl extras.
     */
    private fun finishActivity() {
        val intent = Intent()
        intent.putExtra("nickname", teamName);
        intent.putExtra("picUrl", teamAvatarUrl);
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Both photo paths deliver to requestPhoto with default crop options.
     */
    override fun takePhoto() {
        PickPhotoHelper.pickImageByCamera(this, requestPhoto, CropOption())
    }

    override fun selectPhoto() {
        // Limits the gallery pick to one image.
        PickPhotoHelper.pickImage(this, maxPickCount = 1, requestPhoto, cropOption = CropOption())
    }
}
