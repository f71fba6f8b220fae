/*
 * Shows a paged message list in two tabs, meeting notices and system messages. Tab clicks,
 * pull-to-refresh and load-more all reset or advance the page index and then call getMessListData,
 * which picks the request from whichever tab text is selected. Each page is appended to messList,
 * the list is rebuilt on screen, and the empty placeholder is toggled. Tapping a row marks it read
 * in the list, remembers its position and id, and opens a detail screen for a result. On return
 * that row is redrawn and updateRead sends the remembered id to the server.
 */
package com.rennorix.qingtingmeeting.activity.main

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.meeting.MeetingDetailActivity
import com.rennorix.qingtingmeeting.activity.mess.MessDetailActivity
import com.rennorix.sourcelib.base.BaseFragment
import com.rennorix.sourcelib.custom.bean.MessAllDetailBean
import com.rennorix.sourcelib.custom.bean.MessAllListBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.refresh.DefaultFooter
import com.rennorix.sourcelib.refresh.DefaultHeader
import com.rennorix.sourcelib.refresh.SpringView
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData

import kotlinx.android.synthetic.main.fragment_mess.*

class MessFragment : BaseFragment() {
    // Position of the last tapped row, so onActivityResult redraws only that row.
    var choosePosition = 0
    // Id of the last tapped message; updateRead reads it with !!, so a row tap must set it before
    // any activity result arrives.
    var id_2: String? = null
    private var messListAdapter: RecyclerViewAdapter<MessAllDetailBean>? = null
    private var messListBean: MessAllListBean? = null
    private var messListManager: LinearLayoutManager? = null
    // Passed to the adapter's constructor and changed in place. Every clear or append is followed
    // by a notify call.
    private var messList: java.util.ArrayList<MessAllDetailBean> = ArrayList()
    // Set inside getMessListData from the selected tab; convert and the row click read it. Every
    // row shows the same type because it is fragment-wide.
    var isSelect = 1 //1:会议通知 2:系统消息


    // 1-based page number. Tab switches and refresh reset it to 1, load-more increments it, and an
    // empty page above 1 rolls it back by one.
    private var index = 1

    private var size: Int = 10

    override fun getContentView(): Int {
        return R.layout.fragment_mess
    }

    /**
     * fragment初始化
     */
    override fun initData() {
        tv_tab1.isSelected = true
        tv_tab2.isSelected = false


        // Header and footer enable the pull-to-refresh and load-more gestures handled by the
        // listener in setListener.
        springView.setHeader(DefaultHeader(activity))
        springView.setFooter(DefaultFooter(activity))


        //初始化adapter
        setMessAdapter()
        //获取初始化的会议通知信息
        messList.clear()
        // tv_tab1 was just selected, so the first request fetches meeting notices.
        getMessListData()
    }

    override fun setListener() {
        rl_tab1.clickWithTrigger {
            tv_tab1.isSelected = true
            tv_tab2.isSelected = false
            //获取会议通知
            view1?.isVisible = true
            view2?.isVisible = false
            // Clearing and notifying before the request empties the old tab's rows at once;
            // resetting the index restarts paging.
            messList.clear()
            messListAdapter?.notifyDataSetChanged()
            index = 1
            getMessListData()
        }
        rl_tab2.clickWithTrigger {
            tv_tab1.isSelected = false
            tv_tab2.isSelected = true
            //获取系统信息
            view1?.isVisible = false
            view2?.isVisible = true
            index = 1

            messList.clear()
            messListAdapter?.notifyDataSetChanged()
            getMessListData()

        }

        springView.setListener(object : SpringView.OnFreshListener {
            override fun onLoadmore() {
                // If the next page is empty, thenGetData undoes this step. For example, on page 2
                // a pull sets 3; an empty page restores 2, so the next pull asks for 3 again.
                index++
                getMessListData()
            }

            override fun onRefresh() {
                index = 1
                messList.clear()
                messListAdapter?.notifyDataSetChanged()
                getMessListData()
            }

        })

    }

    /**
     * 获取通知消息信息
     */

