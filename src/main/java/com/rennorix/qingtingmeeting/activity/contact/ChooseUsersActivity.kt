/*
 * Lets the user pick meeting participants from the company directory, either by browsing
 * departments or by keyword search, and posts the picks through EventBus when done. initData reads
 * the preselected user ids, builds both lists, then fetches the departments and, for each one, its
 * members. Checked members are gathered in the companion list checkedUsersBeanList, which both
 * adapters read and write, so a pick made in search mode shows up when browsing and the reverse.
 * isSearch and searchViewControl decide which of the two RecyclerViews is visible. Pull-to-refresh
 * and the search box both clear the current list before fetching again.
 */
package com.rennorix.qingtingmeeting.activity.contact

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.utils.InputFilterUtil
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.CheckedUsersEvent
import com.rennorix.sourcelib.custom.bean.DepartmentBean
import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean
import com.rennorix.sourcelib.refresh.DefaultHeader
import com.rennorix.sourcelib.refresh.SpringView
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.content
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.net.ServiceAPI

import kotlinx.android.synthetic.main.activity_choose_users.*

import org.greenrobot.eventbus.EventBus

/**
 * Registered with ARouter under this path so other screens can open it by route instead of by
 * class.
 */
@Route(path = "/app/ChooseUsersActivity")
class ChooseUsersActivity : BaseActivity() {
    /**
     * Outer list adapter, one row per department; each expanded row hosts its own nested member
     * list.
     */
    private var departmentListAdapter: RecyclerViewAdapter<DepartmentBean>? = null
    private var departmentListManager: LinearLayoutManager? = null
    private var departmentList = arrayListOf<DepartmentBean>()
    /**
     * Reassigned on every bind of an expanded department row, so it only holds the adapter of the
     * row bound most recently.
     */
    private var departmentMemberListAdapter: RecyclerViewAdapter<DepartmentMemberBean>? = null

    /**
     * True while the search box holds non-blank text; it picks which list is shown and what a
     * refresh reloads.
     */
    private var isSearch = false
    private var searchDepartmentMemberListAdapter: RecyclerViewAdapter<DepartmentMemberBean>? = null
    private var searchDepartmentMemberListManager: LinearLayoutManager? = null
    private var searchDepartmentMemberList = arrayListOf<DepartmentMemberBean>()
    /**
     * Trimmed search text. Late search responses are compared against it so that older results are
     * thrown away.
     */
    private var searchInfo = ""
    /**
     * Ids of users already chosen, passed in by the caller. Member loading checks these ids and
     * removes each one once it is found in a department.
     */
    private var usersList: ArrayList<String> = arrayListOf()

    companion object {
        // Shared across instances and kept after finish. setSearchDepartmentListAdapter clears it
        // during initData, so each opening starts with no picks. tv_add posts this same list
        // object.
        val checkedUsersBeanList = arrayListOf<DepartmentMemberBean>()
    }

    override fun getContentView(): Int {
        return R.layout.activity_choose_users
    }

    override fun initTitleBar() {
        showTitleBar()
        titleBar.setTitleText(resources.getString(R.string.add_users))
    }

    /**
     * Order matters: usersList must be read before any member fetch can consume it, and both
     * adapters must exist before getDepartmentList fills departmentList.
     */
    override fun initData() {
        usersList = intent?.getStringArrayListExtra("usersList") as ArrayList<String>
        // Starts from the count of preselected ids. Later updates use checkedUsersBeanList.size
        // instead.
        tv_count.content = "已选择:${usersList.size}人"
        et_search.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
        springView.header = DefaultHeader(this)
        setDepartmentAdapter()
        setSearchDepartmentListAdapter()
        // isSearch is still false here, so the department list is shown and the search list is
        // hidden.
        searchViewControl()
        getDepartmentList()
    }

