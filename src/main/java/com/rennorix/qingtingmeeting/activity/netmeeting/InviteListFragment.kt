/*
 * Lets the user pick people to invite to a meeting, either from a department tree in an expandable
 * list or from a flat list of search results, and then sends their emails as one invitation.
 * initData reads the arguments and calls getInviteList, which fetches the tree, stores it in
 * bookApartBean and rebuilds the expandable adapter. Typing in the search box hides the tree and
 * fills rc_list through getSearchDepartmentMemberList instead. Both lists share selectList, whose
 * size tv_choose shows, and every reload of either list empties it. Child clicks and group
 * checkbox callbacks keep each child's child_s flag, its group's parent_s flag and selectList in
 * step, and tv_invite sends selectList through invite.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.MyExtendableListViewAdapter
import com.rennorix.qingtingmeeting.utils.InputFilterUtil
import com.rennorix.sourcelib.base.BaseFragment
import com.rennorix.sourcelib.custom.bean.BookApartBean
import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.refresh.DefaultFooter
import com.rennorix.sourcelib.refresh.DefaultHeader
import com.rennorix.sourcelib.refresh.SpringView
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import kotlinx.android.synthetic.main.fragment_invite_list.*

class InviteListFragment : BaseFragment(), MyExtendableListViewAdapter.GroupPositionListener {
    // The tree from callList, indexed by group with each group's childs. It is replaced on every
    // successful load, and the child-click and group-checkbox handlers index into it.
    private var bookApartBean: BookApartBean? = null
    private var extendAdapter: MyExtendableListViewAdapter? = null
    // Emails of the chosen people from either list, in click order.
    var selectList = ArrayList<String>()
    private var array: Array<Map<String, String>> = arrayOf()
    private var index = 1
    private var mList: ArrayList<String> =
        arrayListOf(
        )
    private var size = 10
    private var searchDepartmentMemberList: ArrayList<DepartmentMemberBean> = ArrayList()
    private var searchDepartmentMemberListAdapter: RecyclerViewAdapter<DepartmentMemberBean>? = null
    private var searchInfo = ""
    private var searchDepartmentMemberListManager: LinearLayoutManager? = null
    private var flag = "1"
    // Read from the fragment arguments and sent as the meetingId field of the invite request.
    private var meetingId = ""
    private var thisGroup = false
    override fun getContentView(): Int = R.layout.fragment_invite_list

    // Reads flag and meetingId from the arguments, sets the input filters on the search box and
    // attaches the refresh header and footer before loading the tree.
    override fun initData() {
        val bundle = this.arguments
        flag = bundle?.get("flag") as String
        meetingId = bundle?.get("meetingId") as String
        et_search.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
        springView.setHeader(DefaultHeader(activity))
        springView.setFooter(DefaultFooter(activity))
        getInviteList()
    }

    override fun setListener() {
        // Refresh and load-more both clear the selection and reload the whole tree, because
        // getInviteList replaces the tree whose child_s flags matched the old selection.
        springView.setListener(object : SpringView.OnFreshListener {
            override fun onRefresh() {
                index = 1
                selectList.clear()
                tv_choose.text = "已选择：0人"
                getInviteList()
            }

            override fun onLoadmore() {
                index += 1
                selectList.clear()
                tv_choose.text = "已选择：0人"
                getInviteList()
            }
        })
        et_search.addTextChangedListener(object : TextWatcher {
            // Runs after every edit, so each change of the trimmed text sends a new search. Empty
            // text switches back to the tree and reloads it, while any other text hides the tree
            // and shows the results in rc_list.
            override fun afterTextChanged(s: Editable?) {
                searchInfo = s.toString().trim()
                if (searchInfo.isEmpty()) {
                    iv_search_delete_icon.visibility = View.INVISIBLE
                    index = 1
                    springView.visibility = View.VISIBLE
                    rc_list.visibility = View.GONE
                    selectList.clear()
                    tv_choose.text = "已选择：0人"
                    getInviteList()
                } else {
                    iv_search_delete_icon.visibility = View.VISIBLE
                    index = 1
                    springView.visibility = View.GONE
                    rc_list.visibility = View.VISIBLE
                    getSearchDepartmentMemberList(searchInfo)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Clearing the text fires afterTextChanged with empty text, which restores the tree view.
        iv_search_delete_icon.clickWithTrigger(1000) {
            et_search.text.clear()
        }
        // Toggles one child. If it was selected, the first matching email is removed from
        // selectList; otherwise the email is appended. Then the child's flag flips and the count
        // label is updated. Returning true marks the click as handled.
        expand_list.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            if (bookApartBean!![groupPosition].childs[childPosition].child_s) {
                for (i2 in 0 until selectList.size) {
                    if (selectList[i2] == bookApartBean!![groupPosition].childs[childPosition].email) {
                        selectList.removeAt(i2)
                        break
                    }
                }

            } else {
                selectList.add(bookApartBean!![groupPosition].childs[childPosition].email)
            }
            bookApartBean!![groupPosition].childs[childPosition].child_s =
                !bookApartBean!![groupPosition].childs[childPosition].child_s
            tv_choose.text = "已选择：${selectList.size}人"
            // parent_s starts true and is cleared by any unselected child, so a group is checked
            // only when all its children are. For example, with two of three children selected,
            // clicking the third sets parent_s to true, while a group with no children stays true.
            bookApartBean!![groupPosition].parent_s = true
            for (i in 0 until bookApartBean!![groupPosition].childs.size) {
                if (!bookApartBean!![groupPosition].childs[i].child_s) {
                    bookApartBean!![groupPosition].parent_s = false
                }
            }
            extendAdapter!!.notifyDataSetChanged()
            return@setOnChildClickListener true
        }
        // Invites are sent only when at least one email is selected; otherwise a toast asks the
        // user to choose someone.
        tv_invite.clickWithTrigger(3000) {
            if (selectList.size == 0) {
                showToast(getString(R.string.toast_choose))
            } else {
                invite()
            }
        }
    }

    // Wraps each selected email in its own map with an email key and posts these maps as users,
    // together with meetingId and a fixed content text.
    private fun invite() {
        val list: ArrayList<MutableMap<String, String>?> = ArrayList()
        for (i in selectList) {
            list.add(
                mutableMapOf(
                    "email" to i
                )
            )
        }

        load(true, activity) {
            val map = mutableMapOf(
                "meetingId" to meetingId,
                "content" to "参会",
                "users" to list
            )
            ServiceAPI.apiService.inviteUser(map).await()
        }.thenGetData {
            showSuccessDialog()
            // After a successful invite, the selection, its count and every group and child
            // checkbox in the tree are cleared.
            selectList.clear()
            tv_choose.text = "已选择：0人"
            if (bookApartBean != null) {
                for (i in bookApartBean!!) {
                    i.parent_s = false
                    for (j in i.childs) {
                        j.child_s = false
                    }
                }
            }
            extendAdapter!!.notifyDataSetChanged()
        }
    }

    // Shows a centred tips dialog sized through pt2px. The normal title, cancel button and divider
    // are hidden and the tip title is shown. Only tv_ok is registered for clicks, and it dismisses
    // the dialog. Touches outside do not cancel it.
    private fun showSuccessDialog() {
        TDialog.Builder(activity?.supportFragmentManager)
            .setLayoutRes(R.layout.dialog_tips)
            .setWidth(778.pt2px())
            .setHeight(491.pt2px())
            .setDimAmount(0.6f)
            .setCancelableOutside(false)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener { viewHolder ->
                viewHolder!!.setVisibility(
                    R.id.tv_title,
                    View.GONE
                )
                viewHolder.setVisibility(R.id.tv_title_tip, View.VISIBLE)
                viewHolder.setVisibility(R.id.tv_cancel, View.GONE)
                viewHolder.setVisibility(R.id.tv_line, View.GONE)
            }
            .addOnClickListener(R.id.tv_ok)
            .setOnViewClickListener { viewHolder, view, tDialog ->
                when (view?.id) {
                    R.id.tv_ok -> {
                        tDialog.dismiss()
                    }
                }
            }
            .create()
            .show()
    }


    // Builds a new adapter over the current tree on each load and registers this fragment so that
    // group checkbox taps reach groupPositionListener.
    private fun setMeetingListAdapter() {
        extendAdapter = MyExtendableListViewAdapter(activity, bookApartBean)
        extendAdapter?.setGroupPositionListener(this)
        expand_list.setAdapter(extendAdapter)
    }

    // When a group is checked, each child's email is removed if present and then added once, so
    // emails already chosen are not duplicated. For example, with children a and b where a is
    // already selected, the list ends as a, b. When a group is unchecked, each child's email is
    // removed and every flag is cleared.
    override fun groupPositionListener(groupPosition: Int, check: Boolean) {
        if (check) {
            for (i in 0 until bookApartBean!![groupPosition].childs.size) {
                if (selectList.contains(bookApartBean!![groupPosition].childs[i].email)) {
                    selectList.remove(bookApartBean!![groupPosition].childs[i].email)
                }
                bookApartBean!![groupPosition].childs[i].child_s = true
                selectList.add(bookApartBean!![groupPosition].childs[i].email)
            }
            bookApartBean!![groupPosition].parent_s = true
        } else {
            for (i in 0 until bookApartBean!![groupPosition].childs.size) {
                if (selectList.contains(bookApartBean!![groupPosition].childs[i].email)) {
                    selectList.remove(bookApartBean!![groupPosition].childs[i].email)
                }
                bookApartBean!![groupPosition].childs[i].child_s = false
            }
            bookApartBean!![groupPosition].parent_s = false
        }
        tv_choose.text = "已选择：${selectList.size}人"
        extendAdapter!!.notifyDataSetChanged()
    }

    // Fetches the full tree, replaces bookApartBean, rebuilds the adapter and ends the refresh or
    // load-more animation.
    private fun getInviteList() {
        load(true, activity) {
            ServiceAPI.apiService.callList().await()
        }.thenGetData {
            bookApartBean = it
            setMeetingListAdapter()
            springView.onFinishFreshAndLoad()
        }
    }

    // Sends the trimmed text under the key field. On success it refills the result list, clears
    // the selection because the visible list has changed, and rebuilds the search adapter.
    private fun getSearchDepartmentMemberList(
        key: String,
    ) {
        load(true, activity) {
            val map = mutableMapOf("key" to key)
            ServiceAPI.apiService.getSearchDepartmentMemberListAsync(map).await()
        }.thenGetData {
            searchDepartmentMemberList.clear()
            searchDepartmentMemberList.safeAddAll(it)
            selectList.clear()
            tv_choose.text = "已选择：0人"
            setSearchDepartmentListAdapter()
        }
    }

    // Creates a new adapter over searchDepartmentMemberList for each search, so rows always
    // reflect the latest results.
    private fun setSearchDepartmentListAdapter() {
        searchDepartmentMemberListAdapter =
            object : RecyclerViewAdapter<DepartmentMemberBean>(
                searchDepartmentMemberList
            ) {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_contact_department_member
                }

                override fun convert(
                    holder: VH,
                    data: DepartmentMemberBean,
                    position: Int,
                ) {
                    // The avatar URL is a fixed base followed by the member's avatar value.
                    holder.setCircleImageUrl(
                        R.id.item_iv_contact_department_member_img,
                        "https://meeting.example/api/v1/image/" + data.avatar
                    )
                    holder.setText(
                        R.id.item_tv_contact_department_member_name, data.name
                    )
                    holder.setText(
                        R.id.item_tv_contact_department_member_job, data.duty
                    )
                    holder.setText(
                        R.id.item_tv_contact_department_member_tel, data.mobile
                    )
                    // The control icon is hidden in this list, leaving only the checkbox as a row
                    // action.
                    holder.setVisibility(R.id.item_iv_contact_department_control, View.GONE)
                    // Tapping the checkbox toggles the member's email in selectList and refreshes
                    // the count. Rows with a null email change nothing.
                    holder.setOnClickListener(R.id.cb_check) {
                        if (data.email != null) {
                            if (selectList.contains(data.email.toString())) {
                                selectList.remove(data.email.toString())
                            } else {
                                selectList.add(data.email.toString())
                            }
                            tv_choose.text = "已选择：${selectList.size}人"
                        }
                    }
                }
            }
        // A new vertical, non-reversed layout manager is attached together with each new adapter.
        searchDepartmentMemberListManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rc_list.adapter = searchDepartmentMemberListAdapter
        rc_list.layoutManager = searchDepartmentMemberListManager
    }
}
