/*
 * Shows the meeting's member list and lets the current user act on members: hand over the host
 * role, switch cameras and microphones, set the recorder, remove members and manage mic links.
 * Intent extras fill mList and mIdList, the user's own entry is moved to the front, and the
 * adapter is built over both lists. EventBus events from the rows and mic notifications are routed
 * to helpers that call ServiceAPI; on success, the thenGetData callbacks change mList or mIdList
 * and then refresh or rebuild the adapter. Overridden base-class callbacks keep the list in step.
 * The activity finishes with result code 1, 2 or 4 depending on why it closes.
 */
package com.example.interactivelive.activity

import android.content.Intent
import android.util.Log
import android.widget.ListView
import android.widget.Toast
import butterknife.ButterKnife
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.interactivelive.MemberControlAdapter
import com.example.interactivelive.R
import com.example.interactivelive.event.ChooseMemberLiveEvent
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.event.ApplyMikeEvent
import com.rennorix.sourcelib.callback.event.ChooseMemberEvent
import com.rennorix.sourcelib.callback.event.MemberLeaveEvent
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Collections

/**
 * 直播成员列表
 */
@Route(path = "/live/MemberLiveListActivity")
public class MemberLiveListActivity : BaseControlActivity(), UpHandDialog.SignListener {

    /**
     * Keeps the last vote dialog shown by startVote so that cancelVote can dismiss it.
     */
    private var voteDialog: VoteDialog? = null
    private var type: Int = 1
    private var changePosition: Int = 0
    /**
     * Entries are typed nullable, but every access below uses !!, so a null entry throws as soon
     * as a loop reaches it.
     */
    private lateinit var mList: MutableList<InLineMemberListBeanItem?>
    /**
     * Ids of members currently on the mic. The same list object is passed to the adapter, and the
     * event handlers add or remove ids before refreshing it.
     */
    private lateinit var mIdList: ArrayList<String>
    /**
     * Null and the empty string both mean that no host is known; changeZC and the net_write check
     * treat them alike.
     */
    private var hostId: String? = null
    private var liveTipDialog: LiveTipDialog? = null
    private var memberAdapter: MemberControlAdapter? = null
    private var meetingid: String? = null



    init {
        // Gives the lateinit fields a value before initData replaces them with the intent's
        // contents.
        mList = ArrayList<InLineMemberListBeanItem?>()
        mIdList = ArrayList<String>()
    }

    override fun getContentView(): Int {
        return R.layout.activity_member_live_list
    }

    override fun initTitleBar() {
        // Registration here is paired with unregister in onDestroy, and every subscriber below
        // runs on the main thread.
        EventBus.getDefault().register(this)
        ButterKnife.bind(this)
        closeSwipeBack()
        titleBar.setTitleText(getString(R.string.title_member_list))
    }

    override fun initData() {
        mContext = this
        // Expects the caller to put both the memberList and mikeIdList extras; a missing extra
        // fails the cast or the non-null assignment.
        mList = intent.getSerializableExtra("memberList") as MutableList<InLineMemberListBeanItem?>
        mIdList = intent.getStringArrayListExtra("mikeIdList")
        // Runs before the adapter is built, so the first rendering already has the own entry at
        // the top.
        setFirstLocation()

        hostId = getIntent().getStringExtra("hostId")
        meetingid = getIntent().getStringExtra("meetingId")
        recorderId = getIntent().getStringExtra("recorderId")
        // The adapter is created before the socket handler is attached, so later callbacks that
        // use memberAdapter!! find it set.
        setListAdapter()
        loginSocket()
    }

    /**
     * 自己放到第一个位置
     */
    private fun setFirstLocation() {
        // Example: with [A, B, Me, C] and userId Me, the swap at i = 2 gives [Me, B, A, C], so the
        // former first entry takes the old slot. If the own entry is already first, it swaps with
        // itself. If the id appears more than once, the last match ends up first.
        for (i in 0 until mList.size) {
            if (mList[i]!!.userId == userId) {
                // 交换位置
                Collections.swap(mList, 0, i);
            }
        }
    }

