/*
 * Builds the screen for writing a new article or editing an existing one: a cover image, a title
 * and an ordered list of content rows (text, subtitle or photo). Intent extras choose the mode; in
 * the two edit modes the view model loads the article, and its dataArticle LiveData fills the
 * cover, title and rows. Text rows are edited on another screen and come back through
 * onActivityResult, while the cover and photo rows are picked, uploaded, and stored as their
 * public URL. Saving checks the input and calls saveArticle; when the data LiveData emits, the
 * screen closes with RESULT_OK.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.CropOption
import cn.com.fentara.magazine.common.libraries.photo.PickPhotoHelper
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.upcphoto.UploadPhotoCallback
import cn.com.fentara.magazine.common.upcphoto.UploadResultBean
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.databinding.ActivityAddTrendsBinding
import cn.com.fentara.magazine.modul.common.callback.AddTrendsBottomCallBack
import cn.com.fentara.magazine.modul.common.callback.MyItemTouchHelperCallback
import cn.com.fentara.magazine.modul.personal.bean.AddTrendsBean
import cn.com.fentara.magazine.modul.personal.bean.ArticleDetailBean
import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import cn.com.fentara.magezine.base.BaseActivity
import cn.com.fentara.magezine.util.NetworkUtil
import com.luck.picture.lib.entity.LocalMedia
import com.permissionx.guolindev.PermissionX

/**
 * **描述:** 发布或者修改图文
 */
class AddTrendsActivity : BaseActivity() {

    private val binding by lazy { ActivityAddTrendsBinding.inflate(layoutInflater) }

    private val mViewModel by viewModels<AddTrendsViewModel>()

    /**
     * Working copy of the rows, handed to the adapter through setData after each change; it is
     * refreshed from the adapter before any index-based edit.
     */
    private var dataList: ArrayList<AddTrendsBean> = arrayListOf()
    private var adapter: AddTrendsAdapter? = null
    private var helper: ItemTouchHelper? = null
    /**
     * Stays 0 when there are no extras; initHeader then sets no title, adds no starting row and
     * leaves successWarn empty.
     */
    private var addType: Int = 0       //1 新增，2首次分享，3修改动态，4修改分享
    /**
     * onActivityResult only handles results that carry this request code, which are the text-row
     * editor's results.
     */
    private var REQUEST_CODE = 289
    /**
     * Public URL of the uploaded cover. Empty means there is no cover, which blocks saving and
     * lets the back action leave without a prompt.
     */
    private var coverPhoto = ""
    /**
     * Set only when a row's content comes back from the editor, a photo row is uploaded, or loaded
     * rows exist. A freshly added empty row leaves it false, so saving still asks for content.
     */
    private var isList = false
    private var mTitle = ""
    private var mArticleId = ""
    private var mArticleDetailBean: ArticleDetailBean? = null
    /**
     * Index and row of the last clicked row; the content-photo upload writes its URL into this row
     * at this index.
     */
    private var mPos = 0
    private var mAddTrendsBean: AddTrendsBean? = null
    /**
     * Toast text shown after a successful save, chosen by mode in initHeader.
     */
    private var successWarn = ""

    /**
     * Created while the activity is being constructed, so the launcher exists before the activity
     * starts; only the first picked item is used.
     */
    private val pickHover = PickPhotoHelper.pickPhoto(this) { it ->
        it.firstOrNull()?.let { hover ->
            doAfterSelectHover(hover)
        }
    }

    private val pickContentImage = PickPhotoHelper.pickPhoto(this) { it ->
        it.firstOrNull()?.let { picture ->
            doAfterSelectContentPicture(picture)
        }
    }

