/*
 * Shows a paged, searchable list of meetings fetched from the server, one page of `size` items at
 * a time. initData reads the "flag" argument, sets up the pull-to-refresh view and the adapter,
 * then loads page 1. A refresh, any change in the search box, or a set "delete" preference seen in
 * onResume resets `index` to 1 and reloads, while load-more advances it. getMeetingList sends
 * flag, search key, index and size, and its callback either replaces meetingList (page 1) or
 * appends to it, rolling `index` back when a later page fails or comes back empty. The adapter
 * renders meetingList and opens MeetingDetailActivity with the tapped item's id.
 */
package com.rennorix.qingtingmeeting.activity.meeting

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.utils.InputFilterUtil
import com.rennorix.qingtingmeeting.view.CustomUserIconView
import com.rennorix.sourcelib.base.BaseFragment
import com.rennorix.sourcelib.custom.bean.MeetingListBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.refresh.DefaultFooter
import com.rennorix.sourcelib.refresh.DefaultHeader
import com.rennorix.sourcelib.refresh.SpringView
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData
import kotlinx.android.synthetic.main.fragment_meeting_list.*

/**
 * 会议列表
 */
class MeetingListFragment : BaseFragment() {

    private var meetingListAdapter: RecyclerViewAdapter<MeetingListBean.Item>? = null
    private var meetingListManager: LinearLayoutManager? = null
    // Passed to the adapter's constructor; getMeetingList edits this same list in place before
    // each notifyDataSetChanged.
    private var meetingList = ArrayList<MeetingListBean.Item>()
    // One-based page number sent as "index". At 1 the list is replaced, and at any higher page the
    // results are appended.
    private var index = 1
    private var size = 10
    // Trimmed search box text, sent as "key"; it stays empty while nothing is typed.
    private var searchInfo = ""
    private var flag: String = "1"

    override fun getContentView(): Int {
        return R.layout.fragment_meeting_list
    }

    override fun initData() {
        // Must be set before the first getMeetingList call, since flag goes into every request.
        flag = arguments?.get("flag") as String
        et_search.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
        springView.setHeader(DefaultHeader(activity))
        springView.setFooter(DefaultFooter(activity))
        setMeetingListAdapter()
        getMeetingList()
    }

    override fun onResume() {
        super.onResume()
        // When this preference is true on return, page 1 is reloaded and the preference is reset
        // to false, so later resumes don't reload again.
        if (PrefUtils.getBoolean("delete", false)) {
            index = 1
            getMeetingList()
            PrefUtils.putBoolean("delete", false)
        }
    }

    override fun setListener() {
        springView.setListener(object : SpringView.OnFreshListener {
            override fun onLoadmore() {
                // Advanced before the request; getMeetingList decrements it if that page fails or
                // is empty. For example, index 3 with no items goes back to 2, so the next
                // load-more asks for page 3 again.
                index += 1
                getMeetingList()
            }

            override fun onRefresh() {
                index = 1
                getMeetingList()
            }
        })

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every change, including clearing through the delete icon, restarts from page 1 with
            // the new key. The icon is hidden only while the trimmed text is empty.
            override fun afterTextChanged(s: Editable?) {
                searchInfo = s.toString().trim()

                if (searchInfo.isEmpty()) {
                    iv_search_delete_icon.visibility = View.INVISIBLE
                } else {
                    iv_search_delete_icon.visibility = View.VISIBLE
                }
                index = 1
                getMeetingList()
            }

        })

        // Clearing the text fires afterTextChanged, which hides the icon and reloads the list with
        // an empty key.
        iv_search_delete_icon.clickWithTrigger(1000) {
            et_search.text.clear()
        }

    }

    private fun setMeetingListAdapter(){
        meetingListAdapter = object : RecyclerViewAdapter<MeetingListBean.Item>(meetingList){
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_meeting_list
            }

            override fun convert(holder: VH, data: MeetingListBean.Item, position: Int) {
                when (data.type) {
                    1 -> {
                        holder.setImageUrl(R.id.item_iv_type, R.mipmap.icon_net_meeting)
                        holder.setText(R.id.item_tv_type, resources.getString(R.string.meeting_net))
                    }
                    2 -> {
                        holder.setImageUrl(R.id.item_iv_type, R.mipmap.icon_edu)
                        holder.setText(R.id.item_tv_type, resources.getString(R.string.meeting_edu))
                    }
                    3 -> {
                        holder.setImageUrl(R.id.item_iv_type, R.mipmap.icon_remote_recruitment)
                        holder.setText(R.id.item_tv_type, resources.getString(R.string.meeting_remote_recruitment))
                    }
                    4 -> {
                        holder.setImageUrl(R.id.item_iv_type, R.mipmap.ic_control_say)
                        holder.setText(R.id.item_tv_type, resources.getString(R.string.meeting_audio))
                    }
                }
                holder.setText(R.id.item_tv_meeting_list_time,data.meetingDate)
                holder.setText(R.id.item_tv_title,data.name)
                holder.setText(R.id.item_tv_creator,data.founder?.name)
                holder.setText(R.id.item_tv_meeting_time,data.meetingTime)

                // A null meetingUsers becomes an empty list, so the attendee view always receives
                // a list.
                val listBean = ArrayList(data.meetingUsers ?: emptyList())
                (holder.getView(R.id.item_cui_attend) as CustomUserIconView).setArrayData(listBean,4)
                // Opens the detail screen with this item's id as the "id" extra and a slide
                // transition.
                holder.setOnClickListener(R.id.item_ll_meeting_list) {
                    val intent = Intent(activity,MeetingDetailActivity::class.java)
                    intent.putExtra("id", data.id)
                    startActivity(intent)
                    activity?.overridePendingTransition(R.anim.slid_left_in,
                            R.anim.slid_right_out)
                }

            }

        }

        meetingListManager = LinearLayoutManager(activity,
                RecyclerView.VERTICAL,
                false)
        with(rv_meeting_list) {
            adapter = meetingListAdapter
            layoutManager = meetingListManager
        }
    }

    private fun getMeetingList() {
        load(true, activity) {
            val params: Map<String, Any> = mapOf(
                    "flag" to flag,
                    "key" to searchInfo,
                    "index" to index,
                    "size" to size
            )
            ServiceAPI.apiService.getMeetingListAsync(params).await()
        }.thenGetData {
            // A null result means no data came back. Only a page beyond 1 is rolled back, so the
            // next load-more requests it again.
            if (it == null){
                showToast("获取数据失败！")
                if (index > 1){
                    index -= 1
                }
            }else{
                // An empty first page still clears the list, so rows from an earlier search
                // disappear. An empty later page only reports that there is no more data and rolls
                // index back.
                if (it.items.isNullOrEmpty()){
                    if (index != 1){
                        showToast("暂无更多数据")
                        index -= 1
                    }else{
                        meetingList.clear()
                        meetingList.safeAddAll(it.items)
                        meetingListAdapter?.notifyDataSetChanged()
                    }
                }else{
                    if (index != 1){
                        meetingList.safeAddAll(it.items)
                        meetingListAdapter?.notifyDataSetChanged()
                    }else{
                        meetingList.clear()
                        meetingList.safeAddAll(it.items)
                        meetingListAdapter?.notifyDataSetChanged()
                    }
                }
            }
            // Runs on every branch, so the header or footer animation stops whatever the result.
            springView.onFinishFreshAndLoad()
        }
    }

}
