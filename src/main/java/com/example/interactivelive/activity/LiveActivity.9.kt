package com.example.interactivelive.activity

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.interactivelive.NetLiveMessListAdapter
import com.example.interactivelive.R
import com.example.interactivelive.view.LiveMemberListDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.MessListBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.ListViewMaxHeight
import com.rennorix.sourcelib.view.dialog.SignDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import org.json.JSONException
import org.json.JSONObject
import owt.conference.ConferenceClient
import java.util.Timer

@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver, View.OnClickListener,
    UpHandDialog.SignListener {
    var conferenceClient: ConferenceClient? = null
    var meetingMikeAdapter: RecyclerViewAdapter<String>? = null
    var meetingListNameCamera: HashMap<String, Int> = hashMapOf()
    var meetingListId1: ArrayList<String> = arrayListOf()
    private var purUserId: String? = null
    private var liveMemberListDialog: LiveMemberListDialog? = null
    private var voteDialog: VoteDialog? = null
    private var forShow = false
    private var ifVote = false
    private var voteData: JSONObject? = null
    private var lockStatus = 0
    private var ownOut = false
    private var timer: Timer? = null
    private fun lock(status: Int) {
        load(true, activity) {
            val map = mapOf("flag" to 6, "lockStatus" to status)
            ServiceAPI.apiService.operateMeet(meetingId, map).await()
        }.thenGetData { lockStatus = status }
    }

    override fun startVote(data: JSONObject?) {
        if (!this.isFinishing) {
            if (!forShow) {
                voteDialog?.dismiss()
                voteDialog = VoteDialog.getInstance(this)
                voteDialog?.apply {
                    // Throws when data is null, but only on this branch; a deferred vote stores
                    // null as is.
                    setData(data!!)
                    show(supportFragmentManager, "投票")
                }
            } else {
                // Only one vote is held back per forShow, and a later one replaces voteData while
                // ifVote stays set.
                forShow = false
                ifVote = true
                voteData = data
            }
        }
    }

    /**
     * 打开或关闭摄像头时修改列表数据
     */
    override fun changeCameraListData(userId: String?, camera: Int) {
        if (userId == hostUserId) {
            // Camera 0 restores the host view; any other value clears it and shows the placeholder
            // text.
            if (camera == 0) {
                findViewById<Group>(R.id.group2).visibility = View.GONE
                showLayout()
            } else {
                findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
                findViewById<Group>(R.id.group2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_no_host).text = "主讲人关闭摄像头"
            }
        } else {
            // Throws on a null userId for non-host users. The camera value is stored before any
            // refresh, so a row redrawn later also picks it up.
            meetingListNameCamera[userId!!] = camera
            // Every index holding this userId is refreshed, so a duplicate id updates each of its
            // rows.
            for (b in meetingListId1.withIndex()) {
                if (b.value == userId) {
                    meetingMikeAdapter?.notifyItemChanged(b.index)
                }
            }
        }
    }

    /**
     * 会议签到
     */
    override fun clickBack(name: String?, mobile: String?) {

        load(true, activity) {
            val map = mapOf(
                "meetingId" to meetingId,
                "name" to name,
                "sex" to "",
                "tel" to "",
                "mobile" to mobile,
                "email" to ""
            )
            ServiceAPI.apiService.addSign(map).await()
        }.thenGetData {
            showToast("签到成功")
            // The sign-in dialog closes only on success, so a failed request leaves it open.
            SignDialog.setCancel()
        }
    }

    private val mMessList = ArrayList<MessListBean>()
    private lateinit var netMessListAdapter: NetLiveMessListAdapter
    override fun NewMess(msg: String?) {
        try {
            // A missing key throws JSONException and drops the message, but a null msg throws
            // outside this catch.
            val obj = JSONObject(msg!!)
            val jsonObject = obj.getJSONObject("data")

            val focusonmeFaceurl = jsonObject.getString("avatar")
            val message = jsonObject.getString("message")
            val name = jsonObject.getString("name")
            val id = jsonObject.getString("id")
            val time = jsonObject.getLong("time")

            val messListBean = MessListBean(
                focusonmeFaceurl, id, message, name, time
            )
            // The message is stored before the adapter check, so the first message is also in the
            // list the new adapter wraps.
            mMessList.add(messListBean)
            if (::netMessListAdapter.isInitialized) {
                netMessListAdapter.notifyDataSetChanged()
                // Scrolls to the newest message; size is at least 1 here, so the index is never
                // negative.
                findViewById<ListViewMaxHeight>(R.id.list_mess).setSelection(mMessList.size - 1)
            } else {
                netMessListAdapter = NetLiveMessListAdapter(this, mMessList)
                findViewById<ListViewMaxHeight>(R.id.list_mess).adapter = netMessListAdapter
                findViewById<ListViewMaxHeight>(R.id.list_mess).setSelection(mMessList.size - 1)
            }
            findViewById<EditText>(R.id.et_input).setText("")

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun changeTitle(title: String?) {
        findViewById<TextView>(R.id.tv_net_title).text = title
    }

    private fun deleteMeeting() {
        load(true, activity) {
            ServiceAPI.apiService.deleteMeetingAsync(meetingId, 1).await()
        }.thenGetData {
            // These steps run only after the delete succeeds; the timer is cancelled and nulled
            // before leaving so it cannot fire after finish().
            ownOut = true
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
            conferenceClient?.leave()
            finish()
        }
    }

    private fun disOutMeet() {
        load(true, activity) {
            ServiceAPI.apiService.outMeet(meetingId, purUserId).await()
        }.thenGetData {
            // A null purUserId takes the dialog branch like any non-empty id, not exit().
            ownOut = true
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
            //purUserId 为空时自己离开会议，否则关闭成员列表
            if (purUserId == "") {
                exit()
            } else
                liveMemberListDialog?.setCancel()
        }
    }
}
