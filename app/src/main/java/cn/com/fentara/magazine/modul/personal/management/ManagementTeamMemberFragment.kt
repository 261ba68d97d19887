/*
 * Shows the current user's team members in a RecyclerView, with a placeholder row for adding a
 * member always kept at the top. On view creation the adapter is built over the shared teamList,
 * the view model's team and error data are observed, and members are requested for
 * UserManager.userId. Tapping a row opens the add-team screen with that row's Members marked for
 * adding or editing, and an OK result reloads the list.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.KeyRequestCode
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.databinding.FragmentManagementTeamMemberBinding
import cn.com.fentara.magazine.modul.personal.bean.ManagementTeamMemberBean.Members

class ManagementTeamMemberFragment: Fragment() {
    private var _binding: FragmentManagementTeamMemberBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentManagementTeamMemberBinding get() = _binding!!
    private val mViewModel by viewModels<ManagemenTeamMemberViewModel>()
    private var adapter: ManagementTeamMemberAdapter? = null
    /**
     * The adapter holds this same list, so any change only appears on screen after
     * notifyDataSetChanged.
     */
    private val teamList = arrayListOf<Members>()
    private var total:Int = 0


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManagementTeamMemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup comes first so the placeholder row and adapter already exist when observed data
        // arrives.
        initView()
        observe()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }



    private fun initView() {
        addDefault()
        binding.rvCase.layoutManager = LinearLayoutManager(context)
        adapter = context?.let { ManagementTeamMemberAdapter(it,teamList) }
        binding.rvCase.adapter = adapter
        adapter!!.setListener {
            adapterClick(it)
        }

    }
    // Resets the list to a single placeholder entry (type -1) used for adding a member
    private fun addDefault(){
        val item = Members()
        item.type = -1
        teamList.clear()
        teamList.add(item)
    }
    private fun adapterClick(it:View?){
        // The tapped view must carry its Members under this tag id, or the cast throws.
        val item = it?.getTag(R.id.management_team_item) as Members
        val bundle = Bundle()
        // The placeholder (type -1) gets addType 0 for adding; a loaded member gets addType 1 for
        // editing.
        if(item.type == -1){
            item.addType = 0
        }else{
            item.addType = 1
        }
        bundle.putSerializable("key_data",item)
        JumpUtils.toAddTeam(bundle,requireActivity(), KeyRequestCode.ADD_REQUEST_CODE)

    }
    private fun loadData() {
        mViewModel.designerMember(UserManager.userId)
    }

    private fun observe() {

        mViewModel.teamData.observe(viewLifecycleOwner) {
            teamList.clear()
            // Rebuilds the list as the placeholder followed by the fetched members, so three
            // members give four rows.
            addDefault()
            total = it.total
            val members = it.members
            if (members!=null){
                teamList.addAll(members)
            }
            adapter?.notifyDataSetChanged()

        }
        mViewModel.errorLiveData.observe(viewLifecycleOwner) {
            // On error the list falls back to just the placeholder row.
            addDefault()
            adapter?.notifyDataSetChanged()
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the add request reloads the list; a cancelled return leaves it
        // unchanged.
        if(resultCode == Activity.RESULT_OK ){
            when(requestCode){
                KeyRequestCode.ADD_REQUEST_CODE ->{
                    loadData()
                }
                else ->  {}
            }
        }
    }
}
