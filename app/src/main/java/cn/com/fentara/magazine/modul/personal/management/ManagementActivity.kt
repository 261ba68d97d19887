/*
 * Shows the signed-in designer's own profile and lets them manage its content. The screen has a
 * collapsing header, a list of profile properties and a three-tab pager for cases, shares and team
 * members. onCreate builds the views, registers the ViewModel observers and then requests the
 * designer info and the first page of articles for UserManager.userId. The observers write into
 * mCaDesigner, dataList and shareList, which the views display. onActivityResult changes that same
 * state when a child screen returns: it patches fields in place, reloads from the ViewModel, or
 * passes the result on to a pager fragment.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.KeyRequestCode
import cn.com.fentara.magazine.common.callback.ManagementCaseCallBack
import cn.com.fentara.magazine.common.listener.AppBarStateChangeListener
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.databinding.ActivityManagementBinding
import cn.com.fentara.magazine.modul.personal.bean.DesignerInfoBean
import cn.com.fentara.magazine.modul.personal.bean.ManagementShareBean
import cn.com.fentara.magezine.base.BaseActivity
import cn.com.fentara.magezine.util.ContextHelper
import cn.com.fentara.magezine.util.DisplayUtil
import cn.com.fentara.magezine.util.SystemBarUtil
import com.google.android.material.appbar.AppBarLayout

/**
 * 管理内容
 */
class ManagementActivity : BaseActivity() {

    /**
     * NONE mode skips locking because the binding is only touched on the main thread; the first
     * access, in setContentView, inflates the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityManagementBinding.inflate(layoutInflater) }

    private var mDesignerInfoBean: DesignerInfoBean? = null
    private var mCaDesigner: DesignerInfoBean.CaDesigner? = null
    private var adapter: ManagementAdapter? = null
    /**
     * The adapter is given this exact list instance, so setData must clear and refill it in place
     * rather than assign a new list, or the adapter would keep showing stale items.
     */
    private var dataList = ArrayList<DesignerInfoBean.CaDesigner.PropertiesInfos>()
    private var fragmentList: ArrayList<Fragment> = arrayListOf()
    /**
     * Local request code for the designer-info screen, matched again in onActivityResult.
     */
    private val INFO_REQUEST_CODE = 0x111

    private val mViewModel: ManagementViewModel by viewModels()
    private var caseFragment: ManagementCaseFragment? = null
    private var shareFragment: ManagementShareFragment? = null
    private var teamFragment: ManagementTeamMemberFragment? = null

