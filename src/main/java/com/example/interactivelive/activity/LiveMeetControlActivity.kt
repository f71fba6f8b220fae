/*
 * Runs the control screen of a live meeting. On start it registers for EventBus, logs the shared
 * socket into the meeting, then loads the meeting detail, the member list and the co-mic list, in
 * that chain. Server calls use load{...}.thenGetData{...}, and their results fill shared state
 * (hostUserId, camera, myMute, lockStatus, mMikeIdList). setImgLabel reads that state to build the
 * bottom row as host, co-mic or viewer controls. Base-class callbacks and EventBus events (title
 * change, mic apply, connect, refuse and disconnect) update the same state and redraw. Exit goes
 * through disOutMeet or deleteMeeting, and onDestroy clears preferences, unregisters and drops the
 * socket.
 */
package com.example.interactivelive.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.interactivelive.R
import com.gyf.barlibrary.ImmersionBar
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.event.ApplyMikeEvent
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.custom.bean.InLineMikeListBean
import com.rennorix.sourcelib.custom.bean.MeetingVideoUser
import com.rennorix.sourcelib.db.DataBaseHelper
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.SignDialog
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_live_control_view.*
import kotlinx.android.synthetic.main.item_live_control_item.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import kotlin.jvm.JvmField

/**
 * Registered with ARouter under this path. As an UpHandDialog.SignListener, it receives
 * signListener when the user confirms the roll-call dialog opened by showRollDialog.
 */
@Route(path = "/live/LiveMeetControlActivity")
class LiveMeetControlActivity : BaseControlActivity(), View.OnClickListener, UpHandDialog.SignListener {

    /**
     * Members currently in the meeting. getInMeetList replaces the whole list, and it is sent,
     * serialized, to the member list screen.
     */
    private var mList: MutableList<InLineMemberListBeanItem> = ArrayList()
    /**
     * Holds the raw JSON text from NewMess, which is handed to the message list screen; onResume
     * resets it to empty.
     */
    private var objMess: String = ""                                         //最新的一条消息
    /**
     * Position-keyed copy of mMikeList, rebuilt by setMikeListLayout; key 0 is the first user the
     * server returned.
     */
    private var mikeList = HashMap<Int, MeetingVideoUser>()                  //连麦列表
    /**
     * Maps each co-mic row position to a one-entry map from that row's delete icon to its user;
     * onClick searches it by icon tag.
     */
    private var deleteImg = HashMap<Int, HashMap<ImageView, MeetingVideoUser>>()
    /**
     * Scratch map that onClick uses to collect the entries that stay after a removal.
     */
    private var deleteTempImg = HashMap<Int, HashMap<ImageView, MeetingVideoUser>>()
    private var deleteValueImg = HashMap<ImageView, MeetingVideoUser>()
    /**
     * Host tile labels (camera, microphone, lock). The order matters because setViewLayout picks
     * icons and click actions by position 0, 1, 2.
     */
    private val arrayZJ = arrayOf("摄像头", "麦克风", "锁定")
    /**
     * Co-mic tile labels (camera, microphone, cancel co-mic), in the same positional order as the
     * host labels.
     */
    private val arrayLM = arrayOf("摄像头", "麦克风", "取消连麦")
    /**
     * A plain viewer gets one tile, used to apply for co-mic.
     */
    private val arrayNoLM = arrayOf("申请连麦")
    internal var liveTipDialog: LiveTipDialog? = null
    private var meetingDetailBeanS: MeetingDetailBean? = null
    /**
     * Set when startVote arrives while the screen is stopped; onResume then shows the saved
     * voteData and clears it.
     */
    private var ifVote: Boolean = false                                                 //会议中收到投票通知
    /**
     * True from onStop until the next onResume, i.e. while the screen is not in the foreground.
     */
    private var forShow: Boolean = false
    private var voteDialog: VoteDialog? = null
    private var voteData: JSONObject? = null
    private var mikeListBean: InLineMikeListBean? = null
    /**
     * Co-mic users as returned by the server. mMikeIdList holds their ids; setView and the tile
     * clicks use it to decide whether the current user is on mic.
     */
    private val mMikeList = ArrayList<MeetingVideoUser>()
    val mMikeIdList = ArrayList<String>()
    /**
     * Own camera and mute states. 0 selects the camera-on / can-speak icon and any other value
     * selects the off icon; the tile clicks toggle between 0 and 1.
     */
    private var camera: Int = 0
    private var myMute: Int = 0
    /**
     * Set only by showDataAgain's net_exit paths. It skips the self-removal check in getInMeetList
     * and makes the exit calls emit leave_meeting.
     */
    private var phoneExit: Boolean = false
    /**
     * Scratch flag for getInMeetList, reset to false after each check that finds the user.
     */
    private var haveMySelf: Boolean = false

