/*
 * Runs an audio-only conference screen. Meeting detail is loaded first; its callback creates the
 * conference client from the ICE servers and logs into the meeting socket. socketLogin then
 * creates the room and fetches a token, which loads the member list and starts the permission
 * check; only after that are the conference joined and local audio published. Member rows from the
 * server (mList) are matched to remote streams by the stream's "id" attribute, and each match gets
 * one tile in flex_audio. Mute, lock, title and removal requests go to the server first and change
 * local state only in their success callbacks, while host-only controls depend on comparing
 * hostUserId with userId.
 */
package com.rennorix.qingtingmeeting.voiceconference.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.flexbox.FlexboxLayout
import com.rennorix.qingtingmeeting.voiceconference.R
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.custom.bean.RendererBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.ShareUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog

import java.util.Collections

import kotlinx.android.synthetic.main.activity_voice_view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.webrtc.PeerConnection

import owt.base.AudioCodecParameters
import owt.base.LocalStream
import owt.base.MediaCodecs
import owt.base.MediaConstraints
import owt.conference.ConferenceClient
import owt.conference.ConferenceClientConfiguration
import owt.conference.ConferenceInfo
import owt.conference.Participant
import owt.conference.Publication
import owt.conference.PublishOptions
import owt.conference.RemoteStream
import owt.conference.SubscribeOptions
import owt.conference.Subscription

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Reached through the router path. Acts as the conference client's observer for stream and
 * disconnect events, and as the click listener for the host's removal controls on member tiles.
 * Also receives socket and dialog callbacks from its base class.
 */
