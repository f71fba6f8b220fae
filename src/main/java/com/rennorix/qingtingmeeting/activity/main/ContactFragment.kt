/*
 * Shows the contacts screen: a list of departments that expand to show their members, and a member
 * search list that replaces it while the search box holds text. initData builds both adapters over
 * the fragment's own lists and then loads the departments; the callbacks fill those lists in place
 * and notify the adapters. Tapping a department loads its members the first time and only toggles
 * a flag after that. isSearch and searchInfo are shared by the text watcher, the pull-to-refresh
 * listener and the search reply, deciding which list is shown, which one a refresh reloads and
 * which reply is kept.
 */
package com.rennorix.qingtingmeeting.activity.main

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.contact.ContactDetailActivity
import com.rennorix.qingtingmeeting.utils.InputFilterUtil
import com.rennorix.sourcelib.base.BaseFragment
import com.rennorix.sourcelib.custom.bean.DepartmentBean
import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.refresh.DefaultHeader
import com.rennorix.sourcelib.refresh.SpringView
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData

class ContactFragment : BaseFragment() {

    private var departmentListManager: LinearLayoutManager? = null
    private var searchDepartmentMemberListManager: LinearLayoutManager? = null

    /**
     * The department adapter is built on this list, and the code here only changes it in place
     * with clear and safeAddAll. Each bean also carries its own expanded flag and its loaded
     * members.
     */
    internal var departmentList = arrayListOf<DepartmentBean>()
    private var searchDepartmentMemberList = arrayListOf<DepartmentMemberBean>()

    /**
     * Set only by the search text watcher; true shows rv_contact_search and makes pull-to-refresh
     * reload the search list instead of the departments.
     */
    private var isSearch = false

    /**
     * The trimmed search text. It is resent on refresh and compared with each search reply's key
     * so that only the reply for the current text is shown.
     */
    private var searchInfo = ""

    internal var departmentListAdapter: RecyclerViewAdapter<DepartmentBean>? = null
    private var searchDepartmentMemberListAdapter: RecyclerViewAdapter<DepartmentMemberBean>? =null

    override fun getContentView(): Int {
        return R.layout.fragment_contact
    }

    /**
     * The adapters must exist before getDepartmentList runs, because its reply notifies them.
     * searchViewControl runs while isSearch is still false, so the department list is visible at
     * start.
     */
    override fun initData() {
        val editText:EditText = requireView().findViewById(R.id.et_search)

        // The filter applies before the text watcher sees the text, so typed spaces and line
        // breaks never reach searchInfo.
        editText.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()

        requireView().findViewById<SpringView>(R.id.springView).header =
            DefaultHeader(activity as Context)

        setDepartmentAdapter()

        setSearchDepartmentListAdapter()

        searchViewControl()

        // safeAddAll appends, so the list is emptied first to avoid doubled rows if initData runs
        // again.
        departmentList.clear()
        getDepartmentList()
    }