    /**
     * These ARouter-injected values are overwritten in initData from intent extras; a missing
     * extra turns the value to null.
     */
    @JvmField
    @Autowired()
    var meetingName: String? = null
    @JvmField
    @Autowired()
    var meetingid: String? = null
    @JvmField
    @Autowired()
    var roomId: String? = null
    /**
     * 1 means locked: the host's third tile shows the lock icon and a tap sends 0, while any other
     * value shows the unlocked icon and a tap sends 1.
     */
    internal var lockStatus: Int = 0

    override fun getContentView(): Int {
        return R.layout.activity_live_control_view
    }

    /**
     * Marks MEET as "true" for the life of this screen; onDestroy clears it. The message database
     * is created before the socket login so dbHelper is set when messages arrive. syncMeetingMess
     * then starts the detail → member list → co-mic list chain.
     */
    protected override fun initData() {
        EventBus.getDefault().register(this)
        PrefUtils.putString("MEET", "true")
        mContext = this
        if (intent != null) {
            roomId = intent.getStringExtra("roomId")
            meetingid = intent.getStringExtra("meetingId")
            meetingName = intent.getStringExtra("meeting")
        }

        createDataBase()
        loginSocket()
        syncMeetingMess()
    }

    /**
     * Hides the base title bar and disables swipe-back. ImmersionBar pads the custom title bar
     * under the status bar.
     */
    override fun initTitleBar() {
        hintSingleTitleBar()
        closeSwipeBack()
        ImmersionBar.with(this)
                .titleBar(R.id.control_titlebar)
                .init()
    }

    /**
     * Points the shared socket singleton at this activity's handler before logging into the
     * meeting; onResume later switches it to handlerList[0].
     */
    private fun loginSocket() {
        MySocket.getInstance().setHandler(mHandler).meetLogin(meetingid, "1", true)
    }

    /**
     * Each tile opens a screen through ARouter with its own request code, 1 to 7; onActivityResult
     * uses these codes to tell the results apart.
     */
    protected override fun setListener() {
        ll_member.clickWithTrigger {
            val bundle = Bundle()
            // Both lists go through the Bundle so the member screen can mark who is on mic.
            bundle.putSerializable("memberList", mList as Serializable)
            bundle.putStringArrayList("mikeIdList", mMikeIdList)
            ARouter.getInstance().build("/live/MemberLiveListActivity")
                    .with(bundle)
                    .withString("hostId", hostUserId)
                    .withString("meetingId", meetingid)
                    .withString("recorderId", recorderId)
                    .navigation(this, 1)
        }

        ll_mess.clickWithTrigger {
            // Hides the new-message dot once the list is opened.
            iv_mess_new.setVisibility(View.GONE)
            ARouter.getInstance().build("/app/MessListActivity")
                    .withString("meetingId", meetingid)
                    .withString("messList", objMess)
                    .navigation(this, 2)
        }

        ll_invite.clickWithTrigger {
            ARouter.getInstance().build("/app/InviteListActivity")
                    .withString("meetingId", meetingid)
                    .navigation(this, 3)
        }

        ll_sign.clickWithTrigger {
            ARouter.getInstance().build("/app/signActivity")
                    .withString("meetingId", meetingid)
                    .withString("hostId", hostUserId)
                    .withInt("checkInStatus", meetingDetailBeanS?.checkInStatus!!)
                    .navigation(this, 4)
        }

        ll_vote.clickWithTrigger {
            ARouter.getInstance().build("/app/VoteActivity")
                    .withString("meetingId", meetingid)
                    .withString("hostId", hostUserId)
                    .navigation(this, 5)
        }

        ll_dm.clickWithTrigger {
            // Only the host (hostUserId equal to userId) may start a roll call; everyone else gets
            // a toast and nothing opens.
            if (hostUserId == null || hostUserId != userId) {
                showToast("非主讲人无法发起点名")
                return@clickWithTrigger
            }
            ARouter.getInstance().build("/app/RollCallActivity")
                    .withString("meetingId", meetingid)
                    .withString("hostId", hostUserId)
                    .navigation(this, 6)
        }

        ll_file.clickWithTrigger {
            ARouter.getInstance().build("/app/FileActivity")
                    .withString("meetingId", meetingid)
                    .withString("hostId", hostUserId)
                    .navigation(this, 7)
        }

        //结束或离开会议
        tv_exit_control.clickWithTrigger {
            // The host's dialog is tagged "exit_all" and everyone else's "exit"; the dialog
            // reports back to this activity as its listener.
            if (!this@LiveMeetControlActivity.isFinishing) {
                if (hostUserId != null && hostUserId == userId) {
                    SureChooseDialog.getInstance(this@LiveMeetControlActivity)
                            .setShowDataAgainListener(this@LiveMeetControlActivity)
                            .setTvTip("是否退出会议")
                            .setBtnSure("退出会议")
                            .setBtnCancel("取消")
                            .setShow("exit_all")
                } else {
                    SureChooseDialog.getInstance(this@LiveMeetControlActivity)
                            .setShowDataAgainListener(this@LiveMeetControlActivity)
                            .setTvTip("是否退出会议")
                            .setBtnSure("退出会议")
                            .setBtnCancel("取消")
                            .setShow("exit")
                }
            }
        }

        //更改主题
        title_text_1.clickWithTrigger {
            // Only the host can open the title dialog; the new title comes back as a SaveMessEvent
            // with state "title".
            if (hostUserId != null && hostUserId == userId) {
                ChangeTitleDailog.getInstance(this)!!.setShow()
            }
        }
    }