    /**
     * 列表adapter
     */
    private fun setListAdapter() {
        // A new adapter is built on every call; the callers use this whenever the host or the mic
        // list changes. A null hostId is passed as "".
        memberAdapter =
                MemberControlAdapter(this, mList, hostId ?: "", userId, recorderId, mIdList)
        findViewById<ListView>(R.id.listView)!!.adapter = memberAdapter
    }


    //登录返回
    override fun socketLogin() {

    }

    //登录socket
    private fun loginSocket() {
        MySocket.getInstance().setHandler(mHandler)
    }


    override fun setListener() {

    }

    /**
     * 移交主持人
     */
    private fun changeZC(userId: String, type: String) {
        // Flag 1 asks operateZC to change the host; changJyMember uses the same endpoint with flag
        // 2 to change the recorder.
        thenGetData(load {
            ServiceAPI.apiService.operateZC(
                meetingid!!,
                mapOf(
                    "flag" to 1,
                    "host" to userId
                )
            ).await()
        }) {
            // The local host is replaced only when no host is known or when the abstain call
            // passes an empty id. A normal handover is applied when the socket reports the new host.
            if (hostId == null || hostId == "" || userId == "") {
                hostId = userId
                hostUserId = userId
                setListAdapter()
            }

            // Callers that pass an empty type (the net_zc choice and showDataAgain) close the
            // shared SureChooseDialog on success; the abstain path passes "out" and leaves it
            // open.
            if (type == "") {
                SureChooseDialog.getInstance(this).setCancel()
            }
        }
    }