    /*初始化部门列表adapter*/
    private fun setDepartmentAdapter() {
        // Each department row shows a name with a member count, an arrow for its expanded state
        // and, when expanded with loaded members, a nested member list.
        departmentListAdapter =
            object : RecyclerViewAdapter<DepartmentBean>(departmentList) {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_contact_department
                }

                override fun convert(
                    holder: VH,
                    data: DepartmentBean,
                    position: Int
                ) {
                    // For example, name "Sales" and count 12 give "Sales (12 人)".
                    holder.setText(
                        R.id.item_tv_contact_department_name,
                        data.name + " (" + data.count + " 人)"
                    )
                    // Both views are reset to GONE on every bind because holders are reused, and
                    // they are shown again below only for an expanded department that has members.
                    holder.setVisibility(R.id.item_rv_contact_department_members, View.GONE)
                    holder.setVisibility(R.id.item_contact_department_underline, View.GONE)

                    //多选控制，所有的选择按钮都隐藏
                    holder.setVisibility(R.id.cb_check_all, View.GONE)

                    // An expanded row whose membersList is null or empty shows the down arrow but
                    // no nested list or underline.
                    if (data.isShowMemberList) {//是否展开
                        holder.setVisibility(R.id.item_iv_contact_department_down, View.VISIBLE)
                        holder.setVisibility(R.id.item_iv_contact_department_right, View.GONE)

                        if (!data.membersList.isNullOrEmpty()) {
                            holder.setVisibility(R.id.item_rv_contact_department_members, View.VISIBLE)
                            holder.setVisibility(R.id.item_contact_department_underline, View.VISIBLE)

                            // A new nested adapter and layout manager are created on every bind of
                            // an expanded row with members, over that department's membersList.
                            val departmentMemberListAdapter =
                                object : RecyclerViewAdapter<DepartmentMemberBean>(data.membersList) {
                                    override fun getLayoutId(viewType: Int): Int {
                                        return R.layout.item_contact_department_member
                                    }

                                    override fun convert(
                                        holder: VH,
                                        data: DepartmentMemberBean,
                                        position: Int
                                    ) {
                                        // The avatar address is a fixed prefix followed by
                                        // data.avatar.
                                        holder.setCircleImageUrl(
                                            R.id.item_iv_contact_department_member_img,
                                            "https://media.example/api/v1/image/" + data.avatar
                                        )
                                        holder.setText(
                                            R.id.item_tv_contact_department_member_name,
                                            data.name
                                        )
                                        holder.setText(
                                            R.id.item_tv_contact_department_member_job,
                                            data.duty
                                        )
                                        holder.setText(
                                            R.id.item_tv_contact_department_member_tel,
                                            data.mobile
                                        )

                                        holder.setVisibility(R.id.cb_check, View.GONE)

                                        // Opens ContactDetailActivity with the member's id under
                                        // the "userId" extra, then sets the slide transition.
                                        holder.setOnClickListener(R.id.item_rl_contact_department_member) {
                                            val intent = Intent(
                                                activity as Context,
                                                ContactDetailActivity::class.java
                                            )
                                            intent.putExtra("userId", data.id)
                                            startActivity(intent)
                                            activity!!.overridePendingTransition(
                                                R.anim.slid_left_in,
                                                R.anim.slid_right_out
                                            )
                                        }
                                    }
                                }
                            val departmentMemberListRecyclerView =
                                holder.getView(R.id.item_rv_contact_department_members) as RecyclerView
                            val departmentMemberListManager = LinearLayoutManager(activity as Context)
                            departmentMemberListRecyclerView.adapter = departmentMemberListAdapter
                            departmentMemberListRecyclerView.layoutManager =
                                departmentMemberListManager
                        }
                    } else {
                        holder.setVisibility(R.id.item_iv_contact_department_down, View.GONE)
                        holder.setVisibility(R.id.item_iv_contact_department_right, View.VISIBLE)
                    }

                    // The position is the one given at bind time. Collapsing only clears the flag.
                    // The first expansion, with no members, fetches them, and
                    // getDepartmentMemberList sets the flag on success. Later expansions reuse the
                    // stored members without a request.
                    holder.setOnClickListener(R.id.rl_item) {
                        if (departmentList[position].isShowMemberList) {//是否展开
                            departmentList[position].isShowMemberList = false
                            departmentListAdapter?.notifyDataSetChanged()
                        } else {
                            if (departmentList[position].membersList.isNullOrEmpty()) {
                                getDepartmentMemberList(position, data.id)
                            } else {
                                departmentList[position].isShowMemberList = true
                                departmentListAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

        departmentListManager = LinearLayoutManager(activity as Context)
        requireView().findViewById<RecyclerView>(R.id.rv_contact).adapter = departmentListAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_contact).layoutManager = departmentListManager
    }

    /*初始化搜索部门列表adapter*/
    private fun setSearchDepartmentListAdapter() {
        // Search results are flat member rows with no department grouping. The adapter reads
        // searchDepartmentMemberList, which only the search reply fills.
        searchDepartmentMemberListAdapter =
            object : RecyclerViewAdapter<DepartmentMemberBean>(searchDepartmentMemberList) {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_contact_department_member
                }

                override fun convert(
                    holder: VH,
                    data: DepartmentMemberBean,
                    position: Int
                ) {
                    holder.setCircleImageUrl(
                        R.id.item_iv_contact_department_member_img,
                        "https://media.example/api/v1/image/" + data.avatar
                    )
                    holder.setText(R.id.item_tv_contact_department_member_name, data.name)
                    holder.setText(R.id.item_tv_contact_department_member_job, data.duty)
                    holder.setText(R.id.item_tv_contact_department_member_tel, data.mobile)

                    // Same detail navigation as a department member row, keyed by the member's id.
                    holder.setOnClickListener(R.id.item_rl_contact_department_member) {
                        val intent = Intent(
                            activity as Context,
                            ContactDetailActivity::class.java
                        )
                        intent.putExtra("userId", data.id)
                        startActivity(intent)
                        activity!!.overridePendingTransition(
                            R.anim.slid_left_in,
                            R.anim.slid_right_out
                        )
                    }
                }
            }

        searchDepartmentMemberListManager = LinearLayoutManager(activity as Context)
        requireView().findViewById<RecyclerView>(R.id.rv_contact_search).adapter =
            searchDepartmentMemberListAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_contact_search).layoutManager =
            searchDepartmentMemberListManager
    }

    /*点击监听*/
    override fun setListener() {
        //联系人列表滚动监听
        requireView().findViewById<RecyclerView>(R.id.rv_contact).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Runs on each scroll of the department list and sets SpringView's enabled state from
            // canScrollVertically, which returns false once the list is at that edge.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //判断列表是否到达底部、顶部
                requireView().findViewById<SpringView>(R.id.springView).setEnable(
                    !requireView().findViewById<RecyclerView>(R.id.rv_contact).canScrollVertically(1)
                )
                requireView().findViewById<SpringView>(R.id.springView).setEnable(
                    !requireView().findViewById<RecyclerView>(R.id.rv_contact).canScrollVertically(-1)
                )
            }
        })

        //联系人搜索列表滚动监听
        requireView().findViewById<RecyclerView>(R.id.rv_contact_search).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Same edge check as the department list, applied to the search results list.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //判断列表是否到达底部、顶部
                requireView().findViewById<SpringView>(R.id.springView).setEnable(
                    !requireView().findViewById<RecyclerView>(R.id.rv_contact_search).canScrollVertically(
                        1
                    )
                )
                requireView().findViewById<SpringView>(R.id.springView).setEnable(
                    !requireView().findViewById<RecyclerView>(R.id.rv_contact_search).canScrollVertically(
                        -1
                    )
                )
            }
        })

        //下拉刷新监听
        requireView().findViewById<SpringView>(R.id.springView).setListener(object :
            SpringView.OnFreshListener {
            // The active list is cleared and redrawn before the request, so old rows disappear at
            // once. A department refresh loads new beans, so expanded states and loaded members
            // are lost.
            override fun onRefresh() {
                if (isSearch){
                    searchDepartmentMemberList.clear()
                    searchDepartmentMemberListAdapter?.notifyDataSetChanged()
                    // Repeats the last search with the stored searchInfo; the reply's key check
                    // then passes unless the text changes meanwhile.
                    getSearchDepartmentMemberList(searchInfo)
                }
                else{
                    departmentList.clear()
                    departmentListAdapter?.notifyDataSetChanged()
                    getDepartmentList()
                }
            }

            override fun onLoadmore() {

            }
        })

        //搜索栏文字监听
        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object :
            TextWatcher {
            // Runs after every edit, so each change with non-blank text sends a search request.
            // Text of only spaces trims to empty and counts as no search. Leaving search mode
            // hides the results list but does not clear it.
            override fun afterTextChanged(s: Editable?) {
                searchInfo = s.toString().trim()
                if (searchInfo.isEmpty()){
                    requireView().findViewById<ImageView>(R.id.iv_search_delete_icon).visibility = View.INVISIBLE
                    isSearch = false
                    searchViewControl()
                }
                else{
                    requireView().findViewById<ImageView>(R.id.iv_search_delete_icon).visibility = View.VISIBLE
                    isSearch = true
                    searchViewControl()
                    // For example, typing "a" then "ab" sends two requests. If the "a" reply
                    // arrives last, its key differs from searchInfo "ab" and it is dropped.
                    getSearchDepartmentMemberList(searchInfo)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        //删除按钮
        requireView().findViewById<ImageView>(R.id.iv_search_delete_icon).clickWithTrigger(1000) {
            // Clearing the text fires afterTextChanged with empty text, which hides this icon and
            // switches back to the department list.
            requireView().findViewById<EditText>(R.id.et_search).text.clear()
        }
    }


    /*获取部门列表*/
    private fun getDepartmentList() {
        // In the success callback, the departments are appended to the cleared list and the
        // refresh header is finished, which ends a pull-to-refresh started by onRefresh.
        load(this,true,activity as Context,{
            ServiceAPI.apiService.getDepartmentListAsync().await()
        }).thenGetData({
            departmentList.safeAddAll(it)
            departmentListAdapter?.notifyDataSetChanged()
            requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
        })
    }

    /*获取部门成员列表*/
    internal fun getDepartmentMemberList(position: Int, branchId: String) {
        // The bean is captured before the request so the reply can check that the row still holds
        // the same object. A refresh during the request replaces the list, so getOrNull returns
        // null or another bean and the reply is dropped.
        val department = departmentList[position]
        load(this,true,activity as Context,{
            ServiceAPI.apiService.getDepartmentMemberListAsync(
                mapOf(
                    "branchId" to branchId
                )
            ).await()
        }).thenGetData({ departmentMemberList ->
            if (departmentMemberList.isNullOrEmpty()) {
                ToastUtils.showShort("获取数据失败！")
            } else if (departmentList.getOrNull(position) === department && department.membersList.isNullOrEmpty()) {
                departmentList[position].isShowMemberList = true
                // membersList may be null here, so an empty list is set before the members are
                // appended.
                if (departmentList[position].membersList.isNullOrEmpty()) {
                    departmentList[position].membersList = arrayListOf()
                }
                departmentList[position].membersList.safeAddAll(departmentMemberList)
                departmentListAdapter?.notifyDataSetChanged()
            }
        })
    }

    /*获取搜索部门成员列表*/
    private fun getSearchDepartmentMemberList(key:String) {
        load(this,true,activity as Context,{
            ServiceAPI.apiService.getSearchDepartmentMemberListAsync(
                mapOf(
                    "key" to key
                )
            ).await()
        }).thenGetData({
            // Each reply replaces the whole search list. When requests overlap, only the reply
            // for the current search text is shown.
            if (key == searchInfo) {
                searchDepartmentMemberList.clear()
                searchDepartmentMemberList.safeAddAll(it)
                searchDepartmentMemberListAdapter?.notifyDataSetChanged()
            }
            // Runs for stale replies too, so a refresh indicator ends even when the reply is not
            // shown.
            requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
        })
    }

    /*搜索列表与联系人列表显示控制*/
    private fun searchViewControl(){
        if (isSearch){//搜索
            requireView().findViewById<RecyclerView>(R.id.rv_contact).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_contact_search).visibility = View.VISIBLE
        }else{//非搜索
            requireView().findViewById<RecyclerView>(R.id.rv_contact).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_contact_search).visibility = View.GONE
        }
    }

}