    /**
     * Only the "title" state is handled. It sends the new name to the server via changTitleMember,
     * and any other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseMember(event: SaveMessEvent) {
        when (event.state) {
            "title" -> {
                changTitleMember(event.code)
            }
        }
    }

    /**
     * Results are routed by request and result code. For example, request 3 with result 2 closes
     * this screen, and result 4 with data from any request updates the title.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the member list other than 1, 2 or 4 lands here. The "outMember" flag is
        // cleared before the reload, so the list is refreshed once per flag.
        if (requestCode == 1 && resultCode != 1 && resultCode != 2 && resultCode != 4) {
            if (PrefUtils.getInt("outMember", 0) == 1) {
                PrefUtils.putInt("outMember", 0)
                getInMeetList()
            }
        } else if ((requestCode == 1 && resultCode == 2) ||
                (requestCode == 3 && resultCode == 2) ||
                (requestCode == 4 && resultCode == 2) ||
                (requestCode == 5 && resultCode == 2) ||
                (requestCode == 6 && resultCode == 2)) {
            // Result 2 from the member, invite, sign, vote or roll-call screens also closes this
            // screen; the file screen (7) is not in this list.
            finish()
        } else if (resultCode == 4 && data != null) {
            //会议主题
            changeTitle(data.getStringExtra("title"))
        }
    }

    //创建数据库
    private fun createDataBase() {
        // Stores the shared message database helper in CommonModule. dealMess writes to it, and
        // onDestroy calls closeCursor on it.
        CommonModule.dbHelper = DataBaseHelper.getInstance(this, "messDB", null, 1)
    }

    //连麦数据处理
    private fun setMikeListLayout() {
        // mikeList需要处理、创建imgs
        mikeList.clear()
        // Each call rebuilds from scratch, clearing the views and both maps so no row from an
        // older list remains.
        ll_mike_member.removeAllViews()
        deleteValueImg.clear()
        deleteImg.clear()
        // Gives users positions 0..n-1 in server order; for example, three users get keys 0, 1 and
        // 2.
        var i = 0
        for (item in mMikeList) {
            mikeList[i] = item
            i += 1
        }

        for ((index, value) in mikeList) {
            val item = LayoutInflater.from(this).inflate(R.layout.mike_live_member, null)
            val mikeHead = item.findViewById<ImageView>(R.id.iv_mike_head)
            val mikeDelete = item.findViewById<ImageView>(R.id.iv_mike_delete)
            val tvName = item.findViewById<TextView>(R.id.tv_name)
            // The avatar URL is the fixed image endpoint followed by the user's avatar value.
            val head = "https://media.example/api/v1/image/" + value.avatar
            loadCircleImageUrl(mikeHead, head)

            // The user id on the tag is how onClick finds which user's delete icon was pressed.
            mikeDelete.tag = value.userId
            mikeDelete.setOnClickListener(this)

            // The host sees a delete icon on every row except position 0; other users never see
            // delete icons.
            if (hostUserId == userId) {
                if (index == 0) {
                    mikeDelete.visibility = View.INVISIBLE
                } else {
                    mikeDelete.visibility = View.VISIBLE
                }
            } else {
                mikeDelete.visibility = View.INVISIBLE
            }
            tvName.text = value.name
            ll_mike_member.addView(item, index)
            // A fresh map for each row, so each deleteImg entry holds exactly one icon.
            deleteValueImg = HashMap()
            deleteValueImg[mikeDelete] = value
            deleteImg[index] = deleteValueImg
        }
    }

    /**
     * Any delete icon asks for confirmation. On confirm, it calls outMikeMember with flag 3 for
     * the user whose icon tag matches v's tag, then renumbers the other entries from 0. For
     * example, rows 0, 1, 2 with row 1 removed become keys 0 and 1.
     */
    override fun onClick(v: View?) {
        // A new dialog is created on every click, so a tip set earlier is never reused.
        liveTipDialog = null
        liveTipDialog = liveTipDialog ?: LiveTipDialog()
        liveTipDialog?.setTip("是否移除连麦人?", "two") {
            when (it) {
                "确定" -> {
                    var count = 0
                    deleteTempImg.clear()
                    //deleteImg是头像HashMap  ; value是具体item里面的所有类
                    for ((key, value) in deleteImg) {
                        for ((key1, mikeListBean) in value) {
                            if (v?.tag == key1.tag) {
                                // 回调接口删除
                                outMikeMember(mikeListBean.userId, 3)
                            } else {
                                deleteTempImg[count] = value
                                count += 1
                            }
                        }
                    }
                    deleteImg.clear()
                    for ((key, value) in deleteTempImg) {
                        deleteImg[key] = value
                    }
                }
                "取消" -> {
                }
            }
        }
        liveTipDialog?.show(supportFragmentManager, "移除连麦人")
    }