@Route(path = "/audio/VoiceMeetActivity")
class VoiceMeetActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,
        View.OnClickListener, UpHandDialog.SignListener {

    /**
     * Built in initData as 245pt wide with wrapping height. Every mute redraw passes it to
     * updateViewLayout, so a redrawn tile takes this size instead of the wrap-by-125pt params it
     * was added with.
     */
    private var paramsViewGroup: FlexboxLayout.LayoutParams? = null

    /**
     * Log tag used when a remote stream is added.
     */
    internal val TAG_STREAM = "stream------->"
    /** 会议id */
    var roomId: String? = null
    /** 会议token */
    private var token: String? = null
    /**
     * Stays null until the meeting detail arrives. join, publish and subscribe dereference it with
     * !!, so they must run after initConferenceClient.
     */
    private var conferenceClient: ConferenceClient? = null
    /**
     * Assigned in getContentView; setAudioStreamType uses it with !!.
     */
    private var audioManager: AudioManager? = null
    /** 本地流 */
    private var localStream: LocalStream? = null
    /** 扬声器属性 */
    private var loudly: Boolean = false
    /** 静音属性 */
    private var ifMute: Boolean = false
    /**列表集合 */
    private val mList = ArrayList<InLineMemberListBeanItem>()
    /**
     * userIds that already have a tile in flex_audio. setMikeAudioList adds to it and removeMike
     * takes entries out, so a member whose stream leaves and comes back gets a new tile.
     */
    private val mListId = ArrayList<String>()
    private var usersAdapter: RecyclerViewAdapter<String>? = null
    var meetingName: String? = null
    /**
     * onStreamAdded compares each incoming stream id with this value. A match is treated as this
     * client's own publication and is not subscribed.
     */
    internal var publicationId: String? = null
    /** 本地发布属性 */
    internal var publication: Publication? = null
    /**
     * Guard so that room creation and token fetching in socketLogin happen at most once, even if
     * socketLogin is called again.
     */
    private var loginAlways: Boolean = false
    /**
     * Read from the intent and put into the local stream's attributes in startPublish.
     */
    var companyId: String? = null

    /**
     * Created on first share and reused afterwards.
     */
    private var shareUtils: ShareUtils? = null
    /**
     * Set from the current user's entry in meetingUsers when the detail loads.
     */
    private var shareData: Int = 0

    /**
     * The next four collections each hold the added remote streams in a different form.
     * onStreamAdded fills them, removeMike removes one stream from all four, and
     * onServerDisconnected clears only the id list and the map.
     */
    internal val participants = ArrayList<Participant>()
    internal val remoteStreamIdList = ArrayList<String>()
    internal val remoteStreamList = ArrayList<RemoteStream>()
    /**
     * Keyed by stream id. setMute scans it to find the streams of a member.
     */
    internal val remoteStreamMap = HashMap<String, RemoteStream>()
    /**
     * Stream id to stream attributes. Only streams other than this client's own publication are
     * put here.
     */
    internal val remoteStreamArrMap = HashMap<String, HashMap<String, String>>()
    internal var subscriptionId: String? = null
    private var subscription: Subscription? = null
    internal val subscribeMap = HashMap<RemoteStream, Subscription>()

    /** 转发流 */
    internal var remoteForwardStream: RemoteStream? = null
    private var checkedUsersBeanList: ArrayList<String> = ArrayList()
    /**
     * Created on the first tile click and reused by later clicks.
     */
    private var liveTipDialog: LiveTipDialog? = null
    /**
     * Set to true on every path that leaves the meeting: ending it, self exit, removal by the
     * server, and host removal of a member.
     */
    private var ownOut: Boolean = false
    /**
     * 0 or 1. Starts from the meeting detail and changes only after the server accepts a lock
     * request.
     */
    private var lockStatus: Int = 0

    internal var conferenceInfo: ConferenceInfo? = null
    /**
     * cutTime = nowTime - meetingStartTime is the elapsed time since the scheduled start, and it
     * seeds the chronometer.
     */
    private var meetingStartTime: Long = 0
    private var nowTime: Long = 0
    private var cutTime: Long = 0
    /**
     * Value the next tv_title tap sends as the meeting-wide mute. It starts as the opposite of the
     * meeting's mute: mute 0 gives 1, so the first host tap mutes everyone.
     */
    private var allMuteStatus: Int = 0
    /**
     * 1 while a meeting-wide mute is in force. The mic button then refuses to unmute a non-host.
     */
    private var allMute: Int = 0

    internal var rendererBean: RendererBean? = null

    /**
     * Also grabs the AudioManager here, as a side effect of supplying the layout.
     */
    override fun getContentView(): Int {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return R.layout.activity_voice_view
    }

    override fun initTitleBar() {
        // Registered here and unregistered in onDestroy, so the title dialog's event arrives.
        EventBus.getDefault().register(this)
        hintTitleBar()
        closeSwipeBack()
    }

    /**
     * meetingId is read before getSyncMeetingMess, because every request on this screen is keyed
     * by it.
     */
    override fun initData() {
        intent?.run {
            roomId = getStringExtra("roomId")
            meetingId = getStringExtra("meetingId")
            meetingName = getStringExtra("meeting")
            companyId = getStringExtra("companyId")
        }
        paramsViewGroup = FlexboxLayout.LayoutParams(pt2px(245), ViewGroup.LayoutParams.WRAP_CONTENT)
        getSyncMeetingMess()
    }

    /**
     * Serves both the tile body and its delete icon. setMikeAudioList attaches it only for the
     * host, only on other members' tiles, and tags each view with that member's userId.
     */
    override fun onClick(v: View?) {
        // One dialog is reused; each click passes a callback that captures that click's view.
        liveTipDialog = if (liveTipDialog == null) LiveTipDialog() else liveTipDialog
        liveTipDialog?.setTip("确定移除该成员?", "two") {
            when (it) {
                "确定" -> v?.run {
                    // The id is non-empty, so disOutMeet removes that member without ending this
                    // user's session.
                    disOutMeet(tag as String)
                }
                "取消" -> {
                }
            }
        }
        liveTipDialog?.show(supportFragmentManager, "移除成员")
    }

    /**
     * Hands the inherited mHandler to the shared socket so its events reach this screen, then logs
     * into the meeting on it.
     */
    private fun loginSocket() {
        MySocket.getInstance().setHandler(mHandler).meetLogin(meetingId, "0", true)
    }

    /**
     * Adds one tile to flex_audio for each member in mList that has a remote stream whose "id"
     * attribute equals the member's userId. mListId records the users already shown, so repeated
     * calls never add a second tile. Each tile is tagged with its userId, and dealStatus, setMute
     * and changeStatus find a member's tile by that tag.
     */
    internal fun setMikeAudioList() {
        // Compares every member with every stream. Example: members u1, u2, u3 and one stream
        // whose "id" is u2 give a single tile, for u2.
        for (inlineItem in mList) {
            for (item in remoteStreamList) {
                if (inlineItem.userId == item.attributes["id"]) {
                    if (!mListId.contains(inlineItem.userId)) {
                        mListId.add(inlineItem.userId)
                        val params = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, pt2px(125))
                        // Inflated without a parent, so the layout's root params are not applied;
                        // params are set by hand just below.
                        val view = LayoutInflater.from(this)
                                .inflate(R.layout.item_voice_meet_users, null)
                        params.gravity = Gravity.BOTTOM
                        view?.layoutParams = params
                        val conMikeItem = view!!.findViewById<ConstraintLayout>(R.id.con_mike_item)
                        val ivHead = view.findViewById<ImageView>(R.id.iv_voice_meet_head)
                        val ivZC = view.findViewById<ImageView>(R.id.tv_voice_zc)
                        val ivDelete = view.findViewById<ImageView>(R.id.iv_mike_delete)
                        val tvName = view.findViewById<TextView>(R.id.tv_voice_meet_name)
                        val ivMike = view.findViewById<ImageView>(R.id.tv_voice_mike)
                        view.tag = inlineItem.userId
                        // The delete icon appears only when the viewer is the host, and never on
                        // the host's own tile.
                        if (userId == hostUserId) {
                            if (inlineItem.userId != userId) {
                                conMikeItem.tag = inlineItem.userId
                                conMikeItem.setOnClickListener(this)
                                ivDelete.visibility = View.VISIBLE
                                ivDelete.tag = inlineItem.userId
                                ivDelete.setOnClickListener(this)
                            } else {
                                ivDelete.visibility = View.GONE
                            }

                        } else {
                            ivDelete.visibility = View.GONE
                        }
                        // The host badge is shown on the host's tile whoever is viewing.
                        if (inlineItem.userId == hostUserId) {
                            ivZC.visibility = View.VISIBLE
                        } else {
                            ivZC.visibility = View.GONE
                        }
                        val params2: RelativeLayout.LayoutParams
                        // Muted members get the wider 31x35 muted icon; everyone else gets the
                        // 24x35 speaking icon. The mute redraws later use the same two sizes.
                        if (inlineItem.mute == 1) {
                            params2 = RelativeLayout.LayoutParams(pt2px(31), pt2px(35))
                            ivMike?.background = resources.getDrawable(R.mipmap.ic_member_say_u)
                        } else {
                            params2 = RelativeLayout.LayoutParams(pt2px(24), pt2px(35))
                            ivMike?.background = resources.getDrawable(R.mipmap.ic_member_say)
                        }
                        ivMike?.layoutParams = params2
                        ivHead.loadCircleImageUrl("https://meeting.example/api/v1/image/${inlineItem.avatar}")
                        tvName?.setContent(inlineItem.name)
                        // Tiles are appended, so within one call they follow mList order, and
                        // mList keeps the current user at index 0.
                        findViewById<FlexboxLayout>(R.id.flex_audio).addView(view)
                    }
                }
            }
        }
    }

    /**
     * Undoes onStreamAdded and setMikeAudioList for one stream. It also drops the member from
     * mList, so they stay off the list until getInMeetList reloads it.
     */
    internal fun removeMike(remoteStream: RemoteStream) {
        val id = remoteStream.attributes["id"]
        mListId.remove(id)
        remoteStreamIdList.remove(remoteStream.id())
        remoteStreamList.remove(remoteStream)
        remoteStreamMap.remove(remoteStream.id())
        remoteStreamArrMap.remove(remoteStream.id())
        // Loops over a copy so that removing from mList does not disturb the loop.
        val tempList = ArrayList<InLineMemberListBeanItem>()
        tempList.safeAddAll(mList)
        tempList.forEachIndexed { index, inlineItem ->
            if (inlineItem.userId == id) {
                mList.removeAt(index)
            }
        }
        tempList.clear()
        // Finds the tile by the userId tag set when it was added; if several children match, the
        // last one is used.
        var position = -1
        for (i in 0 until findViewById<FlexboxLayout>(R.id.flex_audio).childCount) {
            val child = findViewById<FlexboxLayout>(R.id.flex_audio).getChildAt(i)
            if (child.tag == id) {
                position = i
            }
        }
        findViewById<FlexboxLayout>(R.id.flex_audio).removeView(
                findViewById<FlexboxLayout>(R.id.flex_audio).getChildAt(position)
        )
    }

    /**
     * 初始化会议
     * @param iceServers
     */
    private fun initConferenceClient(iceServers: List<String>) {
        // Each entry is either a bare URL, given empty credentials, or "url;user:pass". Example:
        // "U;n:p" gives url U, username n and password p.
        val iceServerList = ArrayList<PeerConnection.IceServer>()
        for (iceServer in iceServers) {
            val iceServer1: PeerConnection.IceServer?
            if (iceServer.contains(";")) {
                iceServer1 = PeerConnection.IceServer.builder(iceServer.split(";")[0])
                        .setUsername(iceServer.split(";")[1].split(":")[0])
                        .setPassword(iceServer.split(";")[1].split(":")[1])
                        .createIceServer()
            } else {
                iceServer1 = PeerConnection.IceServer.builder(iceServer)
                        .setUsername("")
                        .setPassword("")
                        .createIceServer()
            }
            iceServerList.add(iceServer1!!)
        }
        val rtcConfiguration = PeerConnection.RTCConfiguration(iceServerList)
        // Continual gathering keeps collecting ICE candidates after the first round, so new
        // network paths can still be offered.
        rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        val configuration = ConferenceClientConfiguration.builder()
                .setRTCConfiguration(rtcConfiguration)
                .build()
        conferenceClient = ConferenceClient(configuration)
        // Registers this activity so stream-added and disconnect events come back to it.
        conferenceClient?.addObserver(this@VoiceMeetActivity)
    }

    /**
     * Applies a meeting-wide mute to non-hosts only; the host is never muted here. A non-zero mute
     * turns the local mic off and redraws every non-host tile as muted. Zero only clears allMute
     * and leaves the mic off until the user turns it on. Without a local stream, only the mic step
     * is skipped.
     */
    override fun allGetMute(mute: Int) {
        // Local copy so both null-safe calls act on one snapshot of the field.
        val localStream = this.localStream
        if (hostUserId == null || hostUserId != userId) {
            if (mute != 0) {
                ifMute = true
                allMute = 1
                iv_net_say.background = resources.getDrawable(R.mipmap.ic_net_say_no)
                localStream?.disableAudio()
                changeStatus()
            } else {
                allMute = 0
            }
        }
    }

    /**
     * Marks every member except the host as muted and redraws that member's tile, found by its
     * userId tag. A member without a tile is skipped.
     */
    private fun changeStatus() {
        for (i in mList.indices) {
            if (hostUserId != mList[i].userId) {
                mList[i].mute = 1
                val tile = findViewById<FlexboxLayout>(R.id.flex_audio).findViewWithTag<View>(mList[i].userId) ?: continue
                val mike = tile.findViewById<ConstraintLayout>(R.id.con_mike_item)?.findViewById<ImageView>(R.id.tv_voice_mike)
                val params = RelativeLayout.LayoutParams(pt2px(31), pt2px(35))
                mike?.layoutParams = params
                mike?.background = resources.getDrawable(R.mipmap.ic_member_say_u)
                // Re-applies paramsViewGroup to the tile so it relays out with the new icon size.
                findViewById<FlexboxLayout>(R.id.flex_audio).updateViewLayout(
                        tile,
                        paramsViewGroup
                )
            }
        }
    }

    /**
     * Server-pushed mute change for a member; it takes the same path as a confirmed local mic
     * toggle.
     */
    override fun changeListData(changeUserId: String?, mute: Int) {
        dealStatus(changeUserId, mute)
    }

    override fun socketLogin() {
        if (!loginAlways) {
            loginAlways = true
            // The room is created with an empty views list and named after meetingId. The returned
            // _id is then used to get the token.
            val tempList = mapOf("views" to arrayOf<String>())
            thenGetData(load(true, activity) {
                val map = mapOf("name" to meetingId,
                        "options" to tempList)
                ServiceAPI.apiService.createRoom(map).await()
            }) {
                it?.run {
                    this@VoiceMeetActivity.asynToken(it._id)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getSyncMeetingMess() {
        thenGetData(load(true, activity) {
            ServiceAPI.apiService.getMeetDetail(meetingId).await()
        }) {
            // Runs even if the detail is null, so the socket login never depends on the detail
            // being present.
            loginSocket()
            if (it != null) {
                // The client is created before the early return below, whenever the detail is
                // present.
                initConferenceClient(it.server.iceServers)
                (it.host)?.run {
                    hostUserId = id
                    if (hostUserId == userId) {
                        findViewById<ImageView>(R.id.iv_change_audio).visibility = View.VISIBLE
                        rl_audio_lock.visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_change_audio).visibility = View.GONE
                        rl_audio_lock.visibility = View.GONE
                    }
                }
            }
            if (it == null) return@thenGetData
            // Throws if meetingUsers is absent; the loop stops at the first entry whose id matches
            // the current user.
            for (item in it.meetingUsers!!) {
                if (item.id == userId) {
                    shareData = item.showData!!
                    break
                }
            }
            if (it.recorder != null) {
                recorderId = it.recorder!!.id
            }
            lockStatus = it.lockStatus!!
            // Example: a meeting already muted (mute 1) gives allMuteStatus 0, so the host's next
            // tap unmutes.
            allMuteStatus = if (it.mute == 0) 1 else 0
            allMute = it.mute!!
            meetingStartTime = it.reserveStartTime
            nowTime = DateUtil.getTimeStame()
            // Example: a start 600000 ms before now gives a chronometer that starts at 10:00.
            cutTime = nowTime - meetingStartTime
            startTime(cutTime)
            meetingDetailBean = null
            // Kept for the share button, which dereferences it with !!.
            meetingDetailBean = it
            tv_net_title.text = it.name
            tv_net_invite.text = "${getString(R.string.label_invite_code)}${it.inviteCode}"
        }
    }

    /**
     * 获取会议token
     * @param _id
     */
    private fun asynToken(_id: String) {
        thenGetData(load(true, activity) {
            // Asks for an audio-only presenter role in the room created by socketLogin; the
            // username falls back to a default when USER_ID is not stored.
            val map = mapOf("role" to "audio_only_presenter",
                    "username" to PrefUtils.getString("USER_ID", "蜻蜓用户"),
                    "room" to _id,
                    "meetingId" to meetingId)
            ServiceAPI.apiService.createToken(map).await()
        }) {
            // The response's string form becomes the join token. It must be set before
            // requestPermissions, which can lead straight to join.
            token = it.toString()
            // 刷新会议人员列表
            getInMeetList()
            requestPermissions()
        }
    }

    /**
     * When every permission requested with code 124 is granted, EasyPermissions calls this method
     * again; hasPermissions then passes and the join proceeds.
     */
    @AfterPermissionGranted(124)
    private fun requestPermissions() {
        val permission = arrayOf(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(applicationContext, *permission)) {
            // Have permissions, do the thing!
            initSessionPublisher()
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_video_app), 124, *permission)
        }
    }

    /**
     * Hands the result to EasyPermissions so the annotated method can run again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 加入会议
     */
    private fun initSessionPublisher() {
        // Needs both the token from asynToken and the client from initConferenceClient. The join
        // outcome goes to InitSessionPublisherCallback.
        conferenceClient!!.join(token, InitSessionPublisherCallback(this))
    }

    /**
     * 开始推流
     */
    internal fun startPublish() {
        // Audio-only constraints, so only a microphone track is captured.
        localStream = LocalStream(MediaConstraints.AudioTrackConstraints())
        // The mic icon is set on the UI thread. runOnUiThread runs the block at once on the main
        // thread and posts it otherwise.
        runOnUiThread {
            if (localStream!!.hasAudio()) {
                ifMute = false
                iv_net_say.background = resources.getDrawable(R.mipmap.ic_net_say)
            } else {
                ifMute = true
                iv_net_say.background = resources.getDrawable(R.mipmap.ic_net_say_no)
            }
        }
        // The "id" and "user_id" attributes carry userId. Other clients match tiles and mute
        // changes by "id", so it must equal the user's member id.
        val attributeMap = hashMapOf(Pair("name", PrefUtils.getString("NAME", "app用户")), Pair("id", userId), Pair("user_id", userId), Pair("companyId", companyId), Pair("meetingId", meetingId), Pair("type", "normal"))
        localStream?.setAttributes(attributeMap)
        val publishCallback = StartPublishCallback(this)
        conferenceClient!!.publish(localStream, setPublishOptions(), publishCallback)
    }

    /**
     *订阅流(一对一)
     */
    fun subscribeForward(remoteStream: RemoteStream, audio: Boolean) {
        // Offers OPUS first and PCMU second for the subscribed audio.
        val audioSubscriptionConstraints = SubscribeOptions.AudioSubscriptionConstraints.builder()
                .addCodec(AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
                .addCodec(AudioCodecParameters(MediaCodecs.AudioCodec.PCMU))
                .build()
        // Video is never subscribed, and audio is requested only when the caller passes true.
        val option = SubscribeOptions.builder(audio, false)
                .setAudioOption(audioSubscriptionConstraints)
                .build()
        // The result, with the stream it belongs to, goes to SubscribeForwardCallback.
        conferenceClient!!.subscribe(remoteStream, option, SubscribeForwardCallback(this, remoteStream))
    }

    /***
     *  设置发布选项
     */
    private fun setPublishOptions(): PublishOptions {
        // Default options, with no codec preference set.
        return PublishOptions.builder()
                .build()
    }

    override fun getInMeetList() {
        thenGetData(load(true, activity) {
            ServiceAPI.apiService.inlineList(meetingId).await()
        }) { inlineItems ->
            inlineItems?.run {
                // Replaces the member list with the server's list.
                mList.clear()
                mList.safeAddAll(inlineItems)
                val size = mList.size
                // Moves the current user to index 0. Example: [a, me, b] becomes [me, a, b].
                for (i in 0 until size) {
                    if (mList[i].userId == userId) {
                        Collections.swap(mList, 0, i)
                    }
                }
            }
            // Runs even when the response was null; mList then keeps its old contents.
            val size = mList.size
            for (i in 0 until size) {
                if (userId != null && userId != "") {
                    if (userId == mList[i].userId) {
                        // Fills the inherited ownName and ownBranch from the current user's row.
                        ownName = mList[i].name
                        ownBranch = mList[i].branch
                        break
                    }
                }
            }
            // Members whose stream was subscribed before they were in mList get their tile now.
            setMikeAudioList()
        }
    }

    /**
     * 结束会议
     */
    private fun deleteMeeting() {
        // Host ends the meeting for everyone. Unlike exit, this path neither stops the chronometer
        // nor disconnects the socket.
        thenGetData(load(true, activity) {
            ServiceAPI.apiService.deleteMeetingAsync(meetingId, 1).await()
        }) {
            ownOut = true
            conferenceClient?.leave()
            finish()
        }
    }

    /**
     * Called when the server removes this user; it leaves the same way as a self exit.
     */
    override fun outMember() {
        ownOut = true
        exit()
    }

    /**
     * 自己退出或踢除
     */
    private fun disOutMeet(id: String) {
        // An empty id means the current user is leaving; any other id is a member the host
        // removes.
        thenGetData(load(true, activity) {
            ServiceAPI.apiService.outMeet(meetingId, id).await()
        }) {
            ownOut = true
            // Only a self exit closes this screen; after removing someone else, the host stays.
            if (id == "") {
                exit()
            }
        }
    }

    /**
     * Stops the timer, leaves the conference and finishes, then disconnects the inherited socket.
     */
    private fun exit() {
        findViewById<Chronometer>(R.id.tv_up_time).stop()
        conferenceClient?.leave()
        finish()
        socket.disconnect()
    }

    /**
     * 修改成员的 上麦 静音状态
     */
    private fun changeMkSay(userId: String, type: String, value: String, ownOther: String) {
        // Only userId and value go into the request; value is "0" or "1" and is parsed to an int.
        thenGetData(load(true, activity) {
            val map = mapOf("meetingId" to meetingId,
                    "userId" to userId,
                    "mute" to value.toInt())
            ServiceAPI.apiService.changeMkSay(map).await()
        }) {
            // The local mic and tile change only after the server accepts the request.
            dealStatus(userId, value.toInt())
        }
    }

    /**
     * 所有静音
     */
    private fun allMute(i: Int) {
        // Meeting-wide mute request (flag 3). On success, 0 updates only the label, while a
        // non-zero value also redraws every non-host tile as muted.
        thenGetData(load(true, activity) {
            val map = mapOf("flag" to 3,
                    "mute" to i)
            ServiceAPI.apiService.operateMeet(meetingId, map).await()
        }) {
            if (i == 0) {
                tv_title.setContent(getString(R.string.label_stop))
            } else {
                changeStatus()
                tv_title.setContent(getString(R.string.label_start))
            }
        }
    }

    /**
     * 修改主题
     */
    private fun changTitleMember(title: String) {
        // Rename request (flag 4). On success it closes the rename dialog and shows the new title.
        thenGetData(load(true, activity) {
            val map = mapOf("flag" to 4,
                    "name" to title)
            ServiceAPI.apiService.operateZC(meetingId, map).await()
        }) {
            showToast("设置成功")
            ChangeTitleDailog.getInstance(this)!!.setCancel()
            tv_net_title?.text = title
        }
    }

    /**
     * Lock request (flag 6). lockStatus and the icon change only after the server accepts; 0 shows
     * the unlocked icon and 1 the locked one.
     */
    private fun lock(lockValue: Int) {
        thenGetData(load(true, activity) {
            val map = mapOf("flag" to 6,
                    "lockStatus" to lockValue)
            ServiceAPI.apiService.operateMeet(meetingId, map).await()
        }) {
            lockStatus = lockValue
            when (lockStatus) {
                0 -> {
                    iv_audio_lock.background = resources.getDrawable(R.mipmap.ic_audio_lock_u)
                }
                1 -> {
                    iv_audio_lock.background = resources.getDrawable(R.mipmap.ic_audio_lock)
                }
            }
        }
    }

    override fun changeCameraListData(userId: String?, mute: Int) {
    }

    /**
     * 静音状态
     */
    private fun dealStatus(changeUserId: String?, mute: Int) {
        // The current user's change drives the local mic and their own tile; anyone else's goes to
        // setMute.
        if (userId == changeUserId) {
            if (mute == 0) {
                iv_net_say.background = resources.getDrawable(R.mipmap.ic_net_say)
                localStream?.enableAudio()
                ifMute = false
                for (j in 0 until mList.size) {
                    if (userId == mList[j].userId) {
                        mList[j].mute = 0
                        // If the member has no tile yet, only their mute flag changes.
                        val tile = findViewById<FlexboxLayout>(R.id.flex_audio).findViewWithTag<View>(mList[j].userId) ?: break
                        val mike = tile.findViewById<ConstraintLayout>(R.id.con_mike_item)
                                .findViewById<ImageView>(R.id.tv_voice_mike)
                        val params = RelativeLayout.LayoutParams(pt2px(24), pt2px(35))
                        mike.layoutParams = params
                        mike.background = resources.getDrawable(R.mipmap.ic_member_say)
                        findViewById<FlexboxLayout>(R.id.flex_audio).updateViewLayout(
                                tile,
                                paramsViewGroup
                        )
                        break
                    }
                }
            } else {
                iv_net_say.background = resources.getDrawable(R.mipmap.ic_net_say_no)
                // Muting turns off the local audio track; the stream stays published.
                localStream?.disableAudio()
                ifMute = true
                for (j in 0 until mList.size) {
                    if (userId == mList[j].userId) {
                        mList[j].mute = 1
                        val tile = findViewById<FlexboxLayout>(R.id.flex_audio).findViewWithTag<View>(mList[j].userId) ?: break
                        val mike = tile.findViewById<ConstraintLayout>(R.id.con_mike_item)
                                .findViewById<ImageView>(R.id.tv_voice_mike)
                        val params = RelativeLayout.LayoutParams(pt2px(31), pt2px(35))
                        mike.layoutParams = params
                        mike.background = resources.getDrawable(R.mipmap.ic_member_say_u)
                        findViewById<FlexboxLayout>(R.id.flex_audio).updateViewLayout(
                                tile,
                                paramsViewGroup
                        )
                        break
                    }
                }
            }
        } else {
            setMute(changeUserId, mute)
        }
    }

    /**
     * 静音状态
     */
    private fun setMute(userId: String?, value: Int) {
        // Matches remote streams to the member by the "id" attribute. The tile is then found by
        // the member's userId tag.
        for (item in remoteStreamMap) {
            // A member can match more than one stream, and each matching stream is switched.
            if (item.value.attributes["id"] == userId) {
                if (value == 0) {
                    // Turns that remote stream's audio on or off on this device only; nothing is
                    // sent to the server.
                    item.value.enableAudio()
                    for (j in 0 until mList.size) {
                        if (userId == mList[j].userId) {
                            mList[j].mute = 0
                            val tile = findViewById<FlexboxLayout>(R.id.flex_audio).findViewWithTag<View>(mList[j].userId) ?: break
                            val mike = tile.findViewById<ConstraintLayout>(R.id.con_mike_item)
                                    .findViewById<ImageView>(R.id.tv_voice_mike)
                            val params = RelativeLayout.LayoutParams(pt2px(24), pt2px(35))
                            mike.layoutParams = params
                            mike.background = resources.getDrawable(R.mipmap.ic_member_say)
                            findViewById<FlexboxLayout>(R.id.flex_audio).updateViewLayout(
                                    tile,
                                    paramsViewGroup
                            )
                            break
                        }
                    }
                } else {
                    item.value.disableAudio()
                    for (j in 0 until mList.size) {
                        if (userId == mList[j].userId) {
                            mList[j].mute = 1
                            val tile = findViewById<FlexboxLayout>(R.id.flex_audio).findViewWithTag<View>(mList[j].userId) ?: break
                            val mike = tile.findViewById<ConstraintLayout>(R.id.con_mike_item)
                                    .findViewById<ImageView>(R.id.tv_voice_mike)
                            val params = RelativeLayout.LayoutParams(pt2px(31), pt2px(35))
                            mike.layoutParams = params
                            mike.background = resources.getDrawable(R.mipmap.ic_member_say_u)
                            findViewById<FlexboxLayout>(R.id.flex_audio).updateViewLayout(
                                    tile,
                                    paramsViewGroup
                            )
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * 通知机制
     */
    override fun showDataAgain(type: String?, userId: String?) {
        // Only the two exit choices from the close dialog are handled; other types are ignored.
        when (type) {
            "net_exit_all" -> deleteMeeting()
            "net_exit" -> disOutMeet("")
        }
    }

    /**
     * 设置网络的监听
     */
    override fun setListener() {
        /**
         * 关闭监听
         */
        iv_net_close.clickWithTrigger {
            // The host gets the end-meeting variant of the dialog, others the leave variant.
            if (hostUserId != null && hostUserId == userId) {
                SureChooseDialog.getInstance(this)
                        .setShowDataAgainListener(this@VoiceMeetActivity)
                        .setTvTip("是否退出会议")
                        .setBtnSure("退出会议")
                        .setBtnCancel("取消")
                        .setShow("exit_all")
            } else {
                SureChooseDialog.getInstance(this)
                        .setShowDataAgainListener(this@VoiceMeetActivity)
                        .setTvTip("是否退出会议")
                        .setBtnSure("退出会议")
                        .setBtnCancel("取消")
                        .setShow("exit")
            }
        }

        /**
         * 麦克风监听
         */
        iv_net_say.clickWithTrigger {
            // Blocks only non-hosts while a meeting-wide mute is on; a missing hostUserId skips
            // the block.
            if (allMute == 1 && hostUserId != null && hostUserId != userId) {
                showToast("静音模式下,无法开启麦克风")
            } else {
                if (ifMute) {
                    // The current state is inverted: "0" asks to unmute and "1" asks to mute.
                    changeMkSay(userId, "mute", "0", "own")
                } else {
                    changeMkSay(userId, "mute", "1", "own")
                }
                // Flipped at once so the icon state follows the tap. dealStatus sets ifMute again
                // from the value the server accepted.
                ifMute = !ifMute
            }
        }
        /**
         * 控制扬声器
         */
        iv_net_horn.clickWithTrigger {
            // loudly starts false, so the first tap turns the speaker on at full voice-call
            // volume.
            setAudioStreamType(!loudly)
            loudly = !loudly
        }

        /**
         * 更多成员
         */
        tv_net_more_audio.clickWithTrigger {
            // Opens the invite list for this meeting.
            ARouter.getInstance().build("/app/InviteListActivity").withString("meetingId", meetingId).navigation()
        }
        /**
         * 分享
         */
        tv_share.clickWithTrigger {
            // Needs the meeting detail to have loaded.
            createMeetingSuccessDialog(meetingDetailBean!!)
        }

        /**
         * 点击底部bar
         */
        tv_title.clickWithTrigger {
            if (hostUserId == null) {
                showToast("非主持人无法进行此操作")
            } else {
                if (hostUserId == userId) {
                    // Sends the current allMuteStatus, then flips it right away, not on success.
                    // Example: 1 sends a mute, and the next tap sends 0.
                    allMute(allMuteStatus)
                    allMuteStatus = if (allMuteStatus == 0) 1 else 0
                } else {
                    showToast("非主持人无法进行此操作")
                }
            }
        }

        tv_net_title.clickWithTrigger {
            if (hostUserId != null && hostUserId == userId) {
                // Only the host can open the rename dialog; the new title comes back through
                // onChangeTitle.
                ChangeTitleDailog.getInstance(this)!!.setShow()
            }
        }

        rl_audio_lock.clickWithTrigger {
            // Sends the opposite of the confirmed lockStatus.
            lock(if (lockStatus == 0) 1 else 0)
        }
    }

    /**
     * Delivered on the main thread. A "title" event carries the new title in code, which is sent
     * as a rename request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTitle(saveMessEvent: SaveMessEvent) {
        when (saveMessEvent.state) {
            "title" -> changTitleMember(saveMessEvent.code)
        }
    }

    private fun createMeetingSuccessDialog(createResult: MeetingDetailBean) {
        // Created on first use and reused afterwards.
        shareUtils = if (shareUtils == null) {
            ShareUtils()
        } else {
            shareUtils
        }
        shareUtils?.run {
            getInstance()?.setContentView(R.layout.dialog_meeting_share)?.dialogShow(
                    this@VoiceMeetActivity, createResult)
        }
    }

    /**
     * 计时器
     */
    private fun startTime(base: Long) {
        // Setting the base this far in the past makes the chronometer show that much elapsed time
        // from the start.
        findViewById<Chronometer>(R.id.tv_up_time).base = (SystemClock.elapsedRealtime() - base)
        findViewById<Chronometer>(R.id.tv_up_time).format = "%s"
        findViewById<Chronometer>(R.id.tv_up_time).start()
    }

    /**
     * 动态设置扬声器
     */
    private fun setAudioStreamType(state: Boolean) {
        if (state) {
            audioManager!!.isSpeakerphoneOn = true
            // Speaker on raises the voice-call stream to its maximum volume. Flag 0 means no
            // system volume UI is shown.
            audioManager!!.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager!!.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0)
            iv_net_horn.background = resources.getDrawable(R.mipmap.ic_net_horn)
        } else {
            audioManager!!.isSpeakerphoneOn = false
            iv_net_horn.background = resources.getDrawable(R.mipmap.ic_net_horn_no)
            // Speaker off routes sound to the earpiece and sets the voice-call volume to 0.
            audioManager!!.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so the screen can be left only through the close button's
        // dialog.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Every collection update runs inside runOnUiThread, so the lists are changed on the main
     * thread together with the tiles.
     */
    override fun onStreamAdded(remoteStream: RemoteStream?) {
        runOnUiThread {
            Log.d(TAG_STREAM, "onStreamAdded")
        }
        // A null stream throws here.
        val forwardStream = remoteStream!!
        runOnUiThread {
        remoteStreamList.add(forwardStream)
        remoteStreamIdList.add(forwardStream.id())
        remoteStreamMap[forwardStream.id()] = forwardStream
        //判断如果是转发流(混流)，则进行一对一订阅

        if (publicationId != forwardStream.id()) {
            remoteStreamArrMap[forwardStream.id()] = forwardStream.attributes
            runOnUiThread {
                // Audio is subscribed only when the stream publishes audio settings.
                if (forwardStream.publicationSettings.audioPublicationSettings != null) {
                    subscribeForward(remoteStreamMap[forwardStream.id()]!!, true)
                } else {
                    subscribeForward(remoteStreamMap[forwardStream.id()]!!, false)
                }
            }

        } else {
            runOnUiThread {
                setMikeAudioList()
            }
        }
        }
        // Registered on the calling thread, possibly before the posted block has run.
        forwardStream.addObserver(StreamAddedObserver(this@VoiceMeetActivity, forwardStream))
    }

    /**
     * 服务器断开会重置所有状态并释放资源
     */
    override fun onServerDisconnected() {
        // Releases the local capture and clears the publication, subscription, stream ids and
        // stream map. remoteStreamList, remoteStreamArrMap, mListId and the tiles stay as they
        // are.
        if (localStream != null) {
            localStream!!.dispose()
            localStream = null
        }
        publication = null
        subscription = null
        remoteStreamIdList.clear()
        remoteStreamMap.clear()
    }

    /**
     * This override and the ones below it do nothing on this screen.
     */
    override fun userWhiteBoard(o: JSONObject?, userId: String?) {
    }

    override fun backHostUserId(userId: String?) {
    }

    override fun signListener() {
    }

    override fun showRollDialog(value: Int) {
    }

    override fun cancelVote() {
    }

    override fun startVote(data: JSONObject?) {
    }

    override fun clickBack(name: String?, value: String?) {
    }

    override fun NewMess(content: String) {
    }

    override fun closeWhiteBoard() {
    }

    override fun lockStatus(locaStatus: Int) {
    }

    override fun updateMemberList() {
    }

    override fun changeTitle(title: String?) {
    }

    override fun outMeet() {
    }

    override fun onMessageReceived(message: String?, from: String?, to: String?) {
    }

    override fun onParticipantJoined(participant: Participant?) {
    }

    override fun onStreamUpdated(stream: String?, updateInfo: JSONObject?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initTitleBar.
        EventBus.getDefault().unregister(this)
    }
}