    /**
     * Reused across emissions; each new shareData value replaces its contents.
     */
    private var shareList: ArrayList<ManagementShareBean.Records> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 设置沉浸式
        SystemBarUtil.of(this)
            .edgeToEdgeMode(true)
            .statusBarIconIsDark(true)
            .windowInset(ContextHelper.getContextView(this)) {
                // With edge-to-edge on, both headers take the status-bar inset as their top
                // padding so their titles sit below the bar, while their other paddings stay as
                // they were.
                binding.mHeadLayout.setPadding(
                    binding.mHeadLayout.paddingLeft,
                    it.top,
                    binding.mHeadLayout.paddingRight,
                    binding.mHeadLayout.paddingBottom
                )
                binding.mHeadLayoutSub.setPadding(
                    binding.mHeadLayoutSub.paddingLeft,
                    it.top,
                    binding.mHeadLayoutSub.paddingRight,
                    binding.mHeadLayoutSub.paddingBottom
                )
            }
        // Views and the adapter are created before observe(), because the observers call setData,
        // which writes into the adapter and views; loadData runs last, after every observer is
        // registered.
        initView()
        initListener()
        observe()
        loadData()
    }

    private fun loadData() {
        mViewModel.designerInfo(UserManager.userId)
        mViewModel.articleList(UserManager.userId, 1)
    }

    private fun initView() {
        binding.mHeadLayout.setTitle("管理内容")
        binding.mHeadLayout.showDivider(false)
        binding.mHeadLayout.setBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.mHeadLayoutSub.setTitle("管理内容")
        binding.mHeadLayoutSub.showDivider(false)
        binding.mHeadLayoutSub.setBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        adapter = ManagementAdapter(this, dataList)
        binding.rvList.adapter = adapter
        // The clicked view carries its position and item as tags. Only a tag value of 0 opens the
        // edit screen with that item, so a tag of 1 or more is ignored.
        adapter!!.setListener {
            val pos = it.getTag(R.id.management_adapter_pos) as Int
            val data =
                it.getTag(R.id.management_adapter_item) as DesignerInfoBean.CaDesigner.PropertiesInfos
            when (pos) {
                0 -> {
                    val bundle = Bundle()
                    bundle.putSerializable("data", data)
                    JumpUtils.toEditInto(
                        bundle,
                        this,
                        KeyRequestCode.EDIT_INTO_REQUEST_CODE
                    )
                }
            }
        }

        // The pager is built before initUI so that selectFragment(0) matches the pager's starting
        // item 0.
        initFragmentData()
        initUI()
    }

    private fun initListener() {
        binding.ivHeaderBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.infoView.initListener {
            val bundle = Bundle()
            // Before designer info has loaded, mCaDesigner is null and the click does nothing.
            mCaDesigner?.apply {
                bundle.putSerializable("data", this)
                JumpUtils.toDesignerInfo(
                    bundle,
                    this@ManagementActivity,
                    INFO_REQUEST_CODE
                )
            }
        }
        binding.trendsView.initListener {
            JumpUtils.toReleaseDynamic(
                this,
                KeyRequestCode.ADD_TRENDS_DYNAMIC_REQUEST_CODE
            )
        }

        // 设置监听
        val layoutParams = binding.tabbar.root.layoutParams as AppBarLayout.LayoutParams
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // EXPANDED shows only the floating back icon, with a transparent status bar and light
            // icons. COLLAPSED shows the secondary header and gives the tab bar a 10dp top margin.
            // IDLE (part-scrolled) shows the main header with a 30dp margin. A null state changes
            // nothing.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State?, verticalOffset: Int) {
                when (state) {
                    State.EXPANDED -> {
                        binding.ivHeaderBack.visibility = View.VISIBLE
                        binding.mHeadLayout.visibility = View.GONE
                        binding.mHeadLayoutSub.visibility = View.GONE
                        SystemBarUtil.of(this@ManagementActivity)
                            .statusBarColor(Color.TRANSPARENT)
                            .statusBarIconIsDark(false)
                    }
                    State.COLLAPSED -> {
                        binding.ivHeaderBack.visibility = View.GONE
                        binding.mHeadLayout.visibility = View.GONE
                        binding.mHeadLayoutSub.visibility = View.VISIBLE
                        layoutParams.setMargins(
                            DisplayUtil.dp2px(
                                this@ManagementActivity,
                                16
                            ),
                            DisplayUtil.dp2px(
                                this@ManagementActivity,
                                10
                            ), 0, 0
                        )
                        SystemBarUtil.of(this@ManagementActivity)
                            .statusBarColor(Color.WHITE)
                            .statusBarIconIsDark(true)
                    }
                    State.IDLE -> {
                        binding.ivHeaderBack.visibility = View.GONE
                        binding.mHeadLayout.visibility = View.VISIBLE
                        binding.mHeadLayoutSub.visibility = View.GONE
                        layoutParams.setMargins(
                            DisplayUtil.dp2px(
                                this@ManagementActivity,
                                16
                            ),
                            DisplayUtil.dp2px(
                                this@ManagementActivity,
                                30
                            ), 0, 0
                        )
                        SystemBarUtil.of(this@ManagementActivity)
                            .statusBarColor(Color.WHITE)
                            .statusBarIconIsDark(true)
                    }
                    else -> {}
                }
            }
        })
    }

    private fun initFragmentData() {
        // After recreation the fragment manager already holds the pager's fragments, so those are reused.
        val restored = supportFragmentManager.fragments
        // Reusing restored instances means the case callback and the forwarded activity results
        // reach the fragments the pager really shows; if no instance of a type exists, a new one
        // is created.
        caseFragment = restored.filterIsInstance<ManagementCaseFragment>().firstOrNull() ?: ManagementCaseFragment()
        shareFragment = restored.filterIsInstance<ManagementShareFragment>().firstOrNull() ?: ManagementShareFragment()
        teamFragment = restored.filterIsInstance<ManagementTeamMemberFragment>().firstOrNull() ?: ManagementTeamMemberFragment()
        // Insertion order fixes the pager positions: 0 is case, 1 is share and 2 is team member.
        // The tab clicks and selectFragment rely on this order.
        fragmentList.add(caseFragment!!)
        fragmentList.add(shareFragment!!)
        fragmentList.add(teamFragment!!)
        binding.mViewPager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                // The pager adapter only asks for an item when the fragment manager does not
                // already hold the page, so restored fragments are used as they are.
                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }
            }
        binding.mViewPager.currentItem = 0
        // A limit of 3 covers every other page, so all three fragments stay created while the user
        // switches tabs.
        binding.mViewPager.offscreenPageLimit = 3
        // The case fragment reports its total, which goes into the tab label; a total of 12 shows
        // as "案例作品(12)".
        caseFragment?.setCallBack(object : ManagementCaseCallBack {
            override fun caseTotal(total: Int) {
                binding.tabbar.tvCase.text = "案例作品($total)"
            }
        })

    }

    private fun initUI() {
        binding.tabbar.tvCase.setOnClickListener {
            selectFragment(0)
            // The jump is made without smooth scrolling, so the pager moves straight to the tab's
            // page.
            binding.mViewPager.setCurrentItem(0, false)
        }
        binding.tabbar.tvShare.setOnClickListener {
            selectFragment(1)
            binding.mViewPager.setCurrentItem(1, false)
        }
        binding.tabbar.tvTeamMember.setOnClickListener {
            selectFragment(2)
            binding.mViewPager.setCurrentItem(2, false)
        }
        selectFragment(0)
    }

    /**
     * 切换标签的选中状态
     */
    private fun selectFragment(i: Int) {
        // Exactly one tab is selected and only its underline is visible; an index outside 0..2
        // changes nothing.
        when (i) {
            0 -> {
                binding.tabbar.tvCase.isSelected = true
                binding.tabbar.tvShare.isSelected = false
                binding.tabbar.tvTeamMember.isSelected = false
                binding.tabbar.caseLine.visibility = View.VISIBLE
                binding.tabbar.shareLine.visibility = View.GONE
                binding.tabbar.teamMemberLine.visibility = View.GONE
            }
            1 -> {
                binding.tabbar.tvCase.isSelected = false
                binding.tabbar.tvShare.isSelected = true
                binding.tabbar.tvTeamMember.isSelected = false
                binding.tabbar.caseLine.visibility = View.GONE
                binding.tabbar.shareLine.visibility = View.VISIBLE
                binding.tabbar.teamMemberLine.visibility = View.GONE
            }
            2 -> {
                binding.tabbar.tvCase.isSelected = false
                binding.tabbar.tvShare.isSelected = false
                binding.tabbar.tvTeamMember.isSelected = true
                binding.tabbar.caseLine.visibility = View.GONE
                binding.tabbar.shareLine.visibility = View.GONE
                binding.tabbar.teamMemberLine.visibility = View.VISIBLE
            }
        }
    }


    private fun observe() {
        mViewModel.designerInfo.observe(this) {
            mDesignerInfoBean = it
            this.setData(it)
        }
        // Null records leave the list empty. The trends view is only re-filled when the list has
        // entries, so an empty result keeps the trends that were shown before.
        mViewModel.shareData.observe(this) {
            shareList.clear()
            it.records?.let { list -> shareList.addAll(list) }
            if (shareList.size > 0) {
                binding.trendsView.initTrends(this@ManagementActivity, shareList)
            }
        }

        // Any error hides every state shown in ueView.
        mViewModel.errorLiveData.observe(this) {
            binding.ueView.hideAll()
        }
    }

    /**
     * If caDesigner is null, nothing changes, including mCaDesigner. A null or empty properties
     * list hides the RecyclerView but leaves the previous dataList entries in place.
     */
    fun setData(data: DesignerInfoBean) {
        data.caDesigner?.run {
            mCaDesigner = this
            // 设置封面
            GlideManager.display(this.cover, binding.coverIm)
            binding.infoView.showUI(this)
            // The size check treats null as 0, so a designer with null properties follows the hide
            // branch.
            if ((this.propertiesInfos?.size ?: 0) > 0) {
                binding.rvList.visibility = View.VISIBLE
                dataList.clear()
                this.propertiesInfos?.let {
                    dataList.addAll(it)
                }
                adapter?.notifyDataSetChanged()
            } else {
                binding.rvList.visibility = View.GONE
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, and each request code is routed to its own branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == INFO_REQUEST_CODE) {
                // Each non-empty extra overwrites its field on the cached designer. The info view
                // is redrawn only if at least one field changed, so nothing is reloaded from the
                // server here.
                val nickname = data!!.getStringExtra("nickname")
                val head = data.getStringExtra("picUrl")
                if (!nickname.isNullOrEmpty()) {
                    mCaDesigner!!.name = nickname
                }
                if (!head.isNullOrEmpty()) {
                    mCaDesigner!!.img = head
                }
                if (!nickname.isNullOrEmpty() || !head.isNullOrEmpty()) {
                    binding.infoView.showUI(mCaDesigner)
                }
            }else if(requestCode == KeyRequestCode.EDIT_INTO_REQUEST_CODE){
                // After an edit, the whole designer record is requested again, and the result
                // flows back through the observer into setData.
                mViewModel.designerInfo(UserManager.userId)
            }else if(requestCode == KeyRequestCode.ADD_TRENDS_DYNAMIC_REQUEST_CODE){
                // A new dynamic was published, so the first article page is requested again to
                // refresh the trends shown.
                mViewModel.articleList(UserManager.userId,1)
            }else if (requestCode == KeyRequestCode.ADD_TRENDS_SHARE_REQUEST_CODE) {
                // The share and team tabs handle their own result codes, so these results are
                // passed on to the fragment instance the pager holds.
                shareFragment?.onActivityResult(requestCode, resultCode, data)
            }else if(requestCode == KeyRequestCode.ADD_REQUEST_CODE){
                teamFragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

}