    //根据会议Id拿到会议室详情
    private fun syncMeetingMess() {
        // Host and recorder ids are set only when the detail contains them. iv_change is visible
        // only to the host.
        load {
            ServiceAPI.apiService.getMeetDetail(meetingid!!).await()
        }.thenGetData {
            if (it?.host != null) {
                hostUserId = it.host!!.id
            }
            if (it?.recorder != null) {
                recorderId = it.recorder!!.id
            }

            iv_change.visibility = if (hostUserId == userId) View.VISIBLE else View.GONE
            lockStatus = it?.lockStatus!!
            // Assigned before changeTitle because changeTitle reads limitUsers and sharpness from
            // it.
            meetingDetailBeanS = it
            changeTitle(it.name!!)
            // The member list is loaded only after the host id is known, because the role checks
            // that follow depend on it.
            getInMeetList()
        }
    }

    // 会议室列表
    override fun getInMeetList() {
        // Starts getMikeList as its own request, then replaces mList. It copies the user's own
        // camera, mute, name and branch from their entry.
        load {
            ServiceAPI.apiService.inlineList(meetingid!!).await()
        }.thenGetData {
            // 获取连麦列表
            getMikeList()

            mList.clear()
            mList.addAll(it!!)

            for (i in 0 until mList.size) {
                if (userId == mList[i]?.userId) {
                    camera = mList[i]?.camera!!
                    myMute = mList[i]?.mute!!
                    ownName = mList[i]?.name
                    ownBranch = mList[i]?.branch
                }
            }

            // Unless the exit came from showDataAgain, an empty list or a list without the current
            // user counts as being removed. For example, 5 members none matching userId sets
            // bigExit and leaves the meeting.
            if (!phoneExit) {
                //如果主持人结束了或者被踢出了殿
                if (mList.size == 0) {
                    bigExit = true
                    disOutMeet()
                } else {
                    for (i in 0 until mList.size) {
                        if (userId == mList[i]?.userId) {
                            haveMySelf = true
                        }
                    }
                    if (!haveMySelf) {
                        bigExit = true
                        disOutMeet()
                    } else {
                        haveMySelf = false
                    }
                }
            }
        }
    }

    //修改会议主题
    private fun changTitleMember(title: String) {
        // Sends flag 4 with the new name. On success it closes the dialog and shows, for example,
        // "Weekly(50人)" when limitUsers is 50.
        load(true, activity) {
            val params = mapOf("flag" to 4, "name" to title)
            ServiceAPI.apiService.operateZC(meetingid!!, params).await()
        }.thenGetData {
            showToast("设置成功")
            ChangeTitleDailog.getInstance(this)!!.setCancel()
            title_text_1.text = (title + "(" + meetingDetailBeanS?.limitUsers.toString() + "人)")
        }
    }

    // 退出会议
    private fun disOutMeet() {
        // Reports leaving, closes any confirm dialog and finishes. leave_meeting is emitted on the
        // socket only when the exit came from showDataAgain.
        load {
            ServiceAPI.apiService.outMeet(meetingid!!, "").await()
        }.thenGetData {
            SureChooseDialog.getInstance(this).setCancel()
            finish()
            if (phoneExit) {
                socket.emit("leave_meeting")
            }
        }
    }

    //主持人结束会议
    private fun deleteMeeting() {
        // The host's path ends the meeting for everyone, with the same dialog, finish and socket
        // steps as disOutMeet.
        load {
            ServiceAPI.apiService.deleteMeetingAsync(meetingid!!, 1).await()
        }.thenGetData {
            SureChooseDialog.getInstance(this).setCancel()
            finish()
            if (phoneExit) {
                socket.emit("leave_meeting")
            }
        }
    }

