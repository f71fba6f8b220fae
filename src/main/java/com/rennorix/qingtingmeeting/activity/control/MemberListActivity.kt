/*
 * Shows the meeting's members for a control screen and turns taps on that list into server calls.
 * The member list, host id, meeting id and recorder id arrive in the starting Intent; the current
 * user is moved to the top and the list goes to MemberControlListAdapter. ChooseMemberEvent posts
 * from EventBus are dispatched by type to host, mute or camera, recorder and removal requests,
 * each run through load and thenGetData; on success mList is patched and the adapter redrawn.
 * Socket callbacks from the base class update the same list or close the screen with result code
 * 1, 2 or 3.
 */
package com.rennorix.qingtingmeeting.activity.control

import android.content.Intent
import android.util.Log
import android.widget.ListView
import android.widget.Toast
import butterknife.ButterKnife
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.MemberControlListAdapter
import com.rennorix.qingtingmeeting.module.event.BackUserIdEvent
import com.rennorix.qingtingmeeting.module.event.ChangeCameraEvent
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.event.ChooseMemberEvent
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MemberListActivity : BaseControlActivity(), UpHandDialog.SignListener {

    /**
     * Rows shown by the adapter; the handlers below find members by userId here and dereference
     * elements with !!, so a null element throws.
     */
    private var mList: MutableList<InLineMemberListBeanItem?> = ArrayList()
    private var memberAdapter: MemberControlListAdapter? = null
    private var type = 1
    private var meetingid: String? = null
    //记录换了哪个位置
    private var changePosition = 0

    private var changeOperate = false

    /**
     * Kept so cancelVote can dismiss the dialog that startVote opened.
     */
    private var voteDialog: VoteDialog? = null

    /**
     * Host id as this screen knows it; while it is null or empty, changeZC takes the new host from
     * its argument.
     */
    private var hostId: String? = null

    override fun getContentView(): Int {
        return R.layout.activity_member_list
    }

    override fun initTitleBar() {
        // Undone in onDestroy; without this registration onChooseMember never runs.
        EventBus.getDefault().register(this)
        ButterKnife.bind(this)
        closeSwipeBack()
        titleBar.setTitleText(getString(R.string.title_member_list))
    }

    override fun initData() {
        mContext = this
        // The caller must put a serializable list under memberList; if the extra is missing this
        // cast throws.
        mList = intent.getSerializableExtra("memberList") as MutableList<InLineMemberListBeanItem?>
        // Must run after mList is assigned, since it reorders that list.
        setFirstLocation()
        hostId = intent.getStringExtra("hostId")
        meetingid = intent.getStringExtra("meetingId")
        //记录纪要人的id,退出该页面后还要传递相同的数据在其他类中使用
        recorderId = intent.getStringExtra("recorderId")

        // Runs after hostId and recorderId are read because the adapter is built with both.
        setListAdapter()

        loginSocket()
    }

    private fun setFirstLocation() {

        // Swaps any row whose userId is the current user into index 0, e.g. [A, B, Me, C] becomes
        // [Me, B, A, C] when count reaches 2.
        for (count in mList.indices) {
            val bean = mList[count]
            if (bean!!.userId == userId) {
                Collections.swap(mList, 0, count)
            }
        }
    }

    private fun setListAdapter() {
        memberAdapter = MemberControlListAdapter(this, mList, hostId
                ?: "", userId, recorderId)
        findViewById<ListView>(R.id.listView)!!.adapter = memberAdapter
    }

    private fun loginSocket() {
        // Points the MySocket singleton at this activity's mHandler, so socket messages reach the
        // base-class callbacks overridden below.
        MySocket.getInstance().setHandler(mHandler)
    }

    private fun changeZC(userId: String, type: String) {
        load {
            val map = mapOf("flag" to 1,
                    "host" to userId)
            ServiceAPI.apiService.operateZC(meetingid!!, map).await()
        }.thenGetData {
            // userId here is the parameter, not the field. For net_zc_out it is empty, so hostId
            // becomes empty and the adapter is rebuilt; otherwise hostId is only written when none
            // was known.
            if (hostId == null || hostId == "" || userId == "") {
                hostId = userId
                hostUserId = userId
                setListAdapter()
            }
            // An empty type, as net_zc and showDataAgain pass, closes the confirm dialog; "out"
            // leaves it alone.
            if (type == "") {
                SureChooseDialog.getInstance(this@MemberListActivity).setCancel()
            }
        }
    }


    private fun changeMkSay(changeUserId: String, type: String, value: Int, ownOther: String) {
        load {
            // One endpoint takes either a mute or a camera key; any type other than mute is sent
            // as camera.
            if (type == "mute") {
                val map = mapOf(
                        "meetingId" to meetingid!!,
                        "userId" to changeUserId,
                        "mute" to value
                )
                ServiceAPI.apiService.changeMkSay(map).await()
            } else {
                val map = mapOf(
                        "meetingId" to meetingid!!,
                        "userId" to changeUserId,
                        "camera" to value
                )
                ServiceAPI.apiService.changeMkSay(map).await()
            }
        }.thenGetData {
            // Patches every row with that userId, then posts ChangeCameraEvent for other
            // subscribers before redrawing.
            if (type == "mute") {
                for (count in mList.indices) {
                    if (changeUserId == mList[count]!!.userId) {
                        mList[count]!!.mute = value
                    }
                }
            } else {
                for (count in mList.indices) {
                    if (changeUserId == mList[count]!!.userId) {
                        mList[count]!!.camera = value
                    }
                }
            }
            EventBus.getDefault().post(ChangeCameraEvent(true))
            memberAdapter!!.notifyDataSetChanged()
        }
    }

    private fun disOutMeet(userID: String) {
        //踢人出会议
        load {
            ServiceAPI.apiService.outMeet(meetingid!!, userID).await()
        }.thenGetData {
            // This removes the row found by searching for userID, not the position from the event.
            val index = mList.indexOfFirst { it?.userId == userID }
            if (index >= 0) {
                mList.removeAt(index)
            }
            memberAdapter!!.notifyDataSetChanged()
        }
    }

    private fun changJyMember(userId: String, type: String) {
        //设置纪要人
        load {
            // flag 2 on the same operateZC endpoint sets the recorder, where changeZC uses flag 1
            // for the host.
            val map = mapOf("flag" to 2,
                    "recorder" to userId)
            ServiceAPI.apiService.operateZC(meetingid!!, map).await()
        }.thenGetData {
            Toast.makeText(this@MemberListActivity, "设置纪要人成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun NewMess(s: String) {

    }

    override fun socketLogin() {

    }

    override fun setListener() {

    }

    override fun showRollDialog(expire: Int) {
        // Skipped once the activity is finishing, so no dialog opens on a closing screen.
        if (!isFinishing) {
            UpHandDialog.getInstance(this).setDownTime(expire)
                    .setSignListener(this@MemberListActivity).setShow("")
        }
    }


    override fun updateMemberList() {
        // Returns result code 3 carrying recorderId and closes the screen.
        setListAdapter()
        val intent = Intent()
        intent.putExtra("recorderId", recorderId)
        setResult(3, intent)
        finish()
    }

    /**
     * 点名
     */
    override fun signListener() {
        load {
            ServiceAPI.apiService.addRollAsync(meetingid!!).await()
        }.thenGetData {
            Toast.makeText(this@MemberListActivity, "点名成功", Toast.LENGTH_SHORT).show()
            // Closes the roll-call dialog only after the server accepted the call.
            UpHandDialog.setCancel()
        }
    }

    override fun lockStatus(locaStatus: Int) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseMember(chooseMemberEvent: ChooseMemberEvent) {
        val useId = chooseMemberEvent.useId
        val state = chooseMemberEvent.state
        changePosition = chooseMemberEvent.position
        Log.d("operateMess", useId + "/" + state + "/" + changePosition)

        // For mute and camera the event's state is the current value: 0 is sent as 1 and any other
        // value as 0, e.g. state 1 sends 0.
        when (chooseMemberEvent.type) {
            "net_zc" ->
                changeZC(useId, "")
            "net_zc_out" ->
                changeZC("", "out")
            "net_mute" ->
                if (useId == userId) {
                    changeMkSay(useId, "mute", if (state == 0) 1 else 0, "own")
                } else {
                    changeMkSay(useId, "mute", if (state == 0) 1 else 0, "other")
                }
            "net_camera" ->
                if (useId == userId) {
                    changeMkSay(useId, "camera", if (state == 0) 1 else 0, "own")
                } else {
                    changeMkSay(useId, "camera", if (state == 0) 1 else 0, "other")
                }

            "net_write" ->
                if (hostId == null || hostId == "" || userId != hostId) {
                    showToast("非主持人无法设置纪要人")
                } else {
                    changJyMember(useId, "")
                }
            "net_out" ->
                disOutMeet(useId)
        }
    }

    override fun clickBack(s: String, toString: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static dialog reference that getInstance was given this activity for.
        if (SureChooseDialog.sureChooseDialog != null) {
            SureChooseDialog.sureChooseDialog = null
        }
        EventBus.getDefault().unregister(this)
    }

    override fun backHostUserId(hostUserId: String) {
        // Keeps the base-class hostUserId and the local hostId in step, rebuilds the adapter for
        // the new host, and posts BackUserIdEvent.
        this.hostUserId = hostUserId
        hostId = hostUserId
        setListAdapter()
        EventBus.getDefault().post(BackUserIdEvent(hostUserId))
    }

    override fun startVote(data: JSONObject) {
        if (!isFinishing) {
            // Guarded because getInstance may return null.
            voteDialog = VoteDialog.getInstance(this)
            if (voteDialog != null) {
                voteDialog!!.setData(data)
                voteDialog!!.show(supportFragmentManager, "投票")
            }
        }
    }

    override fun cancelVote() {
        if (voteDialog != null) {
            voteDialog!!.dismiss()
        }
    }

    override fun changeTitle(title: String) {
        val intent = Intent()
        intent.putExtra("title", title)
        // Result code 2 carries the new title back to the caller.
        setResult(2, intent)
        finish()
    }

    override fun userWhiteBoard(obj1: JSONObject, type: String?) {

    }

    override fun closeWhiteBoard() {

    }

    override fun showDataAgain(type: String, userId: String) {
        if ("net_change_zc" == type) {
            // willHostUserId comes from the base class; the empty type also closes the confirm
            // dialog on success.
            changeZC(willHostUserId, "")
        }
    }

    override fun getInMeetList() {
        load {
            ServiceAPI.apiService.inlineList(meetingid!!).await()
        }.thenGetData { bean ->
            mList.clear()
            mList.addAll(bean!!)
            setFirstLocation()
            memberAdapter!!.notifyDataSetChanged()
        }
    }

    override fun changeListData(userId: String, mute: Int) {
        // Stops at the first matching row; if no row matches, nothing is redrawn.
        loop@ for (count in mList.indices) {
            if (userId == mList[count]!!.userId) {
                mList[count]!!.mute = mute
                memberAdapter!!.notifyDataSetChanged()
                break@loop
            }
        }
    }

    override fun changeCameraListData(userId: String, camera: Int) {
        // Same first-match update as changeListData, applied to the camera flag.
        loop@ for (count in mList.indices) {
            if (userId == mList[count]!!.userId) {
                mList[count]!!.camera = camera
                memberAdapter!!.notifyDataSetChanged()
                break@loop
            }
        }
    }

    override fun allGetMute(mute: Int) {

    }

    override fun outMeet() {
        // Result code 1 is shared with outMember; both close the screen.
        setResult(1)
        finish()
    }

    override fun outMember() {
        setResult(1)
        finish()
    }


}