    override fun setListener() {
        rv_contact.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                springView.setEnable(!rv_contact.canScrollVertically(1))
                springView.setEnable(!rv_contact.canScrollVertically(-1))
            }
        })
        rv_contact_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                springView.setEnable(!rv_contact_search.canScrollVertically(1))
                springView.setEnable(!rv_contact_search.canScrollVertically(-1))
            }
        })
        // A refresh reloads whichever list is visible. In browse mode, clearing departmentList
        // first keeps safeAddAll from appending onto stale rows. getDepartmentList then fetches
        // the members of every department again.
        springView.setListener(object : SpringView.OnFreshListener {
            override fun onRefresh() {
                if (isSearch) {
                    searchDepartmentMemberList.clear()
                    searchDepartmentMemberListAdapter?.notifyDataSetChanged()
                    getSearchDepartmentMemberList(searchInfo)
                } else {
                    departmentList.clear()
                    departmentListAdapter?.notifyDataSetChanged()
                    getDepartmentList()
                }
            }

            override fun onLoadmore() {}
        })
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace is trimmed, so input of only spaces counts as empty and leaves search
                // mode.
                searchInfo = s.toString().trim()
                if (searchInfo.isEmpty()) {
                    iv_search_delete_icon.visibility = View.INVISIBLE
                    isSearch = false
                    searchDepartmentMemberList.clear()
                    searchDepartmentMemberListAdapter?.notifyDataSetChanged()
                    // Runs after isSearch is reset, so the department list comes back into view.
                    searchViewControl()
                } else {
                    iv_search_delete_icon.visibility = View.VISIBLE
                    isSearch = true
                    // Switches to the search list before clearing and fetching, so the empty list
                    // shows while the request is in flight.
                    searchViewControl()
                    searchDepartmentMemberList.clear()
                    searchDepartmentMemberListAdapter?.notifyDataSetChanged()
                    getSearchDepartmentMemberList(searchInfo)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        // Clearing the text fires afterTextChanged with an empty string, which leaves search mode
        // by the path above. 1000L limits repeated taps.
        iv_search_delete_icon.clickWithTrigger(1000L) {
            et_search.text.clear()
        }
        // Sends the shared selection to whoever subscribes to CheckedUsersEvent, then closes the
        // screen.
        tv_add.clickWithTrigger(1000L) {
            EventBus.getDefault().post(CheckedUsersEvent(checkedUsersBeanList))
            finish()
        }
    }

    /**
     * Builds the department rows. A department's member list is only inflated while its
     * isShowMemberList flag is set and its members have loaded. Tapping the row header flips the
     * flag and, the first time, fetches members.
     */
    private fun setDepartmentAdapter() {
        departmentListAdapter =
            object : RecyclerViewAdapter<DepartmentBean>(departmentList) {
                override fun getLayoutId(viewType: Int): Int = R.layout.item_contact_department

                override fun convert(holder: VH, data: DepartmentBean, position: Int) {
                    holder.setText(
                        R.id.item_tv_contact_department_name,
                        "${data.name} (${data.count} 人)"
                    )
                    // Hidden by default on every bind. Rows are recycled, so a collapsed row must
                    // not keep a member list left over from an earlier binding.
                    holder.setVisibility(R.id.item_rv_contact_department_members, View.GONE)
                    holder.setVisibility(R.id.item_contact_department_underline, View.GONE)
                    val cbCheckAll = holder.getView(R.id.cb_check_all) as CheckBox
                    cbCheckAll.isChecked = data.isCheck
                    // Select-all for one department. Checking adds every member not already
                    // present; unchecking removes each one. Each member's isCheck follows the box.
                    // Example: a department of 3 with 1 already picked ends with all 3 in the
                    // list, so the count grows by 2.
                    cbCheckAll.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            data.membersList.forEach {
                                if (cbCheckAll.isChecked) {
                                    if (!checkedUsersBeanList.contains(it)) {
                                        checkedUsersBeanList.add(it)
                                    }
                                } else {
                                    checkedUsersBeanList.remove(it)
                                }
                                it.isCheck = cbCheckAll.isChecked
                            }
                            // Called after members change so the department's own flag can be
                            // recomputed from them.
                            data.isAllChecked()
                            tv_count.content = "已选择:${checkedUsersBeanList.size}人"
                            // Redraws every row so nested member checkboxes match the new isCheck
                            // values.
                            departmentListAdapter?.notifyDataSetChanged()
                        }
                    })
                    if (data.isShowMemberList) {
                        holder.setVisibility(R.id.item_iv_contact_department_down, View.VISIBLE)
                        holder.setVisibility(R.id.item_iv_contact_department_right, View.GONE)
                        if (!data.membersList.isNullOrEmpty()) {
                            holder.setVisibility(R.id.item_rv_contact_department_members, View.VISIBLE)
                            holder.setVisibility(R.id.item_contact_department_underline, View.VISIBLE)
                            departmentMemberListAdapter = object :
                                RecyclerViewAdapter<DepartmentMemberBean>(data.membersList) {
                                override fun getLayoutId(viewType: Int): Int =
                                    R.layout.item_contact_department_member

                                override fun convert(
                                    holder: VH,
                                    data: DepartmentMemberBean,
                                    position: Int
                                ) {
                                    val cbCheck =
                                        holder.getView(R.id.cb_check) as CheckBox
                                    holder.setVisibility(
                                        R.id.item_iv_contact_department_control,
                                        View.GONE
                                    )
                                    // Member checkboxes here follow the bean's isCheck. The search
                                    // list instead checks by id against checkedUsersBeanList.
                                    cbCheck.isChecked = data.isCheck
                                    // Refreshed on each bind so the count catches up with picks
                                    // made elsewhere, such as in search mode.
                                    tv_count.content = "已选择:${checkedUsersBeanList.size}人"
                                    holder.setCircleImageUrl(
                                        R.id.item_iv_contact_department_member_img,
                                        "https://avatars.example/api/v1/image/${data.avatar}"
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
                                    // The click handler reads the box state after the toggle.
                                    // Unchecking removes the first entry with the same id, so a
                                    // bean fetched again still matches. Checking adds the bean
                                    // only if contains finds no equal entry.
                                    holder.setOnClickListener(R.id.cb_check) {
                                        data.isCheck = cbCheck.isChecked
                                        if (!data.isCheck) {
                                            for (i in 0 until checkedUsersBeanList.size) {
                                                if (checkedUsersBeanList[i].id == data.id) {
                                                    checkedUsersBeanList.remove(checkedUsersBeanList[i])
                                                    break
                                                }
                                            }
                                        } else {
                                            if (!checkedUsersBeanList.contains(data)) {
                                                checkedUsersBeanList.add(data)
                                            }
                                        }
                                        // Only the department whose id matches the member's
                                        // branchId gets isAllChecked. The list is then redrawn so
                                        // that department's select-all box can update.
                                        departmentList.forEach {
                                            if (it.id == data.branchId) {
                                                it.isAllChecked()
                                            }
                                            departmentListAdapter?.notifyDataSetChanged()
                                        }
                                        tv_count.content = "已选择:${checkedUsersBeanList.size}人"
                                    }
                                }

                            }
                            (holder.getView(R.id.item_rv_contact_department_members) as RecyclerView).apply {
                                adapter = departmentMemberListAdapter
                                layoutManager = LinearLayoutManager(this@ChooseUsersActivity)
                            }
                        }
                    } else {
                        holder.setVisibility(R.id.item_iv_contact_department_down, View.GONE)
                        holder.setVisibility(R.id.item_iv_contact_department_right, View.VISIBLE)
                    }
                    // Reads departmentList[position] rather than data for the flag. Members are
                    // fetched only when the department has none yet; expanding again after that
                    // reuses the loaded list.
                    holder.setOnClickListener(R.id.rl_item) {
                        if (departmentList[position].isShowMemberList) {
                            departmentList[position].isShowMemberList = false
                            departmentListAdapter?.notifyDataSetChanged()
                        } else {
                            if (departmentList[position].membersList.isNullOrEmpty()) {
                                departmentList[position].isShowMemberList = true
                                departmentListAdapter?.notifyDataSetChanged()
                                getDepartmentMemberList(position,data.id)
                            } else {
                                departmentList[position].isShowMemberList = true
                                departmentListAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }

            }
        departmentListManager = LinearLayoutManager(this)
        rv_contact.apply {
            adapter = departmentListAdapter
            layoutManager = departmentListManager
        }
    }

    /**
     * Besides building the search adapter, this clears the shared selection. It runs once from
     * initData, before any members load.
     */
    private fun setSearchDepartmentListAdapter() {
        checkedUsersBeanList.clear()
        searchDepartmentMemberListAdapter =
            object : RecyclerViewAdapter<DepartmentMemberBean>(searchDepartmentMemberList) {
                override fun getLayoutId(viewType: Int): Int = R.layout.item_contact_department_member


                override fun convert(holder: VH, data: DepartmentMemberBean, position: Int) {
                    holder.setCircleImageUrl(
                        R.id.item_iv_contact_department_member_img,
                        "https://avatars.example/api/v1/image/${data.avatar}"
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
                    val cbCheck =
                        holder.getView(R.id.cb_check) as CheckBox
                    // Checked state comes from id membership in the shared selection, not from
                    // this bean's isCheck. A search result is a separate object from the matching
                    // department member.
                    cbCheck.isChecked = checkedUsersBeanList.any { it.id == data.id }
                    // Same add and remove rules as the department member checkbox, but no
                    // department flag is recomputed here.
                    holder.setOnClickListener(R.id.cb_check) {
                        data.isCheck = cbCheck.isChecked
                        if (!data.isCheck) {
                            for (i in 0 until checkedUsersBeanList.size) {
                                if (checkedUsersBeanList[i].id == data.id) {
                                    checkedUsersBeanList.remove(checkedUsersBeanList[i])
                                    break
                                }
                            }
                        } else {
                            if (!checkedUsersBeanList.contains(data)) {
                                checkedUsersBeanList.add(data)
                            }
                        }
                        tv_count.content = "已选择:${checkedUsersBeanList.size}人"
                    }
                    // Tapping the rest of the row opens the contact's details instead of toggling
                    // selection.
                    holder.setOnClickListener(R.id.item_rl_contact_department_member) {
                        val intent = Intent(this@ChooseUsersActivity, ContactDetailActivity::class.java)
                        intent.putExtra("userId", data.id)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out)
                    }
                }
            }
        searchDepartmentMemberListManager = LinearLayoutManager(this)
        rv_contact_search.apply {
            adapter = searchDepartmentMemberListAdapter
            layoutManager = searchDepartmentMemberListManager
        }
    }

    /**
     * Appends the fetched departments, then starts one member request per department, in index
     * order. The refresh spinner is stopped as soon as the department list arrives, without
     * waiting for member requests.
     */
    private fun getDepartmentList() {
        load(this,true,this) { ServiceAPI.apiService.getDepartmentListAsync().await() }
            .thenGetData({ departmentList2 ->
                this.departmentList.safeAddAll(departmentList2)
                this.departmentListAdapter?.notifyDataSetChanged()
                this.departmentList.forEachIndexed { index, departmentBean ->
                    getDepartmentMemberList(index, departmentBean.id)
                }
                springView.onFinishFreshAndLoad()
            })
    }

    /**
     * The department object is captured at call time. Results are applied only when the response
     * is non-empty, the same object still sits at that index (a refresh may have replaced the
     * list), and it has no members yet. That last check stops duplicate members when the initial
     * load and an expand tap both fetch the same department.
     */
    private fun getDepartmentMemberList(index: Int, branchId: String) {
        val department = departmentList[index]
        load(this,true,this) { ServiceAPI.apiService.getDepartmentMemberListAsync(mapOf("branchId" to branchId)).await() }
            .thenGetData({ departmentMemberList ->
                if (!departmentMemberList.isNullOrEmpty() && departmentList.getOrNull(index) === department && department.membersList.isNullOrEmpty()) {
                    // Always true once the guard above has passed, because membersList was just
                    // checked to be null or empty.
                    if (departmentList[index].membersList.isNullOrEmpty()) {
                        departmentList[index].membersList = arrayListOf()
                    }
                    this.departmentList[index].membersList.safeAddAll(departmentMemberList)
                    // Restores checkmarks for members already picked, matching by id. Only the
                    // first match is marked.
                    checkedUsersBeanList.forEach {checkedUsersBean->
                        departmentList[index].membersList.filter {
                            checkedUsersBean.id==it.id
                        }.apply {
                            if (this.isNotEmpty()){
                                this[0].isCheck = true
                            }
                            departmentList[index].isAllChecked()
                        }
                    }
                    // Iterates over a copy because matched ids are removed from usersList inside
                    // the loop. Example: usersList ["7","9"] and members with ids 7 and 8 mark
                    // member 7, add it to the selection, and leave usersList as ["9"] for later
                    // departments.
                    usersList.toList().forEach { userId ->
                        departmentList[index].membersList.filter {
                            userId==it.id
                        }.apply {
                            if (this.isNotEmpty()){
                                this[0].isCheck = true
                                usersList.remove(userId)
                            }
                            // Every matching member is added to the selection, though only the
                            // first was marked above.
                            this.forEach {
                                if (!checkedUsersBeanList.contains(it)){
                                    checkedUsersBeanList.add(it)
                                }
                            }
                            departmentList[index].isAllChecked()
                        }
                    }
                    this.departmentListAdapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Responses for a key that no longer equals searchInfo are dropped, so typing "ab" after "a"
     * cannot end with the results for "a" showing. The spinner is stopped either way.
     */
    private fun getSearchDepartmentMemberList(key: String) {
        load(this,true,this) { ServiceAPI.apiService.getSearchDepartmentMemberListAsync(mapOf("key" to key)).await() }
            .thenGetData({ departmentMemberList ->
                if (key == searchInfo) {
                    // Cleared again here because earlier responses for the same key may already
                    // have filled the list.
                    this.searchDepartmentMemberList.clear()
                    this.searchDepartmentMemberList.safeAddAll(departmentMemberList)
                    this.searchDepartmentMemberListAdapter?.notifyDataSetChanged()
                }
                springView.onFinishFreshAndLoad()
            })
    }

    /**
     * Exactly one of the two lists is visible, chosen by isSearch. Callers must set isSearch
     * before calling this.
     */
    private fun searchViewControl() {
        if (isSearch) {
            rv_contact.visibility = View.GONE
            rv_contact_search.visibility = View.VISIBLE
        } else {
            rv_contact.visibility = View.VISIBLE
            rv_contact_search.visibility = View.GONE
        }
    }
}