    /**
     * initParams must run before initView because initHeader reads addType and mArticleId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Leaves without asking only when there is no cover, no title and no filled content;
        // otherwise it asks for confirmation. The header back button uses the same rule.
        onBackPressedDispatcher.addCallback {
            mTitle = binding.titleView.getTitleText()
            if (coverPhoto.isEmpty() && mTitle.isEmpty() && !isList) {
                finishActivity(false)
            } else {
                showDialog()
            }
        }
        initParams()
        initView()
        initListener()
        observe()
    }

    private fun showDialog() {
        val dialog = PCAlertDialog.newInstance(
            "还没保存，是否确定退出？",
            "提醒"
        )
        // Not cancelable, so only the dialog's buttons close it; OK discards the edits and
        // finishes without a result.
        dialog.isCancelable = false
        dialog.setOnAlertDialogClickListener(object : OnAlertDialogClickListener {
            override fun onOkClick() {
                finishActivity(false)
            }
        })
        dialog.show(supportFragmentManager, "AlertDialogBACK")
    }

    private fun initParams() {
        val bundle = intent.extras
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            addType = bundle.getInt("key_add_trends_type")
            // A missing "key_data" leaves the id empty, and articleDetail then loads nothing.
            mArticleId = bundle.getString("key_data") ?: ""
        }
    }

    private fun initView() {
        initAdapter()
        initHeader()
    }

    private fun initAdapter() {
        binding.rlContent.layoutManager = LinearLayoutManager(this)
        adapter = AddTrendsAdapter(this, dataList)
        binding.rlContent.adapter = adapter
        // The touch helper drags rows in the adapter's own list, which is why dataList is
        // re-copied from the adapter before edits.
        helper = ItemTouchHelper(MyItemTouchHelperCallback(adapter!!))
        helper!!.attachToRecyclerView(binding.rlContent)
        adapter!!.setListener { view ->
            adapterClick(view)
        }
    }

    private fun initHeader() {
        when (addType) {
            1 -> {
                binding.mHeadLayout.setTitle("添加新动态")
                addView(AddTrendsBottomCallBack.ClickType.ADD_TEXT)
                successWarn = "添加成功"
            }
            2 -> {
                binding.mHeadLayout.setTitle("发布分享内容")
                addView(AddTrendsBottomCallBack.ClickType.ADD_TEXT)
                successWarn ="添加成功"
            }
            3 -> {
                binding.mHeadLayout.setTitle("修改动态")
                // Edit modes start with no rows; rows appear once the article detail arrives.
                articleDetail()
                successWarn = "修改成功"
            }
            4 -> {
                binding.mHeadLayout.setTitle("修改分享内容")
                articleDetail()
                successWarn = "修改成功"
            }
        }
        binding.mHeadLayout.showDivider(false)
        binding.mHeadLayout.setRightTv("保存", getColor(R.color.color_666666), 14f) {
            saveData()
        }
        binding.mHeadLayout.setBackClickListener {
            mTitle = binding.titleView.getTitleText()
            if (coverPhoto.isEmpty() && mTitle.isEmpty() && !isList) {
                finishActivity(false)
            } else {
                showDialog()
            }
        }
    }

    private fun articleDetail() {
        if (mArticleId.isEmpty()) {
            return
        }
        // The request runs on the main looper 100 ms later; its result arrives through dataArticle
        // in observe.
        Handler(Looper.getMainLooper()).postDelayed({
            mViewModel.articleDetail(mArticleId)
        }, 100)
    }

    private fun saveData() {
        // The checks run in order: network, cover, title, content. The first one that fails shows
        // a toast and returns without saving.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.show("网络异常，请检测网络")
            return
        }

        mTitle = binding.titleView.getTitleText()
        if (coverPhoto.isEmpty()) {
            ToastUtils.show("请先点击添加封面图片")
            return
        }
        if (mTitle.isEmpty()) {
            ToastUtils.show("请先输入标题")
            return
        }
        if (!isList) {
            ToastUtils.show("请至少填写一个文本内容或者上传一张图片")
            return
        }
        // Copies the adapter's current order so the saved rows follow any drags.
        dataList = ArrayList(adapter!!.getData())
        //isList=true 内容不为空
        mViewModel.saveArticle(mArticleId, mTitle, coverPhoto, addType, dataList)
    }

    /**
     * Both paths finish with the same slide animation; only isChange = true sets RESULT_OK (with
     * an empty intent) for the caller.
     */
    private fun finishActivity(isChange: Boolean) {
        if (!isChange) {
            finish()
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
        } else {
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }
    }