    //获取连麦信息
    private fun getMikeList() {
        // A null response leaves the previous co-mic state untouched. The id list is rebuilt
        // before setImgLabel, because setView decides the co-mic role from it.
        load(false, activity) {
            ServiceAPI.apiService.inlineMikeListAsync(meetingid!!).await()
        }.thenGetData {
            if (it == null) {
                return@thenGetData
            }
            mikeListBean = it
            mMikeList.clear()
            mMikeIdList.clear()
            mMikeList.safeAddAll(it.meetingVideoUsers)
            for (i in mMikeList) {
                mMikeIdList.add(i.userId)
            }

            // If the user is on mic, their camera and mute values from this list replace the ones
            // copied from the member list.
            it.meetingVideoUsers
                    .filter { i -> i.userId == userId }
                    .forEach {
                        camera = it.camera
                        myMute = it.mute
                    }
            setMikeListLayout()
            setImgLabel()
        }
    }

    //同意连麦人连麦状态并修改视频静音功能
    private fun changeMkSay(userId: String, type: String, value: Int) {
        // Sends either the mute or the camera value for the given user; the rest of the code
        // always passes the current user.
        load {
            if (type == "mute") {
                val map = mapOf("meetingId" to meetingid!!, "userId" to userId, "mute" to value)
                ServiceAPI.apiService.changeMkSay(map).await()
            } else {
                val map = mapOf("meetingId" to meetingid!!, "userId" to userId, "camera" to value)
                ServiceAPI.apiService.changeMkSay(map).await()
            }
        }.thenGetData {
            // In this block userId is the parameter, which shadows the field. So the mList entry
            // updated is the target's, and the field myMute or camera changes locally.
            if (type == "mute") {
                myMute = value
                // iv_camera here is the synthetic view on the child tile, so only the icon inside
                // tile 1 (mute) or tile 0 (camera) changes. For example, value 1 shows
                // ic_control_no_say.
                val linearLayout = ll_item.getChildAt(1).apply {
                    iv_camera.background = if (value == 0) this@LiveMeetControlActivity.resources.getDrawable(R.mipmap.ic_control_say) else this@LiveMeetControlActivity.resources.getDrawable(R.mipmap.ic_control_no_say)
                }
                mList.indices.forEach {
                    if (userId == mList[it]?.userId) {
                        mList[it]?.mute = value
                    }
                }
                ll_item.updateViewLayout(linearLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1F))
            } else {
                camera = value
                val linearLayout = ll_item.getChildAt(0).apply {
                    iv_camera.background = if (value == 0) this@LiveMeetControlActivity.resources.getDrawable(R.mipmap.ic_control_camera) else this@LiveMeetControlActivity.resources.getDrawable(R.mipmap.ic_control_no_camera)
                }
                mList.indices.forEach {
                    if (userId == mList[it]?.userId) {
                        mList[it]?.camera = value
                    }
                }
                ll_item.updateViewLayout(linearLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1F))
            }
        }
    }

    //锁定解锁
    fun lock(i: Int) {
        // Sends flag 6 with the new lock state. The field changes only after the server accepts,
        // and the tiles are redrawn only when setImgLabel next runs, for example via lockStatus.
        load {
            val map = mapOf("flag" to 6, "lockStatus" to i)
            ServiceAPI.apiService.operateMeet(meetingid!!, map).await()
        }.thenGetData {
            this@LiveMeetControlActivity.lockStatus = i
        }
    }

    //连麦人操作--1申请 2同意 3移除
    fun outMikeMember(s: String, type: Int) {
        load(false, activity) {
            val map2 = mapOf("meetingId" to meetingid!!, "flag" to type, "userId" to s)
            ServiceAPI.apiService.operateMikeAsync(map2).await()
        }.thenGetData {
            // Only an apply (type 1) shows a toast.
            when {
                //申请连麦
                type == 1 -> {
                    showToast("等待对方同意连麦!")
                }
            }
            // When a non-host removes themself, the row switches to viewer tiles at once, and the
            // co-mic list is reloaded.
            if (type == 3 && hostUserId != userId && s == userId) {
                setView(0)
                getMikeList()
            }
        }
    }

    //修改禁言状态
    override fun changeListData(s: String?, mute: Int) {
        // Only changes for the current user affect the local state and tiles.
        if (s == userId) {
            myMute = mute
            setImgLabel()
        }
    }

    // 自己开关摄像头
    override fun changeCameraListData(s: String?, ca: Int) {
        if (s == userId) {
            camera = ca
            setImgLabel()
        }
    }

    override fun showDataAgain(type: String?, userId: String?) {
        // Only these two types are handled. Both set phoneExit, so the exit emits leave_meeting
        // and skips the removal check; other types do nothing.
        when (type) {
            "net_exit" -> {
                phoneExit = true
                disOutMeet()
            }
            "net_exit_all" -> {
                phoneExit = true
                deleteMeeting()
            }
        }
    }

    override fun outMember() {
        // Closes the screen directly, without calling the server.
        finish()
    }

    override fun showRollDialog(expire: Int) {
        // Shows the roll-call dialog with an expire countdown, unless the screen is finishing.
        if (!this@LiveMeetControlActivity.isFinishing) {
            UpHandDialog.getInstance(this@LiveMeetControlActivity).setDownTime(expire).setSignListener(this).setShow("")
        }
    }

    override fun socketLogin() {
        // Runs only after a reconnect sets reLogin to "1". The flag is cleared first, so each
        // reconnect rejoins once, using the stored device id.
        if (PrefUtils.getString("reLogin", "") == "1") {
            PrefUtils.putString("reLogin", "")
            //断网之后重新进入会议
            load(true, activity) {
                ServiceAPI.apiService.joinMeetingCheckMeetingIdAsync(meetingid!!, 1, PrefUtils.getString("DEVICE_ID", "")).await()
            }.thenGetData {
                socketLoginCheck(it)
            }
        }
    }

    override fun cancelVote() {
        voteDialog?.dismiss()
    }

    override fun startVote(data: JSONObject?) {
        if (!this@LiveMeetControlActivity.isFinishing) {
            // A vote that arrives while the screen is stopped is kept for onResume. A second one
            // arriving while stopped replaces the first.
            if (!forShow) {
                voteDialog = VoteDialog.getInstance(this)
                voteDialog!!.setData(data)
                voteDialog!!.show(supportFragmentManager, "投票")
            } else {
                ifVote = true
                voteData = data
            }
        }
    }

    //签到连麦人 直接加入会议--处理
    override fun clickBack(name: String, mobile: String) {
        // Sign-in sends only the name and mobile; sex, tel and email are sent blank.
        load {
            val params = mapOf("meetingId" to meetingid!!, "name" to name, "sex" to "", "tel" to "", "mobile" to mobile, "email" to "")
            ServiceAPI.apiService.addSign(params).await()
        }.thenGetData {
            showToast("签到成功")
            SignDialog.setCancel()
        }
    }

    //是否有新消息 -- 保存
    override fun NewMess(s: String) {
        // Shows the unread dot, keeps the raw text for the message screen and stores the message.
        iv_mess_new.visibility = View.VISIBLE
        objMess = s!!
        dealMess(s)
    }

    private fun dealMess(s: String) {
        // Expects a "data" object with avatar, message, name, id and a numeric time. A missing key
        // throws JSONException, which is logged, and nothing is stored.
        try {
            val jsonobject = JSONObject(s)
            val avatar = jsonobject.getJSONObject("data").getString("avatar")
            val message = jsonobject.getJSONObject("data").getString("message")
            val name = jsonobject.getJSONObject("data").getString("name")
            val userId = jsonobject.getJSONObject("data").getString("id")
            val time = jsonobject.getJSONObject("data").getLong("time")
            CommonModule.dbHelper?.insertMess(name, avatar, message, userId, time, meetingid!!)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //锁定状态变更
    override fun lockStatus(locaStatus: Int) {
        // Saves the new lock state and redraws the tiles so the host's lock icon matches it.
        lockStatus = locaStatus
        setImgLabel()
    }

    //变更会议主题
    override fun changeTitle(title: String?) {
        // If the meeting detail has not loaded yet, the count shows as "null". A sharpness of 1 or
        // 2 picks its own label, and anything else, including null, uses meeting_hd_3.
        title_text_1.text = (title + "(" + meetingDetailBeanS?.limitUsers.toString() + "人)")
        tv_style.text = if (meetingDetailBeanS?.sharpness == 1) {
            getString(R.string.meeting_hd_1)
        } else if (meetingDetailBeanS?.sharpness == 2) {
            getString(R.string.meeting_hd_2)
        } else {
            getString(R.string.meeting_hd_3)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseEvent(event: ApplyMikeEvent) {
        // Handles four socket-driven mic events; event.targetId decides whether the current user
        // gets a dialog or just a toast.
        when (event.type) {
            "disConnect" -> {
                // A disconnect always reloads the co-mic list; the removed user gets a one-button
                // dialog and everyone else a toast.
                getMikeList()
                if (event.targetId == userId) {
                    //取消连麦
                    liveTipDialog?.dismiss()
                    liveTipDialog = null
                    liveTipDialog = liveTipDialog ?: LiveTipDialog()
                    liveTipDialog?.setTip(event.tip, "one") {
                    }
                    liveTipDialog?.show(supportFragmentManager, "移麦成功")
                } else {
                    showToast(event.tip)
                }
            }
            "applyConnect" -> {
                // Only the targeted user sees the request.
                if (event.targetId == userId) {
                    liveTipDialog?.dismiss()
                    liveTipDialog = null
                    liveTipDialog = liveTipDialog ?: LiveTipDialog()
                    liveTipDialog?.setTip(event.tip, "two") {
                        if (it == "确定") {
                            // On confirm, the host approves the requester (event.id) with flag 2;
                            // a non-host approves themself.
                            if (hostUserId == userId) {
                                outMikeMember(event.id, 2)
                            } else {
                                outMikeMember(userId, 2)
                            }
                        } else if (it == "取消") {
                            // On decline, a refuse_connect event carrying the requester and the
                            // decliner is sent through the socket instead of the server API.
                            val dataObj = JSONObject()
                            dataObj.put("goalId", event.id)
                            dataObj.put("operaterId", userId)
                            socket.emit("refuse_connect", dataObj)
                        }
                    }
                    liveTipDialog?.show(supportFragmentManager, "申请连麦")
                }
            }
            "connect" -> {
                //主持人同意
                if (event.targetId == userId) {
                    liveTipDialog?.dismiss()
                    liveTipDialog = null
                    liveTipDialog = liveTipDialog ?: LiveTipDialog()
                    liveTipDialog?.setTip(event.tip, "one") {
                        if (it == "确定") {

                        }
                    }
                    liveTipDialog?.show(supportFragmentManager, "上麦成功通知")
                    getMikeList()
                } else {
                    getMikeList()
                    showToast(event.tip)
                }
            }
            "refuseConnect" -> {
                // A refusal is shown in a dialog to every user who receives it, with no targetId
                // check.
                liveTipDialog?.dismiss()
                liveTipDialog = null
                liveTipDialog = liveTipDialog ?: LiveTipDialog()
                liveTipDialog?.setTip(event.tip, "one") {
                    if (it == "确定") {

                    }
                }
                liveTipDialog?.show(supportFragmentManager, "拒绝连麦通知")
            }
        }
    }

    private fun setImgLabel() {
        // Only the host gets host tiles; everyone else goes through setView(0), which separates
        // co-mic users from viewers.
        if (hostUserId != null && hostUserId == userId) {
            setView(1)
        } else {
            setView(0)
        }
    }

    private fun setView(ifZJ: Int) {
        // Rebuilds the tile row from scratch each time; it holds one to three tiles depending on
        // the role.
        ll_item.removeAllViews() //管理员状态的segment
        if (ifZJ == 1) {
            //主讲人
            for (i in arrayZJ.indices) {
                setViewLayout(i, ifZJ, 1, arrayZJ[i])
            }
            setContent(tv_now_style, getString(R.string.label_now_zj))
        } else {
            // For example, a non-host whose id is in mMikeIdList gets three tiles (camera,
            // microphone, cancel co-mic), and one who is not gets a single apply tile.
            if (mMikeIdList.contains(userId)) {
                //连麦人
                for (i in arrayLM.indices) {
                    setViewLayout(i, ifZJ, 1, arrayLM[i])
                }
                setContent(tv_now_style, getString(R.string.label_now_lm))
            } else {
                //普通用户
                for (i in arrayNoLM.indices) {
                    setViewLayout(i, ifZJ, 0, arrayNoLM[i])
                }
                setContent(tv_now_style, getString(R.string.label_now_ch))
            }
        }
    }

    private fun setViewLayout(i: Int, ifZJ: Int, ifLM: Int, value: String) {
        // Each tile gets weight 1 so the tiles split the row evenly.
        val item = LayoutInflater.from(this).inflate(R.layout.item_live_control_item, null)
        item.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1F)

        val ivBg = item.findViewById<ImageView>(R.id.iv_camera)
        val textName = item.findViewById<TextView>(R.id.tv_camera)
        textName.text = value
        // Viewer tiles always show the mic icon. Co-mic tiles show camera and mute state at
        // positions 0 and 1 and the mic icon at 2. Host tiles show the lock state at position 2.
        if (ifZJ == 0) {
            if (ifLM == 1) {
                ivBg.background = when {
                    i == 0 -> {
                        if (camera == 0) resources.getDrawable(R.mipmap.ic_control_camera) else resources.getDrawable(R.mipmap.ic_control_no_camera)
                    }
                    i == 1 -> {
                        if (myMute == 0) resources.getDrawable(R.mipmap.ic_control_say) else resources.getDrawable(R.mipmap.ic_control_no_say)
                    }
                    else -> resources.getDrawable(R.mipmap.ic_member_mike)
                }
            } else {
                ivBg.background = resources.getDrawable(R.mipmap.ic_member_mike)
            }
        } else {
            ivBg.background = when {
                i == 0 -> {
                    if (camera == 0) resources.getDrawable(R.mipmap.ic_control_camera) else resources.getDrawable(R.mipmap.ic_control_no_camera)
                }
                i == 1 -> {
                    if (myMute == 0) resources.getDrawable(R.mipmap.ic_control_say) else resources.getDrawable(R.mipmap.ic_control_no_say)
                }
                lockStatus == 1 -> resources.getDrawable(R.mipmap.ic_control_lock)
                else -> resources.getDrawable(R.mipmap.ic_control_no_lock)
            }
        }
        ll_item.addView(item)

        // The click handlers are attached again after each tile is added, and each checks the role
        // at tap time. A viewer's single tile 0 sends an apply (flag 1) directly, with no
        // confirmation.
        if (ll_item.getChildAt(0) != null) {
            ll_item.getChildAt(0).clickWithTrigger {
                if (hostUserId == userId || mMikeIdList.contains(userId)) {
                    if (camera == 1) {
                        changeMkSay(this@LiveMeetControlActivity.userId, "camera", 0)
                    } else {
                        changeMkSay(this@LiveMeetControlActivity.userId, "camera", 1)
                    }
                } else {
                    outMikeMember(this@LiveMeetControlActivity.userId, 1)
                }
            }
        }

        if (ll_item.getChildAt(1) != null) {
            // Toggles mute for the host or a co-mic user; for anyone else a tap does nothing.
            ll_item.getChildAt(1).clickWithTrigger {
                if (hostUserId == userId) {
                    if (myMute == 1) {
                        changeMkSay(this@LiveMeetControlActivity.userId, "mute", 0)
                    } else {
                        changeMkSay(this@LiveMeetControlActivity.userId, "mute", 1)
                    }
                } else if (hostUserId != userId && mMikeIdList.contains(userId)) {
                    if (myMute == 1) {
                        changeMkSay(this@LiveMeetControlActivity.userId, "mute", 0)
                    } else {
                        changeMkSay(this@LiveMeetControlActivity.userId, "mute", 1)
                    }
                }
            }
        }

        if (ll_item.getChildAt(2) != null) {
            // setViewLayout3() builds the action, and the returned lambda is then run with the
            // tapped view.
            ll_item.getChildAt(2).clickWithTrigger { setViewLayout3()(it) }
        }
    }

    /**
     * Host taps toggle the lock. A co-mic user is asked to confirm leaving the mic (flag 3), and
     * anyone else to confirm applying (flag 1).
     */
    private fun setViewLayout3(): (View) -> Unit = {
        if (hostUserId == userId) { //操作锁定
            lock(if (lockStatus == 1) 0 else 1)
        } else if (hostUserId != userId && mMikeIdList.contains(userId)) {
            liveTipDialog?.dismiss()
            liveTipDialog = null
            liveTipDialog = liveTipDialog ?: LiveTipDialog()
            liveTipDialog?.setTip("是否退出连麦?", "two") {
                if (it == "确定") {
                    outMikeMember(userId, 3)
                }
            }
            liveTipDialog?.show(supportFragmentManager, "退出连麦")
        } else { //申请连麦
            liveTipDialog?.dismiss()
            liveTipDialog = null
            liveTipDialog = liveTipDialog ?: LiveTipDialog()
            liveTipDialog?.setTip("是否申请连麦?", "two") {
                if (it == "确定") {
                    outMikeMember(userId, 1)
                }
            }
            liveTipDialog?.show(supportFragmentManager, "申请连麦")
        }
    }

    //签到
    override fun signListener() {
        // Records the roll-call response for this meeting, then closes the roll-call dialog.
        load {
            ServiceAPI.apiService.addRollAsync(meetingid!!).await()
        }.thenGetData {
            Toast.makeText(this@LiveMeetControlActivity, "点名成功", Toast.LENGTH_SHORT).show()
            UpHandDialog.setCancel()
        }
    }

    override fun onResume() {
        // Shows any vote deferred while the screen was stopped, clears objMess and hands the
        // socket back to handlerList[0].
        super.onResume()
        forShow = false
        if (ifVote) {
            ifVote = false
            voteDialog = VoteDialog.getInstance(this)
            voteDialog!!.setData(voteData)
            voteDialog!!.show(supportFragmentManager, "投票")
        }
        objMess = ""
        MySocket.getInstance().updateHandler(handlerList[0])
    }

    override fun onStop() {
        // From now on startVote defers votes instead of showing them.
        super.onStop()
        forShow = true
    }

    override fun onDestroy() {
        // Clears the callTime and MEET flags, closes the message cursor, unregisters from
        // EventBus, closes any open dialogs and drops the socket reference.
        super.onDestroy()
        PrefUtils.putString("callTime", "")
        PrefUtils.putString("MEET", "")

        CommonModule.dbHelper!!.closeCursor()
        EventBus.getDefault().unregister(this)
        ChangeTitleDailog.changeTitleDailog?.setCancel()
        if (liveTipDialog != null) {
            liveTipDialog!!.dismiss()
            liveTipDialog = null
        }
        socket = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed, so the meeting can be left only through the exit button or the
        // server-driven exits.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The base-class callbacks from here to the end of the class do nothing on this screen.
     */
    override fun allGetMute(mute: Int) {

    }

    override fun backHostUserId(hostUserId: String?) {

    }

    override fun closeWhiteBoard() {

    }

    override fun outMeet() {

    }

    override fun updateMemberList() {

    }

    override fun userWhiteBoard(obj: JSONObject?, method: String?) {

    }
}
