/*
 * Runs the in-meeting control screen, where the current user toggles their own camera and
 * microphone and, as host, mutes everyone or locks the meeting. initData stores the intent values,
 * sets up the message database and socket login, then loads meeting details; the member list is
 * loaded after that, because the button layout depends on whether this user is the host. Socket
 * callbacks and EventBus events update the shared camera, mute, lock, all-mute and host fields,
 * and each such change rebuilds the button row through setImgLabel. Leaving the meeting or
 * deleting it goes through server calls that end by finishing the activity.
 */
package com.rennorix.qingtingmeeting.activity.control

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import com.gyf.barlibrary.ImmersionBar
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.netmeeting.FileActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.InviteListActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.RollCallActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.SignListActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.VoteListActivity
import com.rennorix.qingtingmeeting.module.event.BackUserIdEvent
import com.rennorix.qingtingmeeting.module.event.ChangeCameraEvent
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.custom.bean.JoinMeetingCheckMeetingIdResulutBean
import com.rennorix.sourcelib.db.DataBaseHelper
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.SignDialog
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import kotlinx.android.synthetic.main.activty_control_view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * Also implements UpHandDialog.SignListener, so the roll-call dialog opened in showRollDialog
 * reports back through signListener.
 */
class MeetControlActivity : BaseControlActivity(), UpHandDialog.SignListener {

    override fun getContentView(): Int {
        return R.layout.activty_control_view
    }

    override fun initTitleBar() {
        hintSingleTitleBar()
        ButterKnife.bind(this)
        closeSwipeBack()
        ImmersionBar.with(this).titleBar(R.id.control_titlebar).init()
    }

    private var roomId: String? = null
    private var meetingid: String? = null
    private var meetingName: String? = null
    /**
     * Own camera state: 0 shows the camera-on icon and 1 shows the camera-off icon; mute below
     * follows the same 0 = on, 1 = off rule for the microphone.
     */
    private var camera = 0
    private var mute = 0
    private var voteDialog: VoteDialog? = null
    private var voteData: JSONObject? = null
    /**
     * Set when a vote arrives while the screen is stopped; onResume then shows the dialog using
     * voteData and clears this flag.
     */
    private var ifVote = false
    private var haveMySelf = false

    private var meetingDetailBeanS: MeetingDetailBean? = null

    /**
     * Button labels for a participant: camera, microphone, raise hand. The index of each label
     * decides which click handler its view gets in setViewLayout.
     */
    private val array = arrayOf("摄像头", "麦克风", "举手")
    /**
     * Button labels for the host: camera, microphone, mute all, lock. Slot 2 may show the
     * free-speech label instead, depending on allMuteStatus.
     */
    private val arrayZ = arrayOf("摄像头", "麦克风", "全员静音", "锁定")
    private val mList = arrayListOf<InLineMemberListBeanItem>()

    /**
     * 0 while everyone is muted and 1 while speaking is free; e.g. meeting detail with mute 0
     * gives 1 here.
     */
    private var allMuteStatus = 0//全员静音状态

    private var liveTipDialog: LiveTipDialog?= null
    private var lockStatus = 0
    override fun initData() {
        mContext = this
        EventBus.getDefault().register(this)
        // Paired with onDestroy, which clears "MEET" and "callTime" again.
        PrefUtils.putString("MEET", "true")
        if (intent != null) {
            roomId = intent.getStringExtra("roomId")
            meetingid = intent.getStringExtra("meetingId")
            meetingName = intent.getStringExtra("meeting")
        }
        // Runs before loginSocket so the helper is normally set before socket messages reach
        // dealMess; dealMess skips storage while it is still null.
        createDataBase()
        loginSocket()


        syncMeetingMess()
    }

    private fun createDataBase() {
        // Stores the helper in CommonModule, where dealMess inserts messages and onDestroy closes
        // the cursor through it.
        CommonModule.dbHelper = DataBaseHelper.getInstance(
            this, "messDB",
            null, 1
        )
    }

    private fun loginSocket() {
        MySocket.getInstance().setHandler(mHandler)
            .meetLogin(meetingid, "1", true)
    }