    /**
     * 改变我不说话，和开启摄像头的状态
     *
     * @param changeUserId
     * @param type
     * @param value
     * @param ownOther
     */
    private fun changeMkSay(changeUserId: String, type: String, value: Int, ownOther: String) {
        thenGetData(load {
            // A "mute" type sends the mute key; any other type sends the camera key with the same
            // value.
            if (type == "mute") {
                ServiceAPI.apiService.changeMkSay(
                    mapOf(
                        "meetingId" to meetingid!!,
                        "userId" to changeUserId,
                        "mute" to value
                    )
                ).await()
            } else {
                ServiceAPI.apiService.changeMkSay(
                    mapOf(
                        "meetingId" to meetingid!!,
                        "userId" to changeUserId,
                        "camera" to value
                    )
                ).await()
            }

        }) {
            if (type == "mute") {
                // Updates every entry with a matching id, whereas changeListData and
                // changeCameraListData stop at the first match.
                for (i in 0 until mList.size) {
                    if (changeUserId == mList[i]!!.userId) {
                        mList[i]!!.mute = value
                    }
                }
            } else {
                for (i in 0 until mList.size) {
                    if (changeUserId == mList[i]!!.userId) {
                        mList[i]!!.camera = value
                    }
                }
            }
            memberAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 踢出会议
     *
     * @param userID
     */
    private fun disOutMeet(userID: String) {
        thenGetData(load {
            ServiceAPI.apiService.outMeet(meetingid!!, userID).await()
        }) {
            // The outMember preference is set to 1 only after the server accepts the removal.
            PrefUtils.putInt("outMember", 1);
            // Only the first entry with that id is removed; if none matches, the list stays as it
            // is and the adapter is still notified.
            val index = mList.indexOfFirst { it?.userId == userID }
            if (index >= 0) {
                mList.removeAt(index)
            }
            memberAdapter!!.notifyDataSetChanged()
        }

    }

    /**
     * 改变纪要人
     *
     * @param userId
     * @param type
     */
    private fun changJyMember(userId: String, type: String) {
        thenGetData(load {
            ServiceAPI.apiService.operateZC(
                meetingid!!, mapOf(
                    "flag" to 2,
                    "recorder" to userId
                )
            ).await()
        }) {
            Toast.makeText(this, "设置纪要人成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun updateMemberList() {

    }

    override fun NewMess(s: String) {

    }

    override fun clickBack(s: String, toString: String) {

    }


    //显示签到框
    protected override fun showRollDialog(expire: Int) {
        // Skips the dialog while the activity is finishing. This activity is registered as the
        // sign listener, so the dialog's sign action comes back to signListener.
        if (!isFinishing) {
            UpHandDialog.getInstance(this).setDownTime(expire).setSignListener(this).setShow("")
        }
    }

    //签到
    override fun signListener() {
        thenGetData(load {
            // Called from the roll-call dialog; the dialog is cancelled only after the server
            // confirms the roll entry.
            ServiceAPI.apiService.addRollAsync(meetingid!!).await()
        }) {
            Toast.makeText(this, "点名成功", Toast.LENGTH_SHORT).show()
            UpHandDialog.setCancel()
        }
    }

    /**
     * 控制连麦
     */
    private fun outMikeMember(id: String, type: Int) {
        // The callers use flag 1 to request a link, 2 to accept one and 3 to take a member off the
        // mic.
        thenGetData(load(true, activity) {
            ServiceAPI.apiService.operateMikeAsync(mapOf("meetingId" to meetingid!!, "flag" to type, "userId" to id)).await()
        }) {
            if (type == 1) {
                showToast("等待对方同意连麦!")
            }
            if (type == 2) {
                if (hostId == userId) {

                } else {

                }
            }
            if (type == 3) {
                // Removes one occurrence of the id from the shared mic list, then refreshes the
                // adapter.
                mIdList.remove(id)
                memberAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 成员管理会议参会成员
     * @param chooseMemberEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseMember(chooseMemberEvent: ChooseMemberEvent) {
        val useId = chooseMemberEvent.useId
        val state = chooseMemberEvent.state
        changePosition = chooseMemberEvent.position // 改变位置
        Log.d("operateMess", useId + "/" + state + "/" + changePosition)
        val type = chooseMemberEvent.type
        // Dispatches on the event type; unknown types fall through to the empty else branch.
        when (type) {
            "net_zc" ->  //选择新的主持人
                changeZC(useId, "")
            "net_camera" ->  //开关摄像头
                if (useId == userId) {
                    // The state is flipped before it is sent: a state of 0 sends 1, and any other
                    // state (for example 1) sends 0.
                    changeMkSay(useId, "camera", if (state == 0) 1 else 0, "own")
                } else {
                    changeMkSay(useId, "camera", if (state == 0) 1 else 0, "other")
                }
            "net_zc_out" ->  //弃权
                changeZC("", "out")
            "net_mute" ->  //开麦关麦
                if (useId == userId) {
                    changeMkSay(useId, "mute", if (state == 0) 1 else 0, "own")
                } else {
                    changeMkSay(useId, "mute", if (state == 0) 1 else 0, "other")
                }
            "net_write" ->  //改变纪要人
                if (hostId != null && hostId != "" && userId == hostId) {
                    // Only the host may set the recorder, and a host id must be known; the same
                    // check is repeated in onChangeStatus without the empty test.
                    changJyMember(useId, "")
                } else {
                    showToast("非主持人无法设置纪要人")
                }
            "net_out" ->  {//踢出会议
                // One LiveTipDialog is created lazily and reused; each setTip call replaces the
                // callback, so only the action shown last receives the button press.
                liveTipDialog = if (liveTipDialog == null) LiveTipDialog() else liveTipDialog
                liveTipDialog?.setTip("是否移除成员?", "two") {
                    // The callback receives the label of the pressed button, and only the confirm
                    // label triggers the removal.
                    if (it == "确定") {
                        disOutMeet(useId)
                    }
                }
                liveTipDialog?.show(supportFragmentManager, "移除成员")
            }
            else -> {

            }
        }
    }

    /**
     * 处理改变转台成员管理
     * @param chooseMemberLiveEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStatus(chooseMemberLiveEvent: ChooseMemberLiveEvent) {
        val useId = chooseMemberLiveEvent.useId
        val position = chooseMemberLiveEvent.position
        val type = chooseMemberLiveEvent.type
        when (type) {
            //连麦
            "net_mike" -> {
                // A member who is already on the mic is asked about with a confirm dialog and
                // dropped with flag 3; anyone else is sent a link request with flag 1.
                if (mIdList.contains(useId)) {
                    liveTipDialog = if (liveTipDialog == null) LiveTipDialog() else liveTipDialog
                    liveTipDialog?.setTip("是否确定下麦?", "two") {
                        if (it == "确定") {
                            outMikeMember(useId, 3)
                        }
                    }
                    liveTipDialog?.show(supportFragmentManager, "取消连麦")
                } else {
                    outMikeMember(useId, 1)
                }
            }
            //设置纪要人
            "net_write" -> if (hostId != userId) {
                showToast("非主讲人无法设置纪要人")
                // Leaves the handler without making any request when the current user is not the
                // host.
                return
            } else {
                changJyMember(useId, "")
            }

        //踢出成员
            "net_out" -> {
                changePosition = position
                liveTipDialog = if (liveTipDialog == null) LiveTipDialog() else liveTipDialog
                liveTipDialog?.setTip("是否移除该成员?", "two") {
                    if (it == "确定") {
                        disOutMeet(useId)
                    }
                }
                liveTipDialog?.show(supportFragmentManager, "移除成员")
            }
        }
    }

    /**
     * 连麦事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseEvent(applyMikeEvent: ApplyMikeEvent) {
        val type = applyMikeEvent.type
        when (type) {
            "connect" -> if (applyMikeEvent.targetId == userId) {
                // When the notice concerns the current user, only a one-button dialog is shown and
                // mIdList is left unchanged.
                liveTipDialog = if (liveTipDialog == null) LiveTipDialog() else liveTipDialog
                liveTipDialog?.setTip(applyMikeEvent.tip, "one") { }
                liveTipDialog?.show(supportFragmentManager, "上麦成功通知")
            } else { // 别人链接
                // add does not check for duplicates, so repeated connect events for the same id
                // put it in the list more than once, while each disConnect removes one occurrence.
                mIdList.add(applyMikeEvent.targetId)
                setListAdapter()
                showToast(applyMikeEvent.tip)
            }
            "disConnect" -> if (applyMikeEvent.targetId == userId) {
                liveTipDialog = if (liveTipDialog == null) LiveTipDialog() else liveTipDialog
                liveTipDialog?.setTip(applyMikeEvent.tip, "one") { }
                liveTipDialog?.show(supportFragmentManager, "移麦成功")
            } else {
                mIdList.remove(applyMikeEvent.targetId)
                setListAdapter()
                showToast(applyMikeEvent.tip)
            }
            "applyConnect" -> if (applyMikeEvent.targetId == userId) {
                liveTipDialog = if (liveTipDialog == null) LiveTipDialog() else liveTipDialog
                liveTipDialog?.setTip(applyMikeEvent.tip, "two") {
                    if (it == "确定") {
                        // A host accepts by sending the applicant's id; a non-host accepts by
                        // sending its own id. Both use flag 2.
                        if(hostId == userId){
                            outMikeMember(applyMikeEvent.id, 2)
                        }else{
                            outMikeMember(userId, 2)
                        }

                    } else if (it == "取消") {
                        // Pressing cancel sends refuse_connect over the socket, naming the
                        // applicant as goalId and the current user as operaterId.
                        val obj = JSONObject()
                        obj.put("goalId", applyMikeEvent.id)
                        obj.put("operaterId", userId)
                        socket.emit("refuse_connect", obj)
                    }
                }
                liveTipDialog?.show(supportFragmentManager, "申请连麦")
            }
            "refuseConnect" -> {
                // Shown whatever the targetId is, unlike the other mic notices.
                liveTipDialog = if (liveTipDialog == null) LiveTipDialog() else liveTipDialog
                liveTipDialog?.setTip(applyMikeEvent.tip, "one") { }
                liveTipDialog?.show(supportFragmentManager, "拒绝连麦通知")
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Clears the static dialog reference held by SureChooseDialog so it does not outlive this
        // activity.
        if (SureChooseDialog.sureChooseDialog != null) {
            SureChooseDialog.sureChooseDialog = null
        }
        EventBus.getDefault().unregister(this)
    }



    /**
     * 掉出投票
     * @param data
     */
    override fun startVote(data: JSONObject) {
        if (!isFinishing) {
            // getInstance may return null here, and in that case nothing is shown.
            voteDialog = VoteDialog.getInstance(this)
            if (voteDialog != null) {
                voteDialog!!.setData(data)
                voteDialog!!.show(supportFragmentManager, "投票")
            }
        }
    }

    /**
     * 取消投票
     */
    override fun cancelVote() {
        voteDialog?.dismiss()
    }


    override fun userWhiteBoard(obj1: JSONObject, type: String?) {

    }

    override fun lockStatus(locaStatus: Int) {

    }


    /**
     * 改变主会议页面信息
     * @param title
     */
    override fun changeTitle(title: String) {
        // Hands the new title back with result code 4 under the "title" key and then closes the
        // list.
        var intent = Intent()
        intent.putExtra("title",title)
        setResult(4,intent)
        finish()
    }


    override fun backHostUserId(id: String) {
        // The host id reported by the socket is applied to both the base-class field and the local
        // one, and the adapter is rebuilt so the rows reflect the new host.
        hostUserId = id
        hostId = id
        setListAdapter()
    }

    override fun showDataAgain(type: String, userId: String) {
        // The net_change_zc type hands the host role to willHostUserId, which is a base-class
        // field.
        if ("net_change_zc" == type) {
            changeZC(willHostUserId, "")
        }
    }


    /**
     * 所有人禁麦
     *
     * @param mute
     */
    override fun allGetMute(mute: Int) {

    }



    override fun closeWhiteBoard() {

    }

    override fun outMember() {

    }

    /**
     * 获取到成员列表
     */
    override fun getInMeetList() {
        thenGetData(load {
            ServiceAPI.apiService.inlineList(meetingid!!).await()
        }) { inLineMemberListBean ->
            mList.clear()
            mList.addAll(inLineMemberListBean!!)
            setFirstLocation()
            memberAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 改变禁麦状态
     *
     * @param userId
     * @param mute
     */
    override fun changeListData(userId: String, mute: Int) {
        for (i in 0 until mList.size) {
            // Stops after the first matching id; if no entry matches, the adapter is not notified.
            if (userId == mList[i]!!.userId) {
                mList[i]!!.mute = mute;
                memberAdapter!!.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * 改变视频状态
     *
     * @param userId
     * @param camera
     */
    override fun changeCameraListData(userId: String, camera: Int) {
        for (i in 0 until mList.size) {
            // Works like changeListData but updates the camera state.
            if (userId == mList[i]!!.userId) {
                mList[i]!!.camera = camera;
                memberAdapter!!.notifyDataSetChanged()
                break
            }
        }
    }

    override fun outMeet() {
        // Result code 1 reports that the meeting was left; leaveMeetEvent uses code 2 and
        // changeTitle uses code 4.
        setResult(1)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaveMeetEvent(memberLeaveEvent: MemberLeaveEvent){
        // Leave events for other members are ignored here; only the current user's own departure
        // closes the list.
        if(memberLeaveEvent.userId == userId){
            setResult(2)
            finish()
        }
    }


}