    private fun getMessListData() {

        load(true, activity) {

            // The selected tab picks the flag: the first tab sends 3, the second sends 2.
            if (tv_tab1.isSelected) {
                isSelect = 1

                val map = mapOf(
                    "flag" to 3,
                    "index" to index,
                    "size" to size
                )
                ServiceAPI.apiService.getMessListAsync(map).await()

            } else {
                isSelect = 2


                val map = mapOf(
                    "flag" to 2,
                    "index" to index,
                    "size" to size
                )

                ServiceAPI.apiService.getMessListAsync(map).await()
            }

        }.thenGetData {
            messListBean = it

            // A null response or null items is not equal to 0, so that case goes to the else
            // branch and the value is handed to safeAddAll.
            if (it?.items?.size == 0) {
                showToast("暂无更多数据")
                if (index > 1) index -= 1
            } else {
                messList.safeAddAll(it?.items)
            }

            // The placeholder group shows only when no messages have been loaded at all, not when
            // a later page is empty.
            if (messList.size == 0) {
                group_mess.isVisible = true
                rc_mess.isVisible = false
            } else {
                group_mess.isVisible = false
                rc_mess.isVisible = true
            }

            // The adapter normally exists from initData; if it is null, it is built and attached
            // again.
            messListAdapter?.apply {
                notifyDataSetChanged()

            } ?: run {
                setMessAdapter()
            }

            // Ends whichever refresh or load-more animation started this request.
            springView.onFinishFreshAndLoad()


        }
    }


    /**
     * 设置消息适配器
     */

    private fun setMessAdapter() {

        messListAdapter = object :
            RecyclerViewAdapter<MessAllDetailBean>(messList) {


            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_mess_view
            }

            // The icon and type label come from isSelect, not from the row's data.
            @SuppressLint("SetTextI18n")
            override fun convert(holder: VH, data: MessAllDetailBean, position: Int) {

                //根据状态设置消息类型
                when (isSelect) {
                    //会议通知
                    1 -> {
                        holder.setBackground(R.id.iv_mess_img, R.mipmap.ic_mess_meet)
                        holder.setText(R.id.tv_mess_type, getString(R.string.label_meet_notify))
                    }

                    //系统消息
                    2 -> {
                        holder.setBackground(R.id.iv_mess_img, R.mipmap.ic_mess_system)

                        holder.setText(R.id.tv_mess_type, getString(R.string.label_mess_system))
                    }

                }

                //设置时间
                holder.setText(R.id.tv_mess_time, data.create_time)

                //设置消息详情
                holder.setText(R.id.tv_mess_content, data.content)

                //设置消息标题
                holder.setText(R.id.tv_mess_title, data.title)

                //设置消息状态
                when (data.readStatus) {

                    //未读
                    0 -> {
                        // readStatus 0 shows the unread marker and 1 hides it.
                        holder.setVisibility(R.id.iv_mess_new, View.VISIBLE)
                    }

                    //已读
                    1 -> {
                        holder.setVisibility(R.id.iv_mess_new, View.GONE)
                    }
                }


                //设置点击监听
                holder.getView<ConstraintLayout>(R.id.rc_mess_item).clickWithTrigger {
                    // The row is marked read in the list before the detail screen opens. The
                    // redraw in onActivityResult then hides its marker.
                    choosePosition = position
                    messList[choosePosition].readStatus = 1
                    id_2 = data.id
                    //根据状态设置消息类型
                    when (isSelect) {
                        //会议通知
                        1 -> {
                            // Meeting notices open by meetingId with a slide transition.
                            val mIntent = Intent(activity, MeetingDetailActivity::class.java)

                            mIntent.putExtra("id", data.meetingId)
                            startActivityForResult(mIntent, 0)
                            activity?.overridePendingTransition(
                                R.anim.slid_left_in,
                                R.anim.slid_right_out
                            )
                        }

                        //系统消息
                        2 -> {
                            // System messages pass the message id plus the current tab flag.
                            val mIntent = Intent(activity, MessDetailActivity::class.java)

                            mIntent.putExtra("id", data.id)
                            mIntent.putExtra("flag", isSelect)
                            // Request code 0. onActivityResult ignores both the request code and
                            // the result code.
                            startActivityForResult(mIntent, 0)

                        }

                    }

                }

            }

        }

        rc_mess.run {
            // Vertical, non-reversed layout.
            messListManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = messListAdapter
            layoutManager = (messListManager)
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs on any return from a detail screen. It redraws the tapped row and then reports it
        // as read.
        messListAdapter?.notifyItemChanged(choosePosition)

        updateRead()
    }

    /**
     * 更新消息已读状态
     */
    private fun updateRead() {
        // The server response is ignored; only the loading wrapper runs.
        load(true, activity) { ServiceAPI.apiService.updateMessDetailAsync(id_2!!).await() }.thenGetData {}
    }
}