    override fun onResume() {
        super.onResume()
        // Cleared here and set in onStop, so startVote knows whether a dialog can be shown right
        // away.
        forShow = false
        // Shows a vote that startVote queued while the screen was stopped, then clears the flag so
        // the vote is not shown twice.
        if (ifVote) {
            ifVote = false
            voteDialog = VoteDialog.getInstance(this)
            voteDialog!!.setData(voteData)
            voteDialog!!.show(supportFragmentManager, "投票")
        }
        // Drops the cached last message, so the message list is only passed a message that arrives
        // after this resume.
        objMess = ""
        MySocket.getInstance().updateHandler(handlerList[0])
    }
    //获取会议信息
    private fun syncMeetingMess() {
        // Loads meeting details, then sets host and recorder ids before anything else, because
        // later steps choose the layout by comparing hostUserId with userId.
        load {
            ServiceAPI.apiService.getMeetDetail(meetingid!!).await()
        } thenGetData {
            if (it?.host != null) {
                hostUserId = it.host!!.id
            }
            if (it?.recorder != null) {
                recorderId = it.recorder!!.id
            }
            //判断if 主持人  显示第二个块
            if (hostUserId == userId) {
                findViewById<ImageView>(R.id.iv_change).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_change).visibility = View.GONE
            }
            // Both this line and the next use !!, so a response without lockStatus or with a null
            // body throws here.
            lockStatus = it?.lockStatus!!
            // Inverts the server flag: server mute 0 gives allMuteStatus 1 (free), any other value
            // or null gives 0 (all muted).
            allMuteStatus = if (it!!.mute != null && it.mute!!.toInt() == 0) {
                1
            } else {
                0
            }
            // Must be assigned before changeTitle, which reads limitUsers and sharpness from this
            // bean.
            meetingDetailBeanS = it
            changeTitle(it.name!!)
            // Called last so the member list is read with the host id already known.
            getInMeetList()
        }
    }

    //获取在会成员列表
    override fun getInMeetList() {
        // Replaces the local member list with the server copy and copies this user's own camera,
        // mute, name and branch from their entry.
        load {
            ServiceAPI.apiService.inlineList(meetingid!!).await()
        } thenGetData {
            mList.clear()
            mList.addAll(it!!)
            for (i in mList.indices) {
                if (userId == mList[i].userId) {
                    camera = mList[i].camera
                    mute = mList[i].mute
                    ownName = mList[i].name
                    ownBranch = mList[i].branch
                }
            }
            setImgLabel()
            // Skipped while this user is leaving through the exit dialog. Otherwise an empty list,
            // or a list without this user, makes the screen leave the meeting itself.
            if (!phoneExit) {
                if (mList.size == 0) {  //其他人退出会议
                    bigExit = true
                    disOutMeet()
                } else {  //检测自己是否存在
                    for (i in mList.indices) {
                        if (userId == mList[i].userId) {
                            haveMySelf = true
                        }
                    }
                    if (!haveMySelf) {
                        bigExit = true
                        disOutMeet()
                    } else {
                        // Reset after a successful check so the next refresh starts from false
                        // again.
                        haveMySelf = false
                    }
                }
            }

        }
    }

    override fun allGetMute(mute: Int) {
        // Slot 2 is the all-mute button only in the host's layout; for others it is hands-up.
        if (hostUserId != null && hostUserId == userId) {
            ll_item!!.getChildAt(2).findViewById<TextView>(R.id.tv_camera).text =
                if (mute == 1) "自由发言" else "全员静音"
        }
        // A mute-all broadcast forces a participant's own mute to 1 and redraws the icon; the host
        // keeps their mic state. Lifting mute-all only changes allMuteStatus and does not turn any
        // mic back on.
        if (mute == 1) {
            allMuteStatus = 0
            if ((hostUserId != null && hostUserId != userId) || hostUserId == null) {
                this.mute = mute
                setImgLabel()
            }
        } else {
            allMuteStatus = 1
        }
    }

    /**
     * Picks the four-slot host layout only when hostUserId is known and equals userId; a null host
     * gives the participant layout.
     */
    private fun setImgLabel() {
        if (hostUserId != null && hostUserId == userId) {
            setView(1)
        } else {
            setView(0)
        }
    }

    /**
     * Raw text of the newest chat message, passed to the message list screen and cleared in
     * onResume.
     */
    private var objMess = ""
    //接收新消息
    override fun NewMess(s: String) {
        // Shows the unread marker; the ll_mess click hides it again.
        findViewById<ImageView>(R.id.iv_mess_new).visibility = View.VISIBLE
        objMess = s
        dealMess(s)
    }

    /**
     * Reads avatar, message, name, id and time from the "data" object and stores them for this
     * meeting. A missing key throws JSONException, which is printed, and the message is not
     * stored.
     */
    private fun dealMess(s: String) {
        try {
            val json = JSONObject(s)
            val data = json.getJSONObject("data")
            val avatar = data.getString("avatar")
            val message = data.getString("message")
            val name = data.getString("name")
            val id = data.getString("id")
            val time = data.getLong("time")
            val dbHelper = CommonModule.dbHelper
            if (dbHelper != null) {
                dbHelper.insertMess(name, avatar, message, id, time, meetingid!!)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Mute broadcasts for other users are ignored here; only this user's own flag and icon are
     * updated.
     */
    override fun changeListData(id: String, mu: Int) {
        if (id == userId) {
            mute = mu
            setImgLabel()
        }
    }

    override fun changeCameraListData(id: String, ca: Int) {
        if (id == userId) {
            camera = ca
            setImgLabel()
        }
    }

    /**
     * The userId parameter hides the inherited field of the same name. type "mute" sends a mute
     * value and any other type sends a camera value, both to the same endpoint.
     */
    private fun changeMkSay(userId: String, type: String, value: Int) {
        load {
            if (type == "mute") {
                val map = mapOf(
                        "meetingId" to meetingid!!,
                        "userId" to userId,
                        "mute" to value
                )
                ServiceAPI.apiService.changeMkSay(map).await()
            } else {
                val map = mapOf(
                        "meetingId" to meetingid!!,
                        "userId" to userId,
                        "camera" to value
                )
                ServiceAPI.apiService.changeMkSay(map).await()
            }
        } thenGetData {
            // Local state changes only after the server accepts the change: the field, the slot
            // icon (slot 1 for mic, slot 0 for camera) and the matching entry in mList. The branch
            // returns the changed view so its layout can be reapplied below.
            val view = if (type == "mute") {
                mute = value
                val view = ll_item!!.getChildAt(1)
                view.findViewById<ImageView>(R.id.iv_camera).background =
                        if (value == 0) resources.getDrawable(R.mipmap.ic_control_say) else resources.getDrawable(R.mipmap.ic_control_no_say)
                for (i in mList.indices) {
                    if (userId == mList[i].userId) {
                        mList[i].mute = value
                    }
                }
                view
            } else {
                camera = value
                val view = ll_item!!.getChildAt(0)
                view.findViewById<ImageView>(R.id.iv_camera).background =
                        if (value == 0) resources.getDrawable(R.mipmap.ic_control_camera) else resources.getDrawable(R.mipmap.ic_control_no_camera)
                for (i in mList.indices) {
                    if (userId == mList[i].userId) {
                        mList[i].camera = value
                    }
                }
                view
            }
            ll_item!!.updateViewLayout(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * Leaves the meeting on the server and then finishes. When the exit came from this device
     * (phoneExit), it also emits leave_meeting and hands the socket to externalSocket first.
     */
    private fun disOutMeet() {
        load {
            ServiceAPI.apiService.outMeet(meetingid!!, "").await()
        } thenGetData {
            SureChooseDialog.getInstance(this@MeetControlActivity).setCancel()
            if (phoneExit) {
                socket.emit("leave_meeting")
                MySocket.getInstance().externalSocket(this@MeetControlActivity)
            }
            finish()
        }
    }

    /**
     * Same closing steps as disOutMeet, but the request deletes the meeting, which is what the
     * host's exit choice leads to.
     */
    private fun deleteMeeting() {
        load {
            ServiceAPI.apiService.deleteMeetingAsync(meetingid!!, 1).await()
        } thenGetData {
            SureChooseDialog.getInstance(this@MeetControlActivity).setCancel()
            if (phoneExit) {
                socket.emit("leave_meeting")
                MySocket.getInstance().externalSocket(this@MeetControlActivity)
            }
            finish()
        }
    }

    /**
     * Sends flag 3 with the given value. The host click passes the current allMuteStatus, e.g. 1
     * (free) sends mute 1 and the label becomes free speech; 0 sends mute 0 and the label becomes
     * mute all.
     */
    private fun allMute(allMute: Int) {
        load {
            val map = mapOf(
                    "flag" to 3,
                    "mute" to allMute
            )
            ServiceAPI.apiService.operateMeet(meetingid!!, map).await()
        } thenGetData {
            ll_item!!.getChildAt(2).findViewById<TextView>(R.id.tv_camera).text = if (allMute == 0) "全员静音" else "自由发言"
        }
    }

    /**
     * Sends flag 6. lockStatus is stored only after success; the lock icon is redrawn the next
     * time setImgLabel runs.
     */
    private fun lock(lock: Int) {
        load {
            var map = mapOf(
                    "flag" to 6,
                    "lockStatus" to lock
            )
            ServiceAPI.apiService.operateMeet(meetingid!!, map).await()
        } thenGetData {
           lockStatus = lock
        }
    }

    /**
     * Sends flag 1 to make the given user host. An empty type means the call came from the confirm
     * dialog, which is then closed.
     */
    private fun changeZC(userId: String, type: String) {
        load {

            var map = mapOf(
                    "flag" to 1,
                    "host" to userId
            )
            ServiceAPI.apiService.operateZC(meetingid!!, map).await()
        } thenGetData {
            if (type == "") {
                SureChooseDialog.getInstance(this@MeetControlActivity).setCancel()
            }
        }
    }

    private fun setView(type: Int) {
        // Rebuilds the whole row each time, so views and listeners reflect the current camera,
        // mute, lock and all-mute fields.
        ll_item!!.removeAllViews()
        if (type == 0) {
            for (i in array.indices) {
                setViewLayout(i, type, array[i])
            }
        } else if (type == 1) {
            for (i in arrayZ.indices) {
                setViewLayout(i, type, if (i == 2 && allMuteStatus == 0) "自由发言" else arrayZ[i])
            }
        } else {
            showToast("请检查代码~")
        }

    }

    /**
     * Each call inflates one slot and then sets listeners again on every slot present so far. The
     * null checks cover slots not added yet; after the last call, a participant row has no slot 3,
     * so it has no lock handler.
     */
    private fun setViewLayout(i: Int, type: Int, value: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_control_item, null)
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        val iv_camera = view.findViewById<ImageView>(R.id.iv_camera)
        val tv_camera = view.findViewById<TextView>(R.id.tv_camera)
        tv_camera.text = value
        if (type == 0) {
            // Participant icons: slot 0 camera on/off, slot 1 mic on/off, slot 2 the raise-hand
            // icon.
            iv_camera.background = if (i == 0) {
                if (camera == 0) resources.getDrawable(R.mipmap.ic_control_camera) else resources.getDrawable(R.mipmap.ic_control_no_camera)
            } else if (i == 1) {
                if (mute == 0) resources.getDrawable(R.mipmap.ic_control_say) else resources.getDrawable(R.mipmap.ic_control_no_say)
            } else {
                resources.getDrawable(R.mipmap.ic_control_up)
            }
        } else {
            // Host icons: slots 0 and 1 as for participants, slot 2 the mute-all icon, slot 3
            // unlocked when lockStatus is 0 and locked otherwise.
            iv_camera.background = if (i == 0) {
                if (camera == 0) resources.getDrawable(R.mipmap.ic_control_camera) else resources.getDrawable(R.mipmap.ic_control_no_camera)
            } else if (i == 1) {
                if (mute == 0) resources.getDrawable(R.mipmap.ic_control_say) else resources.getDrawable(R.mipmap.ic_control_no_say)
            } else if (i == 2) {
                resources.getDrawable(R.mipmap.ic_control_stop)
            } else {
                if (lockStatus == 0) resources.getDrawable(R.mipmap.ic_control_no_lock) else resources.getDrawable(R.mipmap.ic_control_lock)
            }
        }
        ll_item!!.addView(view)
        if (ll_item!!.getChildAt(0) != null) {
            ll_item!!.getChildAt(0).setOnClickListener {
                // Flips the camera: 1 asks for 0, and any other value asks for 1.
                if (camera == 1) {
                    changeMkSay(userId, "camera", 0)
                } else {
                    changeMkSay(userId, "camera", 1)
                }
            }
        }
        if (ll_item!!.getChildAt(1) != null) {
            ll_item!!.getChildAt(1).setOnClickListener {
                if (mute == 1) {
                    // A participant cannot unmute while mute-all is active (allMuteStatus 0). The
                    // host is never blocked.
                    if (allMuteStatus == 0 && (hostUserId == null || hostUserId != userId)) {
                        showToast("静音模式下，无法开始麦克风")
                        return@setOnClickListener
                    }
                    changeMkSay(userId, "mute", 0)
                } else {
                    changeMkSay(userId, "mute", 1)
                }
            }
        }
        if (ll_item!!.getChildAt(2) != null) {
            ll_item!!.getChildAt(2).setOnClickListener {
                if (hostUserId != null && hostUserId == userId) {
                    // The host sends the current status and flips allMuteStatus right away,
                    // without waiting for the server reply.
                    allMute(allMuteStatus)
                    allMuteStatus = if (allMuteStatus == 0) {
                        1
                    } else {
                        0
                    }
                } else {
                    // For non-hosts slot 2 raises a hand over the socket with userId and
                    // meetingId. A JSONException while building the object is only printed, and
                    // the event is still sent.
                    val obj = JSONObject()
                    try {
                        obj.put("userId", userId)
                        obj.put("meetingId", meetingid)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    socket.emit("handsup", obj)
                    showToast("已发起举手!")
                }
            }
        }
        if (ll_item!!.getChildAt(3) != null) {
            ll_item!!.getChildAt(3).setOnClickListener {
                // Asks for the opposite of the current lock state; the field changes only when
                // lock succeeds.
                lock(if (lockStatus == 0) 1 else 0)
            }
        }
    }

    override fun setListener() {
        ll_member.clickWithTrigger {
            // Passes the current member list as a Serializable snapshot. The result comes back in
            // onActivityResult, where codes 1 to 3 are handled.
            var intent = Intent(this, MemberListActivity::class.java)
            var bundle = Bundle()
            bundle.putSerializable("memberList", mList as Serializable)
            intent.putExtras(bundle)
            intent.putExtra("hostId", hostUserId)
            intent.putExtra("meetingId", meetingid)
            intent.putExtra("recorderId", recorderId)
            startActivityForResult(intent, 0)
        }
        ll_mess.clickWithTrigger {
            // Opening the messages clears the unread marker and passes along the last cached
            // message.
            findViewById<ImageView>(R.id.iv_mess_new).visibility = View.GONE
            var intent = Intent(this, MessListActivity::class.java)
            intent.putExtra("meetingId", meetingid)
            intent.putExtra("messList", objMess)
            startActivityForResult(intent, 0)
        }
        ll_invite.clickWithTrigger {
            var intent = Intent(this, InviteListActivity::class.java)
            intent.putExtra("meetingId", meetingid)
            startActivity(intent)
        }
        ll_sign.clickWithTrigger {
            var intent = Intent(this, SignListActivity::class.java)
            intent.putExtra("meetingId", meetingid)
            intent.putExtra("hostId", hostUserId)
            intent.putExtra("checkInStatus", meetingDetailBeanS?.checkInStatus)
            startActivity(intent)
        }
        ll_vote.clickWithTrigger {
            var intent = Intent(this, VoteListActivity::class.java)
            intent.putExtra("meetingId", meetingid)
            intent.putExtra("hostId", hostUserId)
            startActivity(intent)
        }
        ll_dm.clickWithTrigger {
            // Roll call is limited to the host; others only get a toast.
            if (hostUserId != null && hostUserId == userId) {
                var intent = Intent(this, RollCallActivity::class.java)
                intent.putExtra("meetingId", meetingid)
                intent.putExtra("hostId", hostUserId)
                startActivity(intent)
            } else {
                showToast("非主持人无法发起点名")
            }
        }
        ll_file.clickWithTrigger {
            var intent = Intent(this, FileActivity::class.java)
            intent.putExtra("meetingId", meetingid)
            intent.putExtra("hostId", hostUserId)
            startActivity(intent)
        }
        tv_exit_control.clickWithTrigger {
            if (!this.isFinishing) {
                // The host's confirm dialog is tagged "exit_all" and other users get "exit"; the
                // answer comes back through showDataAgain.
                if (hostUserId != null && userId == hostUserId) {
                    SureChooseDialog.getInstance(this)
                            .setShowDataAgainListener(this)
                            .setTvTip("是否退出会议").setBtnSure("退出会议")
                            .setBtnCancel("取消")
                            .setShow("exit_all")
                } else {
                    SureChooseDialog.getInstance(this)
                            .setShowDataAgainListener(this)
                            .setTvTip("是否退出会议").setBtnSure("退出会议")
                            .setBtnCancel("取消")
                            .setShow("exit")
                }
            }
        }
        // Only the host can open the rename dialog; its result arrives as a SaveMessEvent with
        // state "title".
        title_text_1.clickWithTrigger {
            if (hostUserId != null && userId == hostUserId) {
                ChangeTitleDailog.getInstance(this)!!.setShow()
            }
        }
        btn_before.clickWithTrigger {
            // Page turns go out over the socket with status 0 for back and 1 for forward.
            val obj = JSONObject()
            try {
                obj.put("userId", userId)
                obj.put("status", 0)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            socket.emit("turnPage", obj)
        }
        btn_next.clickWithTrigger {
            val obj = JSONObject()
            try {
                obj.put("userId", userId)
                obj.put("status", 1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            socket.emit("turnPage", obj)
        }
    }

    //修改会议名称
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseMember(saveMessEvent: SaveMessEvent) {
        // Only the "title" state is handled, and its code is sent as the new meeting name.
        when (saveMessEvent.state) {
            "title" -> {
                changTitleMember(saveMessEvent.code)
            }
        }

    }

    //修改主持人
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseUserId(backUserIdEvent: BackUserIdEvent) {
        // userId!! below throws if the event carries no id; the local userId hides the inherited
        // field.
        Log.d("MeetUserId", backUserIdEvent.userId)
        val userId = backUserIdEvent.userId
        setChangeView(userId!!)
    }
    //刷新在会成员列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseMemberList(changeCameraEvent: ChangeCameraEvent) {
        // Refreshes the member list only when the event status is true.
        if (changeCameraEvent.status) {
            getInMeetList()
        }
    }
    /**
     * True once this user has chosen to leave from this screen; it turns off the auto-exit check
     * in getInMeetList and adds the socket leave steps on exit.
     */
    private var phoneExit = false
    override fun showDataAgain(type: String, userId: String) {
        when (type) {
            "net_exit" -> { //手机点击
                // Set before the request so both the auto-exit check and the socket leave step see
                // it.
                phoneExit = true // 是手机端点击
                disOutMeet()
            }
            "net_exit_all" -> { //手机点击
                phoneExit = true // 是手机端点击
                deleteMeeting()
            }
            "net_change_zc" -> {
                // Uses willHostUserId, which is expected to hold the chosen new host before the
                // dialog confirms.
                changeZC(willHostUserId, "")
            }
        }
    }

    override fun closeWhiteBoard() {}
    override fun socketLogin() {
        // Runs only when the "reLogin" preference is "1". The flag is cleared first, so one
        // reconnect triggers one check, after which loginSocket runs again.
        if (PrefUtils.getString("reLogin", "") == "1") { //需要登录
            PrefUtils.putString("reLogin", "")
            load(true, activity) {
                ServiceAPI.apiService
                        .joinMeetingCheckMeetingIdAsync(
                                meetingid!!,
                                1,
                                PrefUtils.getString("DEVICE_ID", "")
                        ).await()
            } thenGetData {
                loginSocket()
            }
        }
    }

    // The socket login result is received but not used.
    suspend fun socketLogin(it: JoinMeetingCheckMeetingIdResulutBean?) {
    }

    /**
     * Sends flag 4 with the new name. On success the title keeps the member limit from the stored
     * bean, e.g. "Weekly" with limitUsers 50 shows "Weekly(50人)".
     */
    private fun changTitleMember(title: String) {
        load(true, activity) {
            val map = mapOf(
                    "flag" to 4,
                    "name" to title
            )
            ServiceAPI.apiService.operateZC(meetingid!!, map).await()
        } thenGetData {
            showToast("设置成功")
            ChangeTitleDailog.getInstance(this)!!.setCancel()
            title_text_1.text = "$title(${meetingDetailBeanS?.limitUsers}人)"

        }
    }

    override fun updateMemberList() {
    }

    override fun userWhiteBoard(obj1: JSONObject, type: String?) {
    }

    /**
     * Signs in with only name and mobile; sex, tel and email are sent as empty strings.
     */
    override fun clickBack(name: String, mobile: String) {
        load {
            val map = mapOf(
                    "meetingId" to meetingid!!,
                    "name" to name,
                    "sex" to "",
                    "tel" to "",
                    "mobile" to mobile,
                    "email" to ""
            )
            ServiceAPI.apiService.addSign(map).await()
        } thenGetData {
            showToast("签到成功")
            SignDialog.setCancel()
        }
    }
    private var forShow = false
    /**
     * While stopped (forShow true) only the latest vote is kept for onResume; an earlier queued
     * vote is replaced.
     */
    override fun startVote(data: JSONObject) {
        if (this.isFinishing) {
            return
        }

        if (forShow) {
            ifVote = true
            voteData = data
        } else {
            voteDialog = VoteDialog.getInstance(this)
            voteDialog!!.setData(data)
            voteDialog!!.show(supportFragmentManager, "投票")
        }


    }

    /**
     * Stores the broadcast lock state and rebuilds the row so the host's lock icon matches it.
     */
    override fun lockStatus(locaStatus: Int) {
        lockStatus = locaStatus
        setImgLabel()
    }

    override fun changeTitle(title: String) {
        title_text_1.text = "$title(${meetingDetailBeanS?.limitUsers}人)"
        // Sharpness 1 and 2 map to their own strings; any other value, including null, uses the
        // third.
        tv_style.text = when (meetingDetailBeanS?.sharpness) {
            1 -> getString(R.string.meeting_hd_1)
            2 -> getString(R.string.meeting_hd_2)
            else -> getString(R.string.meeting_hd_3)
        }

    }

    override fun showRollDialog(expire: Int) {
        if (!isFinishing) {
            // Opens a countdown dialog that reports back through signListener below.
            UpHandDialog.getInstance(this).setDownTime(expire).setSignListener(this).setShow("")
        }
    }

    override fun signListener() {
        load {

            ServiceAPI.apiService.addRollAsync(meetingid!!).await()
        } thenGetData {
            Toast.makeText(this, "点名成功", Toast.LENGTH_SHORT).show()
            UpHandDialog.setCancel()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 1 closes this screen, 2 carries a new title (null becomes empty), and 3
        // carries a new recorder id.
        if (resultCode == 1) {
            finish()
        } else if (resultCode == 2) {
            if (data != null) {
                val title = data.getStringExtra("title")
                changeTitle(title ?: "")
            }
        } else if (resultCode == 3) {
            if (data != null) {
                recorderId = data.getStringExtra("recorderId")
            }
        }

    }


    override fun cancelVote() {
        voteDialog?.dismiss()
    }

    override fun outMeet() {
        finish()
    }

    override fun outMember() {
       finish()
    }

    override fun backHostUserId(hostId: String) {
        setChangeView(hostId)
    }

    /**
     * After a host change, the host-only marker and the button row are rebuilt, so the new host
     * gets four slots and everyone else gets three.
     */
    private fun setChangeView(hostId: String) {
        hostUserId = hostId
        if (hostUserId == userId) {
            findViewById<ImageView>(R.id.iv_change).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_change).visibility = View.GONE
        }
        setImgLabel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses !!, so it throws if the helper was cleared elsewhere before this screen is
        // destroyed.
        CommonModule.dbHelper!!.closeCursor()
        PrefUtils.putString("callTime", "")
        PrefUtils.putString("MEET", "")
        EventBus.getDefault().unregister(this)
        socket = null
    }

    override fun onStop() {
        super.onStop()
        // From now on startVote only queues votes until onResume.
        forShow = true

        // Drops the static dialog reference held by SureChooseDialog while the screen is not
        // visible.
        if (SureChooseDialog.sureChooseDialog != null) {
            SureChooseDialog.sureChooseDialog = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 4 is KeyEvent.KEYCODE_BACK. It is consumed, so the user must leave through the exit
        // button and its dialog.
        if (keyCode == 4) {
            return true
        } else
            return super.onKeyDown(keyCode, event)
    }
}
