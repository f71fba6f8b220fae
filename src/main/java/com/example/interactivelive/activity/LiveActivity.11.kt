package com.example.interactivelive.activity

import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.interactivelive.R
import com.example.interactivelive.event.ChooseMemberLiveEvent
import com.example.interactivelive.view.LiveMemberListDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.event.ApplyMikeEvent
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.ShareUtils
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.base.LocalStream
import owt.base.Stream
import owt.conference.ConferenceClient
import owt.conference.Participant
import owt.conference.Publication
import owt.conference.RemoteStream
import owt.conference.Subscription
import owt.sample.utils.OwtVideoCapturer

@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver, View.OnClickListener,
    UpHandDialog.SignListener {

    /**
     * lateinit: reading this before the "net_out" branch assigns it throws.
     */
    private lateinit var purUserId: String//会议用户id
    private lateinit var dataType: String//会议数据流状态

    /**
     * A single thread keeps stream teardown steps in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private var subscription: Subscription? = null//订阅数据流

    var publication: Publication? = null
    var localRenderer: SurfaceViewRenderer? = null//本地流渲染窗口
    var localStream: LocalStream? = null//本地会议流
    private var capturer: OwtVideoCapturer? = null//视频录制
    private val mMikeListId: ArrayList<String> = ArrayList()//连麦中id包括自己

    private var audioManager: AudioManager? = null

    var meetingList: ArrayList<HashMap<Stream, SurfaceViewRenderer>> = ArrayList()

    var meetingMikeAdapter: RecyclerViewAdapter<String>? = null//会议列表适配器
    var meetingListName1: ArrayList<String> = ArrayList()//会议名称model列表名称
    var meetingListNameCamera: HashMap<String, Int> = HashMap()//会议摄像头列表名称
    val subscribeMap: HashMap<RemoteStream, Subscription> = HashMap()//会议订阅活动
    private var shareUtils: ShareUtils? = null
    private var liveTipDialog: LiveTipDialog? = null
    private var liveMemberListDialog: LiveMemberListDialog? = null

    private var lockStatus: Int = 0//全体禁麦状态

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStatus(
        chooseMemberLiveEvent: ChooseMemberLiveEvent
    ) {
        val useId = chooseMemberLiveEvent.useId
        when (chooseMemberLiveEvent.type) {
            "net_mike" -> {
                liveMemberListDialog?.setCancel()
                // A user already in the mike list gets a confirmation before removal (code 3). Any
                // other user is passed to outMikeMember at once with code 1.
                if (mMikeListId.contains(useId)) {
                    // Reuses an existing dialog instance. The chooseEvent branches instead dismiss
                    // the old one and always build a new one.
                    liveTipDialog = if (liveTipDialog == null) {
                        LiveTipDialog()
                    } else {
                        liveTipDialog
                    }
                    liveTipDialog?.setTip("是否移除连麦人?", "two") {
                        when (it) {
                            "确定" -> {
                                outMikeMember(useId, 3)
                            }
                        }
                    }
                    liveTipDialog?.show(supportFragmentManager, "移除连麦人")
                } else {
                    outMikeMember(useId, 1)
                }
            }
            "net_out" -> {
                purUserId = useId
                liveTipDialog = if (liveTipDialog == null) {
                    LiveTipDialog()
                } else {
                    liveTipDialog
                }
                liveTipDialog?.setTip("是否移除成员?", "two") {
                    when (it) {
                        "确定" -> {
                            disOutMeet()
                        }
                    }
                }
                liveTipDialog?.show(supportFragmentManager, "移除成员")
            }
            "net_data" -> {
                liveMemberListDialog?.setCancel()
                val llData: LinearLayout = findViewById(R.id.ll_data)
                llData.visibility = View.VISIBLE
                dataType = "audio"
                // Keeps the last match in HashMap iteration order. If no stream has this id,
                // subscription keeps its previous value.
                for (key in subscribeMap) {
                    if (key.key.attributes["id"] as String? == useId) {
                        subscription = key.value
                    }
                }
            }
            "net_write" -> {
                // Only the host may set the minute-taker. Other users get a toast and nothing is
                // sent.
                if (hostUserId != userId) {
                    showToast("非主讲人无法设置纪要人")
                    return
                }
                changJyMember(useId, "")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseEvent(
        applyMikeEvent: ApplyMikeEvent
    ) {
        when (applyMikeEvent.type) {
            "disConnect" -> {//断开连接
                getMikeMeetList()
                // Only the targeted user sees the dialog and stops their own publishing. Everyone
                // else just gets a toast. All users refresh the mike list.
                if (applyMikeEvent.targetId == userId) {
                    liveTipDialog?.dismiss()
                    liveTipDialog = null
                    liveTipDialog = LiveTipDialog()
                    liveTipDialog?.setTip(applyMikeEvent.tip, "one") { }
                    liveTipDialog?.show(supportFragmentManager, "移麦成功")
                    outMike()
                } else {
                    showToast(applyMikeEvent.tip)
                }
            }
            "applyConnect" -> {//申请连接
                if (applyMikeEvent.targetId == userId) {
                    liveTipDialog?.dismiss()
                    liveTipDialog = null
                    liveTipDialog = LiveTipDialog()
                    liveTipDialog?.setTip(applyMikeEvent.tip, "two") {
                        when (it) {
                            "确定" -> {
                                // The host approves the applicant's id. A non-host approves their
                                // own userId.
                                if (hostUserId == userId) {
                                    outMikeMember(applyMikeEvent.id, 2)
                                } else {
                                    outMikeMember(userId, 2)
                                }
                            }
                            "取消" -> {
                                // Declining tells the server who refused (operaterId) and whose
                                // request it was (goalId).
                                val jogRefuse = JSONObject()
                                jogRefuse.put("goalId", applyMikeEvent.id)
                                jogRefuse.put("operaterId", userId)
                                socket.emit(
                                    "refuse_connect",
                                    jogRefuse
                                )
                            }
                        }

                    }
                    liveTipDialog?.show(supportFragmentManager, "申请连麦")

                }
            }
            "refuseConnect" -> {
                liveTipDialog?.dismiss()
                liveTipDialog = null
                liveTipDialog = LiveTipDialog()
                liveTipDialog?.setTip(applyMikeEvent.tip, "one") { }
                liveTipDialog?.show(supportFragmentManager, "拒绝连麦通知")
            }
            "connect" -> {
                if (applyMikeEvent.targetId == userId) {
                    liveTipDialog?.dismiss()
                    liveTipDialog = null
                    liveTipDialog = LiveTipDialog()
                    liveTipDialog?.setTip(applyMikeEvent.tip, "one") { }
                    liveTipDialog?.show(supportFragmentManager, "上麦成功通知")
                    getMikeMeetList()
                    // The host does not start publishing from this event. Only a non-host who was
                    // just connected does.
                    if (hostUserId != userId) {
                        startPublish()
                    }
                } else {
                    getMikeMeetList()
                    showToast(applyMikeEvent.tip)
                }
            }
        }

    }

    /**
     * 结束自己的推流删除自己的会议渲染窗口
     */
    private fun outMike() {
        // Rebuilds the renderer list without this user's own stream. Every remaining stream is
        // merged into a single map, so after this call meetingList holds at most one entry. An
        // empty map is not added, so the list can end up empty.
        val mMeeting = HashMap<Stream, SurfaceViewRenderer>()
        for (index in 0 until meetingList.size) {
            for ((k,v) in meetingList[index]) {
                if (userId != k.attributes["id"] as String?) {
                    mMeeting[k] = v
                }
            }
        }
        meetingList.clear()
        if (mMeeting.size != 0) {
            meetingList.add(mMeeting)
        }
        meetingListName1.remove(userId)
        meetingListNameCamera.remove(userId)
        // Teardown runs on the single-thread executor, so these steps run in this order and off
        // the main thread. localStream becomes null only when this task runs, so main-thread code
        // right after outMike can still see the old stream.
        executor.execute(Runnable {
            publication?.stop()
            localStream?.detach(localRenderer)
            if (capturer != null) {
                capturer?.stopCapture()
                capturer?.dispose()
                capturer = null
            }
            localStream?.dispose()
            localStream = null
        })
        // Runs before the queued teardown has finished, because only the list data was changed
        // synchronously.
        meetingMikeAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setAudioStreamType(status: Boolean) {
        // Requires audioManager to be set, because the !! calls throw otherwise. Flag 0 changes
        // the volume without showing the system volume UI.
        if (status) {
            // Speaker on also raises the voice-call stream to its maximum volume.
            audioManager!!.isSpeakerphoneOn = true
            audioManager!!.setStreamVolume(
                AudioManager.STREAM_VOICE_CALL,
                audioManager!!.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                0
            )
            val ivHorn: ImageView = findViewById(R.id.iv_net_horn)
            val resource = resources.getDrawable(R.mipmap.ic_net_horn)
            ivHorn.background = resource
        } else {
            audioManager!!.isSpeakerphoneOn = false
            val ivHorn: ImageView = findViewById(R.id.iv_net_horn)
            val resource = resources.getDrawable(R.mipmap.ic_net_horn_no)
            ivHorn.background = resource
            // Speaker off also mutes the voice-call stream by setting its volume to 0.
            audioManager!!.setStreamVolume(
                AudioManager.STREAM_VOICE_CALL,
                0,
                0
            )
        }
    }


    override fun onParticipantJoined(participant: Participant?) {
    }


    private fun createMeetingSuccessDialog(createResult: MeetingDetailBean) {
        // ShareUtils is created once and reused on later calls.
        if (shareUtils == null) {
            shareUtils = ShareUtils()
        }
        shareUtils?.getInstance()?.setContentView(R.layout.dialog_meeting_share)
            ?.dialogShow(this, createResult)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key, so it never closes this activity. Other keys use the default
        // handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun backHostUserId(hostUserId: String?) {
    }

    override fun allGetMute(mute: Int) {
    }

    override fun changeListData(s: String?, mute: Int) {
    }

    override fun outMeet() {
    }

    override fun onMessageReceived(message: String?, from: String?, to: String?) {
    }

    override fun updateMemberList() {
    }

    override fun lockStatus(locaStatus: Int) {
    }
}