    private fun adapterClick(view: View) {
        // delType 0 means the row was tapped for editing; any other value means delete.
        val delType = view.getTag(R.id.add_trends_delType) as Int
        val item = view.getTag(R.id.add_trends_item) as AddTrendsBean
        // Rows may have been dragged since they were bound: take the order the adapter shows and
        // the row's place in it.
        dataList = ArrayList(adapter!!.getData())
        val pos = dataList.indexOf(item)
        mPos = pos
        mAddTrendsBean = item
        adapterClick(pos, delType, item)
    }

    private fun adapterClick(pos: Int, delType: Int, item: AddTrendsBean) {
        if (delType == 0) {
            // A type 3 (photo) row opens the image picker once the storage permission is handled;
            // other rows open the editor.
            if (item.type == 3) {
                SelectPhotoBottomSheet.checkHashShowPermissionDialog(
                    PermissionX.init(this),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.designer_trends_storage_permission),
                    this,
                    this::doSelectPicture
                )
            } else {
                val bundle = Bundle()
                // The index travels with the item so the returned row can replace the one at the
                // same place.
                item.pos = pos
                bundle.putSerializable("data", item)
                JumpUtils.toAddTrendsContent(bundle,this, REQUEST_CODE)
            }
        } else {
            // The last remaining row cannot be removed. For example, with one row the toast shows
            // and the list is unchanged.
            if (dataList.size == 1) {
                ToastUtils.show("必须保留至少一个的文本内容")
                return
            }
            dataList.removeAt(pos)
            adapter?.setData(dataList)
            binding.rlContent.isGone = dataList.size == 0
            if (dataList.size == 0){
                isList = false
            }
        }
    }

    fun doSelectHover() {
        // Picks one image, cropped to a 360:330 rectangle, for the cover.
        PickPhotoHelper.pickImage(
            this,
            1,
            cropOption = CropOption(aspectX = 360f, aspectY = 330f, isCropCircle = false),
            picturePickResultActivityLauncher = pickHover
        )
    }

    fun doSelectPicture() {
        PickPhotoHelper.pickImage(
            this,
            maxPickCount = 1,
            picturePickResultActivityLauncher = pickContentImage
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, such as a cancelled editor, are ignored.
        if (Activity.RESULT_OK != resultCode) return
        if (requestCode == REQUEST_CODE) {
            var addTrendsBean = data?.getExtras()?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("data", AddTrendsBean::class.java)
                } else {
                    bundle.getSerializable("data") as? AddTrendsBean
                }
            }
            addTrendsBean?.let {
                isList = true
                // it.pos was taken from the same dataList snapshot at click time, so the edited
                // row replaces the original in place.
                dataList.removeAt(it.pos)
                dataList.add(it.pos, it)
                adapter?.setData(dataList)
            }
        }
    }

    /**
     * On success, the callback passes the public URL to result, and the caller hides the loading
     * view. On failure, the loading view is hidden and a toast shown. With no network, it returns
     * before uploading and result is never called.
     */
    private fun uploadPhoto(filePath: String, result: (String) -> Unit) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.show("网络异常，请检测网络")
            return
        }
        binding.ueView.showLoading()
        UserManager.getUploadHeaderSign(filePath, object : UploadPhotoCallback {
            override fun uploadSuccess(bean: UploadResultBean?) {
                bean?.let {
                    result.invoke(it.publicUrl)
                }
            }

            override fun uploadFailed(code: Int, msg: String?) {
                binding.ueView.hideAll()
                ToastUtils.show("服务器繁忙，请稍后再试")
            }
        })
    }

    private fun setCoverView(publicUrl: String) {
        coverPhoto = publicUrl
        binding.coverView.viewShow(true)
        binding.coverView.setPhoto(publicUrl)
    }

    private fun initListener() {
        binding.coverView.coverListener {
            SelectPhotoBottomSheet.checkHashShowPermissionDialog(
                PermissionX.init(this),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.designer_trends_storage_permission),
                this,
                this::doSelectHover
            )
        }
        binding.bottomView.setClickListener(object : AddTrendsBottomCallBack {
            override fun onClick(clickType: AddTrendsBottomCallBack.ClickType) {
                addView(clickType)
            }
        })
    }

    private fun doAfterSelectHover(hover: LocalMedia) {
        // The cover uses the cropped file (cutPath); content photos use realPath with no crop.
        uploadPhoto(hover.cutPath) { publicUrl ->
            runOnUiThread {
                binding.ueView.hideAll()
                setCoverView(publicUrl)
            }
        }
    }

    private fun doAfterSelectContentPicture(picture: LocalMedia) {
        uploadPhoto(picture.realPath) { publicUrl ->
            runOnUiThread {
                binding.ueView.hideAll()
                isList = true
                mAddTrendsBean?.photo = publicUrl
                mAddTrendsBean?.value = publicUrl
                dataList.removeAt(mPos)
                dataList.add(mPos, mAddTrendsBean!!)
                adapter?.setData(dataList)
            }
        }
    }

    /**
     * Maps the bottom-bar choice to a row type: 1 text, 2 subtitle, 3 photo. Any other choice
     * appends a row with the bean's default type. The new row is always added at the end.
     */
    fun addView(clickType: AddTrendsBottomCallBack.ClickType) {
        //添加的view
        var bean = AddTrendsBean()
        when (clickType) {
            AddTrendsBottomCallBack.ClickType.ADD_TEXT -> {
                bean.type = 1
            }
            AddTrendsBottomCallBack.ClickType.ADD_SMALL_TITLE -> bean.type = 2
            AddTrendsBottomCallBack.ClickType.ADD_PHOTO -> bean.type = 3
            else -> {}
        }
        // Rows may have been dragged: add to the order the adapter shows.
        dataList = ArrayList(adapter!!.getData())
        dataList.add(bean)
        adapter?.setData(dataList)
        binding.rlContent.isGone = dataList.size == 0
        // Posted so the scroll runs after the new row has been laid out.
        Handler(Looper.getMainLooper()).post {
            binding.mNestedScrollView.fullScroll(View.FOCUS_DOWN) //滚动到底部
        }
    }

    private fun observe() {
        // Any emission counts as a successful save: the toast shows, then the screen closes with
        // RESULT_OK.
        mViewModel.data.observe(this) {
            ToastUtils.show(successWarn)
            finishActivity(true)
        }
        mViewModel.dataArticle.observe(this) {
            mArticleDetailBean = it
            initArticleData()
        }
        mViewModel.dataError.observe(this) {
            ToastUtils.show("服务器繁忙，请稍后再试！")
        }
    }

    /**
     * The cover and title are set only when non-empty. Each loaded element's content goes into the
     * field that matches its type and also into value.
     */
    private fun initArticleData() {
        if (mArticleDetailBean == null) return
        mArticleDetailBean?.coverPicture?.let {
            if (it.isNotEmpty()) {
                setCoverView(it)
            }
        }
        mArticleDetailBean?.title?.let {
            if (it.isNotEmpty()) {
                binding.titleView.setTitle(it)
            }
        }
        mArticleDetailBean?.listDetail?.let { list ->
            if (list.size == 0) return
            // Loaded rows replace any current rows. For example, a text "a", a photo with empty
            // content and a subtitle "b" become two rows: text "a" and subtitle "b".
            dataList.clear()
            for ((i, ele) in list.withIndex()) {
                var bean = AddTrendsBean()
                bean.type = ele.type
                // A row whose content is empty is skipped; the remaining rows are still read.
                if (ele.content.isEmpty()) {
                    continue
                }
                when(ele.type) {
                    1 -> {
                        bean.content = ele.content
                    }
                    3 -> {
                        bean.photo = ele.content
                    }
                    2 -> {
                        bean.subTitle = ele.content
                    }
                }
                bean.value = ele.content
                dataList.add(bean)
            }
            adapter?.setData(dataList)
            binding.rlContent.isGone = dataList.size == 0
            // Loaded rows count as content, so an edited article can be saved without touching its
            // rows.
            isList = dataList.size != 0
        }
    }
}
