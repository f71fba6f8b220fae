package com.example.interactivelive.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Handler
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.interactivelive.R
import com.rennorix.qingtingmeeting.adapter.MessControlAdapter
import com.example.interactivelive.event.ChooseMemberLiveEvent
import com.example.interactivelive.event.MoreClickEvent
import com.example.interactivelive.event.enum_.MoreChooseEnum
import com.example.interactivelive.view.LiveMemberListDialog
import com.example.interactivelive.view.LiveMoreDialog
import com.jarvislau.destureviewbinder.GestureViewBinder
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.ShowDataAgainListener
import com.rennorix.sourcelib.callback.event.ApplyMikeEvent
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.custom.bean.InLineMikeListBean
import com.rennorix.sourcelib.custom.bean.MeetingVideoUser
import com.rennorix.sourcelib.custom.bean.MessListBean
import com.rennorix.sourcelib.custom.bean.RendererBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.ShareUtils
import com.rennorix.sourcelib.util.extensions.addWebRtcViewOWT
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.ListViewMaxHeight
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.SignDialog
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import java.math.BigInteger
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import owt.base.ActionCallback
import owt.base.AudioCodecParameters
import owt.base.LocalStream
import owt.base.MediaCodecs.AudioCodec
import owt.base.MediaCodecs.VideoCodec
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.Stream
import owt.base.VideoCodecParameters
import owt.base.VideoEncodingParameters
import owt.conference.ConferenceClient
import owt.conference.ConferenceClientConfiguration
import owt.conference.ConferenceInfo
import owt.conference.Participant
import owt.conference.Publication
import owt.conference.PublishOptions
import owt.conference.RemoteStream
import owt.conference.SubscribeOptions
import owt.conference.Subscription
import owt.sample.utils.OwtVideoCapturer
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(),
    ConferenceClient.ConferenceClientObserver,
    View.OnClickListener, UpHandDialog.SignListener {

    /**
     * Online members from inlineList. getInMeetList moves the current user to index 0, and the
     * mute/camera flags in it are kept in step by audioStatus, setMute and changeMkSay.
     */
    private val mList = arrayListOf<InLineMemberListBeanItem>()
    /**
     * Users currently on the mic, as returned by inlineMikeListAsync. setMikeListLayout builds the
     * mic avatar row from this list.
     */
    private val mMikeList = arrayListOf<MeetingVideoUser>()
    private val mMikeListId = arrayListOf<String>()//连麦中id包括自己

    /**
     * Created on the first chat message in NewMess and reused for every later one; mMessList only
     * grows.
     */
    private var netMessListAdapter: MessControlAdapter? = null
    private val mMessList = arrayListOf<MessListBean>()

    /**
     * Room token returned by createToken, stored through toString(). initSessionPublisher passes
     * it to ConferenceClient.join.
     */
    private var token: String? = null

    /**
     * Filled by ARouter injection and then replaced in initData by the "roomId" extra.
     */
    @Autowired
    @JvmField
    var roomId: String? = null

    @Autowired
    @JvmField
    var companyId: String? = null

    /**
     * Replaced in initData by the extra named "meeting", not "meetingName".
     */
    @Autowired
    @JvmField
    var meetingName: String? = null

    //分享
    private var shareUtils: ShareUtils? = null
    /**
     * Holds the most recent renderer made by initRenderer. onPause and onResume detach and attach
     * stream2Sub on it.
     */
    private var fullRenderer: SurfaceViewRenderer? = null
    private var audioManager: AudioManager? = null

    /**
     * Mute value copied from the meeting detail. When it is 1, a user who is not the host cannot
     * switch their microphone on from iv_net_say.
     */
    private var allMute = 0
    /**
     * Inverse of the meeting mute flag: 1 when the detail's mute is 0, otherwise 0.
     */
    private var allMuteStatus = 0
    /**
     * Video bitrate of the chosen sharpness profile, set by startPublish and read by
     * setPublishOptions. It stays 0 until startPublish sets it from profile 1, 2 or 3.
     */
    private var bitrate = 0
    private var capturer: OwtVideoCapturer? = null//视频录制
    /**
     * setMute and the "ownList" branch of changeMkSay write mList[changePosition]. Its initial
     * value 0 is the slot where getInMeetList puts the current user.
     */
    private var changePosition = 0 //操作列表的position
    /**
     * Timer that runs DownTimerTask every second. Each startDownTimer call creates a new Timer and
     * stores it here, and onDestroy cancels the stored one.
     */
    var currentTimer: Timer? = null
    /**
     * Milliseconds between the reserved start time and now. It is used as the chronometer offset
     * so the clock shows the time since the scheduled start.
     */
    private var cutTime = 0L
    //是否暂停状态
    private var forShow = false
    /**
     * True means the last iv_net_camera click asked to turn the camera off. It starts false, so
     * the first click sends camera "1".
     */
    private var ifCamera = false
    /**
     * True means the microphone is off. startPublish sets it from whether the new local stream has
     * audio, and each iv_net_say click flips it.
     */
    private var ifMute = false
    //是否有投票弹窗关闭，重新弹出
    private var ifVote = false
    private var itemCamera = 0
    /*成员列表弹窗對象*/
    private var liveMemberListDialog: LiveMemberListDialog? = null    //直播间人员列表弹窗
    var liveStarting = false
    private var liveTipDialog: LiveTipDialog? = null
    var localRenderer: SurfaceViewRenderer? = null//本地流渲染窗口
    /**
     * Meeting lock state taken from the detail's lockStatus. The LOCK menu item sends the opposite
     * value through lock(), which stores it on success.
     */
    private var lockStatus = 0//全体禁麦状态
    /**
     * Latch so that socketLogin creates the room and requests a token only once, even if it is
     * called again.
     */
    private var loginAlways = false
    /**
     * Current speaker state. iv_net_horn passes its negation to setAudioStreamType and then flips
     * it.
     */
    private var loudly = false
    var meetingMikeAdapter: RecyclerViewAdapter<String>? = null//会议列表适配器
    private var meetingStartTime = 0L
    private var mikeListBean: InLineMikeListBean? = null
    private var nowTime = 0L
    private var ownOut = false
    /**
     * onStreamAdded compares each new stream id with this value so the user's own publication is
     * not subscribed.
     */
    var publicationId: String? = null
    var remoteForwardStream: RemoteStream? = null
    var rendererBean: RendererBean? = null
    var second = 0
    private var shareData = 0
    /**
     * Remote stream attached to fullRenderer in onResume and detached in onPause.
     * onServerDisconnected clears it.
     */
    private var stream2Sub: RemoteStream? = null
    var subscriptionId: String? = null
    /**
     * Periodic stats poller started by getStatsMess. It is cancelled on disconnect, on leaving and
     * in onDestroy.
     */
    private var timer: Timer? = null
    /**
     * The latest vote payload that arrived while the screen was stopped; onResume shows it and
     * clears ifVote.
     */
    private var voteData: JSONObject? = null
    private var voteDialog: VoteDialog? = null

    /**
     * The AudioManager is cached here, before the layout is inflated, because setAudioStreamType
     * dereferences it with !!.
     */
    override fun getContentView(): Int {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return R.layout.activity_live
    }

    val TAG_STREAM = "stream------->"
    val remoteStreamIdList = arrayListOf<String>()
    /**
     * Remote streams keyed by stream id. onStreamAdded writes this map, setMute and
     * onStreamUpdated iterate it, and onServerDisconnected clears it.
     */
    val remoteStreamList = arrayListOf<RemoteStream>()
    val remoteStreamMap = ConcurrentHashMap<String, RemoteStream>()
    var localStream: LocalStream? = null//本地会议流
    /**
     * Attribute map of each subscribed remote stream, keyed by stream id.
     */
    val remoteStreamArrMap = hashMapOf<String, HashMap<String, String>>()
    var conferenceClient: ConferenceClient? = null
    var conferenceInfo: ConferenceInfo? = null
    var publication: Publication? = null
    /**
     * Codec names per remote stream id, filled by getParameterByRemoteStream. onStreamAdded
     * subscribes with the first entry.
     */
    val videoCodecMap = hashMapOf<String, List<String>>()//保存多媒体流参数
    /**
     * Rids per stream id. It only gets an entry when the stream's publication settings carry at
     * least one rid.
     */
    private val simulcastStreamMap = hashMapOf<String, List<String>>() //会议流
    /**
     * Subscription per remote stream. The "net_data" event picks the entry whose "id" attribute
     * matches the chosen member.
     */
    val subscribeMap = hashMapOf<RemoteStream, Subscription>()//订阅流 会议订阅活动
    val participants = arrayListOf<Participant>()//参与者列表
    val rendererMap = hashMapOf<String, SurfaceViewRenderer>()
    private var subscription: Subscription? = null//订阅数据流
    /**
     * Host renderers shown by showLayout. requestLayoutView clears this list when the host's
     * stream is handled.
     */
    var noHostSurfaceView = arrayListOf<SurfaceViewRenderer>()
    var hostSurfaceView = arrayListOf<SurfaceViewRenderer>()
    /**
     * Screen-share renderers. While this list is non-empty, requestLayoutView and userWhiteBoard
     * treat the screen-share layout as active.
     */
    var viewsScreen = arrayListOf<SurfaceViewRenderer>()
    private val textViewList = arrayListOf<TextView>()
    private val viewsName = arrayListOf<String>()
    /**
     * True while the mirrored (front) view is in use. iv_net_cut flips it together with the
     * renderer mirror on every camera switch.
     */
    private var beforeCamera = true
    /**
     * Stats polling period, 2000 ms. It is also the divisor in the bitrate and frame-rate formulas
     * of updataDataWindow.
     */
    private val STATS_INTERVAL_MS = 2000L
    /**
     * Single worker thread, so outMike's teardown steps run one after another off the main thread.
     * onDestroy shuts it down.
     */
    private val executor = Executors.newSingleThreadExecutor()
    //当前连麦用户
    private var mikeList: HashMap<Int, MeetingVideoUser> = hashMapOf()
    //需要删除的imageView
    private var deleteImg: HashMap<Int, HashMap<ImageView, MeetingVideoUser>> = hashMapOf()
    /**
     * Inflated mic row per user id. setMikeListLayout uses it to add the non-host rows after the
     * host row.
     */
    private var tempViewList: HashMap<String, View> = hashMapOf()
    private var deleteValueImg: HashMap<ImageView, MeetingVideoUser> = hashMapOf()
    //临时
    private var deleteTempImg: HashMap<Int, HashMap<ImageView, MeetingVideoUser>> = hashMapOf()
    /**
     * Remote stream to renderer entries for the mic strip. requestLayoutView wraps this map as the
     * only element of meetingList.
     */
    var meetingMap: HashMap<Stream, SurfaceViewRenderer> = hashMapOf()
    var meetingList: ArrayList<HashMap<Stream, SurfaceViewRenderer>> = arrayListOf()
    /**
     * Adapter data for the mic strip. Each item is a stream's "id" attribute, which convert
     * matches against the keys of meetingList.
     */
    var meetingListName1: ArrayList<String> = arrayListOf()//会议名称model列表名称
    /**
     * Camera flag per user id. In the strip, 0 hides the closed-camera overlay; any other value,
     * or no entry, shows it.
     */
    var meetingListNameCamera: HashMap<String, Int> = hashMapOf()//会议摄像头列表名称
    /**
     * The same ids in row order. changeCameraListData uses it to find which adapter row to
     * refresh.
     */
    var meetingListId1: ArrayList<String> = arrayListOf()
    /**
     * Selects which media updataDataWindow reports. It is set by tv_yin/tv_video, by the net_data
     * event and by iv_close.
     */
    private var dataType = "video"//会议数据流状态
    /**
     * Whether the overlay controls are on screen; showContentShow and hideContentShow keep it in
     * step with their animations.
     */
    private var isShow = true
    /**
     * Counters from the previous stats report. updataDataWindow subtracts them from the new values
     * to get rates over one 2000 ms interval.
     */
    private var lastBytesSent: BigInteger = BigInteger.valueOf(0L)
    private var lastBytesReceived: BigInteger = BigInteger.valueOf(0L)
    private var lastFrameDecoded = 0L
    private var lastFrameEncoded = 0L
    /**
     * Empty means the user is leaving the meeting. Otherwise it holds the id of a member the host
     * is removing, and disOutMeet sends it to outMeet.
     */
    private var purUserId = ""//会议用户id
    /**
     * Last reported video status ("active"/"inactive") of each remote stream, written by
     * onStreamUpdated.
     */
    private var streamStatusMap = HashMap<RemoteStream, String>()

    /**
     * 设置各个Item的点击监听
     */
    override fun setListener() {
        // 获得房主ID判断身份并显示更多按钮
        findViewById<ImageView>(R.id.iv_net_more).clickWithTrigger {
            // The more-menu has three modes: host (true, true), a mic holder who is not the host
            // (false, true) and an ordinary member (false, false).
            if (hostUserId == userId) {
                //是房主
                LiveMoreDialog.getInstance(this)?.setHost(true, true)?.setShow()
            } else {
                if (mMikeListId.contains(userId)) {
                    //是连麦人员
                    LiveMoreDialog.getInstance(this)?.setHost(false, true)?.setShow()
                } else {
                    //普通成员
                    LiveMoreDialog.getInstance(this)?.setHost(false, false)?.setShow()
                }
            }
        }

        // 成员弹窗
        findViewById<TextView>(R.id.tv_num).clickWithTrigger {
            // The dialog is created once and then reused. setData hands it the current lists on
            // every open, so it shows whatever the lists hold at that moment.
            if (liveMemberListDialog == null) {
                liveMemberListDialog = LiveMemberListDialog()
            }
            liveMemberListDialog?.setData(mList, hostUserId, userId, shareData, recorderId, mMikeListId)
            liveMemberListDialog?.show(supportFragmentManager, "成员列表")
        }

        findViewById<TextView>(R.id.tv_share).clickWithTrigger {
            createMeetingSuccessDialog(meetingDetailBean)
        }

        // 退出
        findViewById<ImageView>(R.id.iv_net_close).clickWithTrigger {
            // Host and other users see the same confirm dialog; only the tag differs ("exit_all"
            // or "exit"). The choice comes back through ShowDataAgainListener.showDataAgain.
            if (hostUserId != null && hostUserId == userId) {
                SureChooseDialog.getInstance(this)
                    .setShowDataAgainListener(this as ShowDataAgainListener).setTvTip("是否退出会议")
                    .setBtnSure("退出会议").setBtnCancel("取消").setShow("exit_all")
            } else {
                SureChooseDialog.getInstance(this)
                    .setShowDataAgainListener(this as ShowDataAgainListener).setTvTip("是否退出会议")
                    .setBtnSure("退出会议").setBtnCancel("取消").setShow("exit")
            }
        }
        // 发送消息
        findViewById<ImageView>(R.id.iv_send).clickWithTrigger {
            // Only an exactly empty input is rejected, so text made only of spaces is still sent.
            if (findViewById<EditText>(R.id.et_input).text.toString() == "") {
                showToast(getString(R.string.toast_no_null))
            } else {
                val json = JSONObject()
                try {
                    json.put("meetingId", meetingId)
                    json.put("userId", userId)
                    json.put("message", findViewById<EditText>(R.id.et_input).text.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The message is only sent over the socket. It appears when NewMess receives it
                // back, and NewMess clears the input when the echoed sender is the current user.
                socket.emit("chat_room", json)
            }
        }
        // 摄像头
        findViewById<ImageView>(R.id.iv_net_camera).clickWithTrigger {
            // Camera control only works for users in mMikeListId, because only they have a local
            // stream.
            if (mMikeListId.contains(userId)) {
                // Example: ifCamera false → request camera "1" (off) → flag becomes true; the next
                // click requests "0". The flag flips when the user clicks, whatever the request
                // returns.
                if (ifCamera) {
                    changeMkSay(userId, "camera", "0", "own")
                } else {
                    changeMkSay(userId, "camera", "1", "own")
                }
                ifCamera = !ifCamera
            } else {
                showToast("未连麦时无法操作摄像头")
            }
        }
        // 麦克风
        findViewById<ImageView>(R.id.iv_net_say).clickWithTrigger {
            if (mMikeListId.contains(userId)) {
                // When the meeting mute value is 1, a user who is not the host cannot change their
                // microphone state at all, and ifMute is not flipped.
                if (allMute == 1 && hostUserId != null && hostUserId != userId) {
                    showToast("静音模式下,无法开启麦克风")
                    return@clickWithTrigger
                }
                if (ifMute) {
                    changeMkSay(userId, "mute", "0", "own")
                } else {
                    changeMkSay(userId, "mute", "1", "own")
                }
                ifMute = !ifMute
            } else {
                showToast("未连麦时无法操作麦克风")
            }
        }
        findViewById<ImageView>(R.id.iv_net_cut).clickWithTrigger {
            if (mMikeListId.contains(userId)) {
                // The renderer mirror is switched with the camera, so the mirrored view goes with
                // beforeCamera being true.
                if (beforeCamera) {
                    beforeCamera = false
                    localRenderer?.setMirror(false)
                } else {
                    beforeCamera = true
                    localRenderer?.setMirror(true)
                }
                // capturer is null until startPublish runs and again after outMike, so in those
                // states this call does nothing.
                capturer?.switchCamera()
            } else {
                showToast("未连麦时无法切换摄像头")
            }
        }

        // 数据区
        findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
            findViewById<LinearLayout>(R.id.ll_data).visibility = View.GONE
            // With subscription null, getStats goes back to reading the local publication's stats.
            subscription = null
            dataType = "video"
        }
        findViewById<TextView>(R.id.tv_yin).clickWithTrigger {
            dataType = "audio"
            findViewById<TextView>(R.id.tv_yin).isSelected = true
            findViewById<TextView>(R.id.tv_video).isSelected = false
        }
        findViewById<TextView>(R.id.tv_video).clickWithTrigger {
            dataType = "video"
            findViewById<TextView>(R.id.tv_yin).isSelected = false
            findViewById<TextView>(R.id.tv_video).isSelected = true
        }

        // 标题
        findViewById<TextView>(R.id.tv_net_title).clickWithTrigger {
            if (hostUserId != null && hostUserId == userId) {
                ChangeTitleDailog.getInstance(this)!!.setShow()
            }
        }
        // 切换声音外放和听筒
        findViewById<ImageView>(R.id.iv_net_horn).clickWithTrigger {
            // The new state is applied first and then stored, so loudly always matches the last
            // call.
            setAudioStreamType(!loudly)
            loudly = !loudly
        }
        // 点击会议画面时，未显示则开始倒计时并显示内容
        findViewById<RelativeLayout>(R.id.ll_meet_view).clickWithTrigger {
            // Only reacts when the controls are hidden: it starts another countdown timer and
            // slides the controls back in.
            if (!isShow) {
                startDownTimer()
                showContentShow()
            }
        }
        findViewById<EditText>(R.id.et_input).clickWithTrigger {
            showContentShow()
        }
    }

    /**
     * Slides every overlay control from its off-screen offset back to 0 in one 800 ms AnimatorSet.
     * Most offsets are ±300 px; the speed label uses −600 and the chronometer −150.
     * hideContentShow runs the same set in reverse.
     */
    private fun showContentShow() {
        isShow = true
        val animatorSet = AnimatorSet()
        val tv_title: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_title), "TranslationX", -300f, 0f)
        val tv_num: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_num), "TranslationX", -300f, 0f)
        val rl_invite: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_invite), "TranslationY", -300f, 0f)
        val iv_net_more: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_more), "TranslationX", 300f, 0f)
        val iv_net_open: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_open), "TranslationX", -300f, 0f)
        val iv_net_close: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_close), "TranslationY", 300f, 0f)
        val iv_net_cut: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_cut), "TranslationY", 300f, 0f)
        val iv_net_camera: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_camera), "TranslationY", 300f, 0f)
        val iv_net_say: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_say), "TranslationY", 300f, 0f)
        val iv_net_horn: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_horn), "TranslationY", 300f, 0f)
        val tv_net_title: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_net_title), "TranslationY", -300f, 0f)
        val iv_change_live: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_change_live), "TranslationY", -300f, 0f)
        val tv_net_speed: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_net_speed), "TranslationX", -600f, 0f)
        val tv_up_time: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<Chronometer>(R.id.tv_up_time), "TranslationY", -150f, 0f)
        val rl_live_bottom: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_live_bottom), "TranslationY", 300f, 0f)

        animatorSet.playTogether(
            tv_title,
            tv_num,
            rl_invite,
            iv_net_more,
            iv_net_open,
            iv_net_close,
            iv_net_cut,
            iv_net_camera,
            iv_net_say,
            iv_net_horn,
            tv_net_title,
            iv_change_live,
            tv_net_speed,
            tv_up_time,
            rl_live_bottom
        )
        animatorSet.duration = 800
        animatorSet.start()
    }

    /**
     * Reverse of showContentShow: each control moves from 0 to the same offset that
     * showContentShow starts from, and isShow becomes false.
     */
    internal fun hideContentShow() {
        isShow = false
        val animatorSet = AnimatorSet()
        val tv_title: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_title), "TranslationX", 0f, -300f)
        val tv_num: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_num), "TranslationX", 0f, -300f)
        val rl_invite: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_invite), "TranslationY", 0f, -300f)
        val iv_net_more: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_more), "TranslationX", 0f, 300f)
        val iv_net_open: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_open), "TranslationX", 0f, -300f)
        val iv_net_close: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_close), "TranslationY", 0f, 300f)
        val iv_net_cut: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_cut), "TranslationY", 0f, 300f)
        val iv_net_camera: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_camera), "TranslationY", 0f, 300f)
        val iv_net_say: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_say), "TranslationY", 0f, 300f)
        val iv_net_horn: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_horn), "TranslationY", 0f, 300f)
        val tv_net_title: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_net_title), "TranslationY", 0f, -300f)
        val iv_change_live: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_change_live), "TranslationY", 0f, -300f)
        val tv_net_speed: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_net_speed), "TranslationX", 0f, -600f)
        val tv_up_time: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<Chronometer>(R.id.tv_up_time), "TranslationY", 0f, -150f)
        val rl_live_bottom: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_live_bottom), "TranslationY", 0f, 300f)

        animatorSet.playTogether(
            tv_title,
            tv_num,
            rl_invite,
            iv_net_more,
            iv_net_open,
            iv_net_close,
            iv_net_cut,
            iv_net_camera,
            iv_net_say,
            iv_net_horn,
            tv_net_title,
            iv_change_live,
            tv_net_speed,
            tv_up_time,
            rl_live_bottom
        )
        animatorSet.duration = 800
        animatorSet.start()
    }

    override fun initTitleBar() {
        // Injection must come first so the @Autowired fields are set before anything reads them.
        // The EventBus registration made here is undone in onDestroy.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        hintTitleBar()
        closeSwipeBack()
    }

    override fun initData() {
        mContext = this
        // The "MEET" preference stays "true" while this screen exists; onDestroy resets it to "".
        PrefUtils.putString("MEET", "true")
        startDownTimer()
        setMikeAdapter()

        if (intent != null) {
            roomId = intent.getStringExtra("roomId")
            meetingId = intent.getStringExtra("meetingId")
            meetingName = intent.getStringExtra("meeting")
            companyId = intent.getStringExtra("companyId")
        }
        findViewById<TextView>(R.id.tv_yin).isSelected = true
        findViewById<TextView>(R.id.tv_video).isSelected = false
        // userId must be read before getSyncMeetingMess, because its success block compares userId
        // with the host id. It is "" when nothing has been saved.
        userId = PrefUtils.getString("USER_ID", "")
        getSyncMeetingMess()
    }


    /**
     * The adapter's data is meetingListName1, and convert binds each row from meetingList. Both
     * lists must be updated before notifyDataSetChanged is called.
     */
    private fun setMikeAdapter() {

        meetingMikeAdapter = object : RecyclerViewAdapter<String>(meetingListName1) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_mike_live
            }

            override fun convert(holder: VH, data: String, position: Int) {

                // Every id is checked against every stream in meetingList. The matching renderer
                // is placed inside rl_video and put on top in Z order so its surface draws above
                // the main video.
                for (map in meetingList) {
                    for ((key, publistStream) in map) {
                        if (key.attributes["id"] as String? == data) {
                            holder.setText(R.id.tv_name, key.attributes["name"] as String?)
                            holder.addViewThis(R.id.rl_video, publistStream)
                            publistStream.setZOrderOnTop(true)
                            publistStream.setZOrderMediaOverlay(true)
                            // Example: meetingListNameCamera["u1"] = 0 hides the overlay. A value
                            // of 1, or no entry at all, leaves the overlay visible.
                            val i: Int? = meetingListNameCamera.get(data)
                            if (i != null && i == 0) {
                                holder.setVisibility(R.id.rl_close_camera, View.GONE)
                            } else {
                                holder.setVisibility(R.id.rl_close_camera, View.VISIBLE)
                            }
                        }
                    }
                }
            }
        }

        val me = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.otherRe).adapter = meetingMikeAdapter
        findViewById<RecyclerView>(R.id.otherRe).layoutManager = me


    }

    private fun loginSocket() {
        // The socket login uses the base-class mHandler. The "0" and true arguments are passed
        // unchanged to MySocket.meetLogin.
        MySocket.getInstance().setHandler(mHandler).meetLogin(meetingId, "0", true)
    }


    // Each entry is either "url" or "url;username:password".
    private fun initConferenceClient(rits: List<String>) {

        val iceServers = mutableListOf<PeerConnection.IceServer>()
        rits.forEach {
            val iceBuilder: PeerConnection.IceServer.Builder
            // Example: "turn:relay;u:p" gives url "turn:relay", username "u" and password "p". The
            // credential part is split at ':' and only its first two pieces are used. An entry
            // without ';' gets an empty username and password.
            if (it.contains(";")) {
                Log.d("params-->name", it.split(";")[1].split(":")[0])
                iceBuilder = PeerConnection.IceServer.builder(it.split(";")[0])
                    .setUsername(it.split(";")[1].split(":")[0])
                    .setPassword(it.split(";")[1].split(":")[1])
            } else {
                iceBuilder = PeerConnection.IceServer.builder(it)
                    .setUsername("")
                    .setPassword("")
            }
            val iceServer: PeerConnection.IceServer = iceBuilder.createIceServer()
            iceServers.add(iceServer)
        }

        val rtcConfiguration = PeerConnection.RTCConfiguration(iceServers)
        // Continual gathering lets ICE keep collecting candidates after the first set is found.
        rtcConfiguration.continualGatheringPolicy =
            PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY

        val conferenceConfiguration = ConferenceClientConfiguration.builder()
            .setRTCConfiguration(rtcConfiguration)
            .build()
        // Create conference client.
        conferenceClient = ConferenceClient(conferenceConfiguration)
        // Registering the activity as observer routes onStreamAdded, onServerDisconnected and
        // onParticipantJoined here.
        conferenceClient?.addObserver(this)


    }
    private fun startDownTimer() {
        var downTimerTask: TimerTask
        currentTimer = Timer()
        downTimerTask = DownTimerTask(this)
        //第一个参数是执行的task,第二个是延迟执行的时间，第三个参数是重复执行的间隔
        currentTimer!!.schedule(downTimerTask, 0, 1000)
    }

    @SuppressLint("SetTextI18n")
    private fun getSyncMeetingMess() {
        // Entry point of the join chain, called from initData: meeting detail → socket login →
        // conference client → host and user state → chronometer and titles.
        load(true, activity) {
            ServiceAPI.apiService.getMeetDetail(meetingId).await()
        }.thenGetData {
            // The socket login starts as soon as the request succeeds, even before the null check
            // on the detail.
            loginSocket()
            it?.let {
                initConferenceClient(it.server.iceServers)
                it.host?.let {
                    hostUserId = it.id
                    if (hostUserId == userId) {
                        // The iv_change_live button is shown only when the current user is the
                        // host.
                        findViewById<ImageView>(R.id.iv_change_live).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_change_live).visibility = View.GONE
                    }
                }
            }
            // it!! and meetingUsers!! throw when the detail or its user list is null. shareData
            // comes from the first entry whose id equals userId; if no entry matches, it stays 0.
            for (i in it!!.meetingUsers!!.indices) {
                if (it.meetingUsers!![i].id == userId) {
                    shareData = it.meetingUsers!![i].showData!!
                    break
                }
            }
            if (it.recorder != null) {
                recorderId = it.recorder!!.id
            }

            // lockStatus and mute are read with !!, so a detail that lacks either one throws here.
            this.lockStatus = it.lockStatus!!

            allMuteStatus = if (it.mute != null && it.mute == 0) {
                1
            } else {
                0
            }
            this.allMute = it.mute!!
            meetingStartTime = it.reserveStartTime
            nowTime = DateUtil.getTimeStame()
            // Example: a reserved start 90 000 ms before now gives cutTime 90 000, and the
            // chronometer opens at 01:30. A start in the future starts it at 00:00.
            if (nowTime > meetingStartTime) {
                cutTime = nowTime - meetingStartTime
                startTime(cutTime)
            }else{
                startTime(0L)
            }
            Log.d("hostUserId", "-----" + meetingId + "---------{" + hostUserId + "------" + shareData + "--" + meetingStartTime + "---{" + nowTime + "}------{" + cutTime + "}---")
            meetingDetailBean = it
            // The header title is chosen by meeting type: 1 and 2 have their own titles, and every
            // other type falls back to the third.
            findViewById<TextView>(R.id.tv_title).text = when (it.type) {
                1 -> "网络会议"
                2 -> "互动直播"
                else -> "远程招聘"
            }
            findViewById<TextView>(R.id.tv_net_title).text = it.name
            findViewById<TextView>(R.id.tv_net_invite).text = getString(R.string.label_invite_code) + it.inviteCode
        }
    }

    private fun startTime(base: Long) {
        val chronometer = findViewById<Chronometer>(R.id.tv_up_time)
        // Setting the base to elapsedRealtime minus the offset makes the chronometer count from
        // the offset instead of from zero.
        chronometer.base = SystemClock.elapsedRealtime() - base
        chronometer.format = "%s"
        chronometer.start()
    }

    override fun socketLogin() {
        // Runs once per activity. It creates a conference room named after meetingId with an empty
        // "views" option, then requests a token for the returned room _id.
        if (!loginAlways) {
            loginAlways = true
            val tempList = mapOf("views" to arrayOf<String>())
            load(true, activity) {
                ServiceAPI.apiService.createRoom(mapOf("name" to meetingId, "options" to tempList)).await()
            }.thenGetData {
                if (it != null) {
                    asynToken(it._id)
                }
            }
        }
    }

    private fun asynToken(_id: String) {
        load(true, activity) {
            // The token is requested with role "presenter". The username is the saved user id, or
            // the given fallback when none is saved.
            ServiceAPI.apiService.createToken(mapOf("role" to "presenter", "username" to PrefUtils.getString("USER_ID", "蜻蜓用户"), "room" to _id, "meetingId" to meetingId)).await()
        }.thenGetData {
            this.token = it.toString()
            // The member list request and the permission check both start right after the token
            // arrives, without waiting for each other.
            getInMeetList()
            requestPermissions()
        }
    }

    /**
     * EasyPermissions calls this method again, through request code 124, once all the listed
     * permissions are granted. That is how the join goes ahead after the user grants them.
     */
    @AfterPermissionGranted(124)
    private fun requestPermissions() {
        val perms = arrayOf<String>(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(applicationContext, *perms)) {
            initSessionPublisher()
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_video_app),
                    124, *perms)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    private fun initSessionPublisher() {
        // conferenceClient!! means initConferenceClient must already have run, which happens when
        // the meeting detail loads.
        conferenceClient!!.join(token, LiveActivityInitSessionPublisher1(this))
    }

    internal fun setInitBack() {
        // Installs the callback object that rendererBean calls for its nameBack1 hook.
        rendererBean?.nameBack1 = LiveActivitySetInitBack1(this)
    }

    /**
     * Creates the camera capturer and local stream at the resolution of the meeting's sharpness
     * profile. It updates the mic and camera icons, tags the stream with user attributes, and then
     * runs rendererBean's nameBack callback with a new local renderer on the UI thread.
     */
    fun startPublish() {
                      var publishWidth=0
                      var publishHeight=0
                      var publishFramerate=0
                      // Sharpness 1, 2 and 3 pick the fluent, SD and HD profiles. Example:
                      // resolution "1280*720" gives width 1280 and height 720. Any other value
                      // leaves width, height and frame rate at 0 and keeps the old bitrate.
                      when(meetingDetailBean.sharpness){
                          1->{ //流畅
                          var  resolution=meetingDetailBean.server.fluent.resolution
                              publishWidth= resolution.split("*")[0].toInt()
                              publishHeight= resolution.split("*")[1].toInt()
                              publishFramerate= meetingDetailBean.server.fluent.frameRate
                              bitrate= meetingDetailBean.server.fluent.bitrate
                          }
                          2->{ //标清
                              var  resolution=meetingDetailBean.server.SD.resolution
                              publishWidth= resolution.split("*")[0].toInt()
                              publishHeight= resolution.split("*")[1].toInt()
                              publishFramerate= meetingDetailBean.server.SD.frameRate
                              bitrate= meetingDetailBean.server.SD.bitrate
                          }
                          3->{ //高清
                              var  resolution=meetingDetailBean.server.HD.resolution
                              publishWidth= resolution.split("*")[0].toInt()
                              publishHeight = resolution.split("*")[1].toInt()
                              publishFramerate= meetingDetailBean.server.HD.frameRate
                              bitrate= meetingDetailBean.server.HD.bitrate
                          }
                      }

                    capturer = OwtVideoCapturer
                            .create(publishWidth,publishHeight,publishFramerate,true,true)
                            localStream = LocalStream(
                                    capturer, MediaConstraints.AudioTrackConstraints())

                            // The icons and ifMute are updated on the UI thread, based on whether
                            // the new local stream has audio and video tracks.
                            runOnUiThread{
                                    //记录本地流是否存在音、视频。
                                    if (localStream?.hasAudio()!!){
                                        ifMute=false
                                        findViewById<ImageView>(R.id.iv_net_say).background= resources.getDrawable(R.mipmap.ic_net_say)
                                    }else{
                                        ifMute=true
                                        findViewById<ImageView>(R.id.iv_net_say).background= resources.getDrawable(R.mipmap.ic_net_say_no)
                                    }
                                    if (localStream?.hasVideo()!!){
                                        findViewById<ImageView>(R.id.iv_net_camera).background= resources.getDrawable(R.mipmap.ic_net_camera)
                                    }else{
                                        findViewById<ImageView>(R.id.iv_net_camera).background= resources.getDrawable(R.mipmap.ic_net_camera_no)
                                    }
                            }
                            //本地流对象中的属性
                            val attributes=hashMapOf("name" to PrefUtils.getString("NAME", "app用户"),
                                    "id" to userId,
                                    "user_id" to userId,
                                    "companyId" to companyId,
                                    "meetingId" to meetingId,
                                    "type" to "normal")
                            // Both "id" and "user_id" are set to userId. Remote streams are
                            // matched by their "id" attribute in this screen (requestLayoutView,
                            // net_data, setMute).
                            localStream?.setAttributes(attributes)
                            // The old callback is cleared before the new StartPublishAction is
                            // set; the block below runs it.
                            rendererBean?.nameBack=null
                            rendererBean?.nameBack = StartPublishAction(this)
                            //渲染本地的视频
                        runOnUiThread{
                            // The renderer is created on the UI thread and stored both as
                            // localRenderer and as rendererBean's view, before the callback is
                            // invoked.
                            localRenderer = initRenderer()
                            rendererBean?.name=localRenderer
                            rendererBean?.nameBack?.invoke()
                        }

    }

    /**
     * Builds subscribe options for one remote stream: the video codec chosen by name, an optional
     * simulcast rid, and OPUS then PCMU for audio. The audio flag decides whether audio is
     * subscribed at all.
     */
    fun subscribeForward(remoteStream: RemoteStream, videoCodec: String,rid:String?,audio : Boolean) {
        val subscribeOptions = SubscribeOptions
                .VideoSubscriptionConstraints.builder()
        var codec: VideoCodecParameters?=null
        // Codec names match the enum names collected by getParameterByRemoteStream. Any name not
        // listed here falls back to H264.
        when(videoCodec){
            "VP8"->{
                codec = VideoCodecParameters(VideoCodec.VP8)
            }
            "VP9"->{
                codec = VideoCodecParameters(VideoCodec.VP9)
            }
            "H264"->{
                codec = VideoCodecParameters(VideoCodec.H264)
            }
            "H265"->{
                codec = VideoCodecParameters(VideoCodec.H265)
            }
            else -> codec = VideoCodecParameters(VideoCodec.H264)
        }
        // A rid picks one simulcast layer; onStreamAdded passes null, so no layer is set.
        if (rid!=null){  subscribeOptions.setRid(rid) }

        val videoSubscriptionConstraints: SubscribeOptions.VideoSubscriptionConstraints = subscribeOptions
                .addCodec(codec).build()
        //音频参数设置
        val audioSubscriptionConstraints= SubscribeOptions.AudioSubscriptionConstraints
            .builder()
            .addCodec(AudioCodecParameters(AudioCodec.OPUS))
            .addCodec(AudioCodecParameters(AudioCodec.PCMU))
            .build()
        val options=  SubscribeOptions
            .builder(audio,true)
            .setAudioOption(audioSubscriptionConstraints)
            .setVideoOption(videoSubscriptionConstraints)
            .build()
        // Throws if no conference client has been created yet. SubscribeForwardCallback records
        // the subscription and renders the stream; failure is only logged.
        conferenceClient!!.subscribe(remoteStream, options, SubscribeForwardCallback(this, remoteStream))
    }


    /**
     * Publishing uses VP8 at the bitrate from startPublish, so the options depend on startPublish
     * having run.
     */
    fun setPublishOptions():PublishOptions {
        val videoEncodingParameters= VideoEncodingParameters(VideoCodecParameters(VideoCodec.VP8),bitrate)
        val publishOptions = PublishOptions.builder().addVideoParameter(videoEncodingParameters).build()
        return publishOptions
    }


    //------------------------------- 网络视频 功能方法-start------------------------
    //初始化视频流
    fun initRenderer(): SurfaceViewRenderer? {
        // Each call creates a new renderer on the shared root EGL context and also stores it in
        // fullRenderer. It is mirrored by default, which matches beforeCamera starting true.
        fullRenderer = SurfaceViewRenderer(this)
        fullRenderer?.init(CommonModule.rootEglBase.eglBaseContext, null)
        fullRenderer?.setMirror(true)
        fullRenderer?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        fullRenderer?.setEnableHardwareScaler(true)
        return fullRenderer
    }


    //---布局
    fun showLayout() {
        // Rebuilds the main view from hostSurfaceView with the single label "主讲人", after clearing
        // the old views and labels and hiding the host-absent group.
        textViewList.clear()
        findViewById<Group>(R.id.group2).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
        viewsName.clear()
        viewsName.add("主讲人")
        findViewById<RelativeLayout>(R.id.ll_meet_view).addWebRtcViewOWT(hostSurfaceView, textViewList,viewsName)
    }

    fun showScreenLayout() {

        // Binds the gesture helper to the meeting view inside live_view, switches to landscape,
        // hides the other panels and shows viewsScreen with one empty label.
        val groupListener=  GestureViewBinder.bind(this, findViewById<ConstraintLayout>(R.id.live_view),findViewById<RelativeLayout>(R.id.ll_meet_view))
        groupListener.setFullGroup(true)

        findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
        findViewById<RecyclerView>(R.id.otherRe).visibility=View.GONE
        findViewById<LinearLayout>(R.id.ll_mike_list).visibility=View.GONE
        findViewById<Group>(R.id.group1).visibility = View.GONE
        textViewList.clear()
        findViewById<Group>(R.id.group).visibility = View.GONE
        textViewList.add(TextView(this))

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        findViewById<RelativeLayout>(R.id.ll_meet_view).addWebRtcViewOWT(viewsScreen, textViewList,viewsName)

    }

    /**
     * @des 布局信息相关
     */
    fun requestLayoutView(remoteStream: RemoteStream) {
        // Removes one remote stream from the layout. With screen share active, only a "screen"
        // stream ends it and restores portrait and the host layout. Otherwise the host's stream
        // shows the host-absent notice, and any other stream is dropped from the mic strip.
        if (viewsScreen.size!=0){
            if (remoteStream.attributes["type"] == "screen") {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                findViewById<Group>(R.id.group1).visibility = View.VISIBLE
                findViewById<Group>(R.id.group).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.otherRe).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_mike_list).visibility=View.VISIBLE
                viewsScreen.clear()
                showLayout()
            }
        }else{
            if (remoteStream.attributes["id"] == hostUserId){ //主讲人
                Log.d("xxxxxxxt", "22222");
                hostSurfaceView.clear()
                findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
                findViewById<Group>(R.id.group2).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_no_host).text="主讲人不在，请稍后···"

            }else{//普通参会人上麦
                // The camera flags are copied first because the lists are cleared below. Users who
                // are still in the strip keep their old flag, and new ones get 0.
                val newHashMap = ConcurrentHashMap<String, Int>()
                for ((key, value) in meetingListNameCamera.toList()) {
                    newHashMap[key] = value
                }
                meetingList.clear()
                meetingListName1.clear()
                meetingListNameCamera.clear()
                meetingListId1.clear()
                val newHashMap1 = ConcurrentHashMap<Stream, SurfaceViewRenderer>()
                for ((key, value) in meetingMap.toList()) {
                    newHashMap1[key] = value
                }
                // The loop runs over a copy so that entries can be removed from meetingMap while
                // it iterates. Every entry with the same "id" attribute as the removed stream is
                // dropped.
                for ((key) in newHashMap1.toList()) {
                    if (key.attributes["id"] ==  remoteStream.attributes["id"]) {
                        meetingMap.remove(key)
                    }
                }
                newHashMap1.clear()
                // meetingList becomes a single element wrapping meetingMap. The three id lists are
                // then rebuilt in meetingMap's iteration order.
                meetingList.add(meetingMap)
                for ((key) in meetingMap) {
                    meetingListName1.add(key.attributes["id"] as String)
                    if (newHashMap.containsKey(key.attributes["id"] as String)) {
                        meetingListNameCamera[key.attributes["id"] as String] = newHashMap[key.attributes["id"] as String]!!
                    } else {
                        meetingListNameCamera[key.attributes["id"] as String] = 0
                    }
                    meetingListId1.add(key.attributes["id"] as String)
                }

                meetingMikeAdapter?.notifyDataSetChanged()


            }
        }


    }

    /**
     * @des 实时监测网络状态
     */
    fun getStatsMess() {
        // Any running poller is cancelled first, so repeated calls leave only one timer firing
        // every 2000 ms.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                    getStats()
            }
        }, 0, STATS_INTERVAL_MS)
    }

    // Publisher side reads publication stats, subscriber side reads subscription stats
    private fun getStats() {
        // With no subscription chosen, the local publication's stats are read. Otherwise the
        // chosen subscription's stats are read. Failures are ignored.
        if (subscription == null) {
            publication?.getStats(object : ActionCallback<RTCStatsReport?> {
                override fun onSuccess(result: RTCStatsReport?) {
                    updataDataWindow(result, true)
                }

                override fun onFailure(error: OwtError) {
                }
            })
        }
        subscription?.getStats(object : ActionCallback<RTCStatsReport?> {
            override fun onSuccess(result: RTCStatsReport?) {
                updataDataWindow(result, false)
            }

            override fun onFailure(error: OwtError) {
            }
        })
    }

    /**
     * Picks the outbound or inbound RTP entry for the selected media, turns the byte and frame
     * counters into rates against the previous report, adds the track size and codec mime type,
     * and shows the result on the UI thread.
     */
    private fun updataDataWindow(report: RTCStatsReport?, isOutBound: Boolean) {
        var bytes: BigInteger
        var frameWidth: Long = 0
        var frameHeight: Long = 0
        var frameRate: Long = 0
        var bitrate: Long = 0
        val mineType: String
        var statsReport: String = ""

        var mediaType: Any?
        var codecId: String? = null
        for (stats in report!!.statsMap.values) {
            // Publication stats are matched on "outbound-rtp" and subscription stats on
            // "inbound-rtp".
            if (stats.type == (if (isOutBound) "outbound-rtp" else "inbound-rtp")) {
                mediaType = stats.members.get("mediaType")

                if (mediaType == "video" && dataType == "video") {

                    codecId = stats.members["codecId"] as String
                    if (isOutBound) {
                        bytes = stats.members["bytesSent"] as BigInteger
                        // Example: bytesSent going from 100 000 to 350 000 gives 2 000 000 bits.
                        // Dividing by 2000 ms gives 1000 bits per ms, which equals 1000 kbps.
                        bitrate = (bytes.toLong() - lastBytesSent.toLong()) * 8
                        lastBytesSent = bytes
                    } else {
                        bytes = stats.members["bytesReceived"] as BigInteger
                        bitrate = (bytes.toLong() - lastBytesReceived.toLong()) * 8
                        lastBytesReceived = bytes
                    }
                    bitrate /= STATS_INTERVAL_MS
                    frameRate = if (isOutBound) {
                        val frames = stats.members["framesEncoded"] as Long
                        // Example: framesEncoded going from 940 to 1000 over one interval gives 60
                        // × 1000 / 2000 = 30 fps.
                        val fps = (frames - lastFrameEncoded) * 1000 / STATS_INTERVAL_MS
                        lastFrameEncoded = frames
                        fps
                    } else {
                        val frames = stats.members["framesDecoded"] as Long
                        val fps = (frames - lastFrameDecoded) * 1000 / STATS_INTERVAL_MS
                        lastFrameDecoded = frames
                        fps
                    }

                }
                if (mediaType == "audio" && dataType == "audio") {

                    codecId = stats.members["codecId"] as String
                    if (isOutBound) {
                        bytes = stats.members["bytesSent"] as BigInteger
                        bitrate = (bytes.toLong() - lastBytesSent.toLong()) * 8
                        lastBytesSent = bytes
                    } else {
                        bytes = stats.members["bytesReceived"] as BigInteger
                        bitrate = (bytes.toLong() - lastBytesReceived.toLong()) * 8
                        lastBytesReceived = bytes
                    }
                    bitrate /= STATS_INTERVAL_MS
                    // Audio has no frame rate, so it is reported as 0 while the bitrate uses the
                    // same byte-delta formula.
                    frameRate = 0
                }

            }

            if (stats.type == "track") {
                mediaType = stats.members.get("kind")
                if (mediaType == "video" && dataType == "video") {
                    // The "track" entries supply the frame size, and a missing width or height
                    // counts as 0.
                    frameWidth = (stats.members["frameWidth"] ?: 0L) as Long
                    frameHeight = (stats.members["frameHeight"] ?: 0L) as Long
                }
                if (mediaType == "audio" && dataType == "audio") {
                    frameWidth = 0
                    frameHeight = 0
                }

            }

        }
        mineType = if (null != codecId)
            // codecId points to another entry of the same report, and its mimeType gives the codec
            // line.
            report.statsMap[codecId]!!.members["mimeType"] as String
        else
            ""
        statsReport = """
            ${if (isOutBound) "\n--- OUTBOUND ---" else "\n--- INBOUND ---"}
            Codec: $mineType
            Resolution: ${frameWidth}x$frameHeight
            Bitrate: ${bitrate}kbps
            FrameRate: $frameRate
            """.trimIndent()



        // TextViews may only change on the UI thread, and this method runs from stats callbacks,
        // so the update is posted there.
        runOnUiThread {
            val tvNetSpeed = findViewById<TextView>(R.id.tv_net_speed)
            tvNetSpeed.text = bitrate.toString() + "kbps"
            val statsIn = findViewById<TextView>(R.id.stats_in)
            statsIn.visibility = View.VISIBLE
            statsIn.text = statsReport
        }
    }



    /**
     * Fills videoCodecMap and simulcastStreamMap for one stream. Example: capabilities [VP8, H264]
     * first store [VP8, H264]; a publication setting with VP8 then replaces that with [VP8]. When
     * there is at least one publication setting, the stored list ends as the last setting's codec
     * alone.
     */
    fun getParameterByRemoteStream(remoteStream: RemoteStream) {
        // Get videoCodecMap and simulcastStreamMap from stream
        val videoCodecs = ArrayList<String>()
        val streamIds = ArrayList<String>()
        remoteStream.extraSubscriptionCapability.videoSubscriptionCapabilities.videoCodecs.forEach {
            videoCodecs.add(it.name.name)
            videoCodecMap.put(remoteStream.id(), videoCodecs)
        }
        remoteStream.publicationSettings.videoPublicationSettings.forEach {
            if (videoCodecMap.containsKey(remoteStream.id())) {
                videoCodecMap.put(remoteStream.id(), listOf(it.codec.name.name))
            } else {
                videoCodecs.add(it.codec.name.name)
                videoCodecMap.put(remoteStream.id(), videoCodecs)
            }
            // Check if simulcast is enabled. Check rid property of publication settings, only simulcast
            // stream has rid property.
            it.rid?.let { rid -> streamIds.add(rid) }
        }
        // Only streams that report at least one rid get a simulcast entry.
        if (streamIds.size != 0) {
            simulcastStreamMap[remoteStream.id()] = streamIds
        }

    }

    /**
     * Sends a mute or camera change for one user and applies it on success. "own" goes through
     * audioStatus, "ownList" changes the local stream and mList[changePosition] directly, and any
     * other value goes to setMute for remote streams. In every case value "1" switches the track
     * off and "0" switches it on.
     */
    private fun changeMkSay(userId: String, type: String, value: String, ownOther: String) {
        load(true, activity) {
            val params = if (type == "mute") {
                mapOf("meetingId" to meetingId, "userId" to userId, "mute" to value.toInt()) //1禁言,0不禁言
            } else {
                mapOf("meetingId" to meetingId, "userId" to userId, "camera" to value.toInt())
            }
            ServiceAPI.apiService.changeMkSay(params).await()

        }.thenGetData {
            if (ownOther == "own") {
                // localStream!! throws when the user is not publishing, for example after outMike.
                val stream = localStream!!
                if (type == "mute") {
                    if (value == "1") {
                        audioStatus(stream, "close", "audio")
                    } else {
                        audioStatus(stream, "open", "audio")
                    }
                } else {
                    if (value == "1") {
                        audioStatus(stream, "close", "video")
                    } else {
                        audioStatus(stream, "open", "video")
                    }
                }
            } else if (ownOther == "ownList") {
                // The member list dialog is closed first because this branch came from that
                // dialog.
                liveMemberListDialog?.apply {
                    setCancel()
                }
                val stream = localStream!!
                if (type == "mute") {
                    if (value == "1") {
                        findViewById<ImageView>(R.id.iv_net_say).background =
                            resources.getDrawable(R.mipmap.ic_net_say_no)
                        stream.disableAudio()
                        mList[changePosition].mute = 1
                    } else {
                        findViewById<ImageView>(R.id.iv_net_say).background =
                            resources.getDrawable(R.mipmap.ic_net_say)
                        stream.enableAudio()
                        mList[changePosition].mute = 0
                    }
                } else {
                    if (value == "1") {
                        stream.disableVideo()
                        mList[changePosition].camera = 1
                        findViewById<ImageView>(R.id.iv_net_camera).background =
                            resources.getDrawable(R.mipmap.ic_net_camera_no)
                    } else {
                        stream.enableVideo()
                        mList[changePosition].camera = 0
                        findViewById<ImageView>(R.id.iv_net_camera).background =
                            resources.getDrawable(R.mipmap.ic_net_camera)
                    }
                }
            } else {
                // Other users' tracks are changed on their subscribed remote streams, which are
                // matched by their "id" attribute.
                setMute(userId, value.toInt(), type)
            }
        }
    }

    //开关本地流的音频或视频，并同步图标和列表中自己的状态
    private fun audioStatus(stream: Stream, status: String, type: String) {
        // Switches the local stream's audio or video track and sets the matching icon. It also
        // updates the current user's mute or camera flag in mList; if the user is not in mList, no
        // flag changes.
        when (type) {
            "audio" -> {
                when (status) {
                    "open" -> {
                        val iv_net_say = findViewById<ImageView>(R.id.iv_net_say)
                        iv_net_say.background = resources.getDrawable(R.mipmap.ic_net_say)
                        stream.enableAudio()
                        for (j in mList.indices) {
                            if (userId == mList[j].userId) {
                                mList[j].mute = 0
                                break
                            }
                        }
                    }
                    "close" -> {
                        val iv_net_say = findViewById<ImageView>(R.id.iv_net_say)
                        iv_net_say.background = resources.getDrawable(R.mipmap.ic_net_say_no)
                        stream.disableAudio()
                        for (j in mList.indices) {
                            if (userId == mList[j].userId) {
                                mList[j].mute = 1
                                break
                            }
                        }
                    }
                }
            }
            "video" -> {
                when (status) {
                    "open" -> {
                        stream.enableVideo()
                        val iv_net_camera = findViewById<ImageView>(R.id.iv_net_camera)
                        iv_net_camera.background = resources.getDrawable(R.mipmap.ic_net_camera)
                        for (j in mList.indices) {
                            if (userId == mList[j].userId) {
                                mList[j].camera = 0
                                break
                            }
                        }
                    }
                    "close" -> {
                        stream.disableVideo()
                        val iv_net_camera = findViewById<ImageView>(R.id.iv_net_camera)
                        iv_net_camera.background = resources.getDrawable(R.mipmap.ic_net_camera_no)
                        for (j in mList.indices) {
                            if (userId == mList[j].userId) {
                                mList[j].camera = 1
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    //麦克风或者摄像头状态变更
    private fun setMute(userId: String, status: Int, type: String) {
        // Changes every remote stream whose "id" attribute equals userId. The flag is written to
        // mList[changePosition], not to a row looked up by userId.
        liveMemberListDialog?.setCancel()
        for ((_, value) in remoteStreamMap) {
            val stream = value
            if (stream.attributes["id"] == userId) {
                if (type == "mute" && status == 0) {
                    stream.enableAudio()
                    mList[changePosition].mute = 0
                } else if (type == "mute" && status == 1) {
                    stream.disableAudio()
                    mList[changePosition].mute = 1
                } else if (type == "camera" && status == 0) {
                    stream.enableVideo()
                    mList[changePosition].camera = 0
                } else if (type == "camera" && status == 1) {
                    stream.disableVideo()
                    mList[changePosition].camera = 1
                }
            }
        }

    }

    /**
     * "net_exit" clears purUserId so disOutMeet treats the request as the user leaving;
     * "net_exit_all" deletes the meeting.
     */
    override fun showDataAgain(type: String?, userId: String?) {
        when (type) {
            "net_exit" -> {
                purUserId =""
                disOutMeet()
            }
            "net_exit_all" -> deleteMeeting()
        }
    }

    override fun outMember() {
        // Leaves the conference, disconnects the socket and closes the screen, in that order.
        ownOut = true
        conferenceClient?.leave()
        socket.disconnect()
        finish()
    }
    /**
     * Does nothing while screen share is active. "file" shows a document page, "close" hides the
     * document layer, and any other type shows a whiteboard image. The first image of either kind
     * sets isWhiteBoard, shows the message and switches to landscape.
     */
    protected override fun userWhiteBoard(obj1: JSONObject?, type: String?) {
        if (viewsScreen.size != 0) return
        if (type =="file"){
            findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.VISIBLE
            val data = obj1?.getJSONObject("data")
            val imageStrJsonPage = data?.getJSONObject("data")
            val imageStr= imageStrJsonPage?.getString("image")
            if (!isWhiteBoard) {
                isWhiteBoard = true
                showToast(obj1?.getString("msg"))
                findViewById<ImageView>(R.id.iv_white_board).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0

                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
            } else {
                findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0
            }
            findViewById<ImageView>(R.id.iv_file_board).setBackgroundColor(resources.getColor(R.color.colorWhite))
            // The image string is split at commas and only the second piece is Base64-decoded. An
            // image with a data-URI style prefix therefore decodes its payload, while a string
            // without a comma fails at get(1).
            val split = imageStr?.split(",")
            //将Base64编码的图片字符串转换成图片,加载到ImageView上显示出来
            val decode = Base64.decode(split?.get(1), Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            findViewById<ImageView>(R.id.iv_file_board).setImageBitmap(bitmap)
        }else{
            if (type=="close"){
                findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
                // Closing the document layer makes the whiteboard background fully opaque again.
                findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0xFF
            }else{
                if (findViewById<RelativeLayout>(R.id.rl_file_board).visibility == View.GONE){
                    findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
                }
                val data = obj1?.getJSONObject("data")
                val imageStr= data?.getString("image")
                if (!isWhiteBoard) {
                    isWhiteBoard = true
                    showToast(obj1?.getString("msg"))
                    findViewById<ImageView>(R.id.iv_white_board).visibility = View.VISIBLE
                    if (findViewById<RelativeLayout>(R.id.rl_file_board).visibility == View.GONE) {
                        findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0xFF
                    }
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
                }
                val split = imageStr?.split(",")
                //将Base64编码的图片字符串转换成图片,加载到ImageView上显示出来
                val decode = Base64.decode(split?.get(1), Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                findViewById<ImageView>(R.id.iv_white_board).setImageBitmap(bitmap)
            }
        }
    }
    protected override fun showRollDialog(expire: Int) {
            // The roll-call dialog only opens while the activity is not finishing. Its countdown
            // is the expire value, and this activity receives its button callback.
            if (!isFinishing) {
                UpHandDialog.getInstance(this).setDownTime(expire).setSignListener(this).setShow("")
            }
    }
    override fun signListener() {
            //按钮回调
            load(true, activity) { ServiceAPI.apiService.addRollAsync(meetingId).await() }
                .thenGetData {
                    //请求成功数据
                    showToast("点名成功")
                    UpHandDialog.setCancel()
                }

    }

    protected override fun cancelVote() {
        voteDialog?.dismiss()
    }

    protected override fun closeWhiteBoard() {
        // Resets the whiteboard state and goes back to portrait. The host layout is rebuilt 200 ms
        // later on a new Handler, so it runs after the layout requests made here.
        findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0xFF
        findViewById<ImageView>(R.id.iv_white_board).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//竖屏
        isWhiteBoard = false
        findViewById<LinearLayout>(R.id.ll_mike_list).invalidate()
        findViewById<RelativeLayout>(R.id.ll_meet_view).requestLayout()
        Handler().postDelayed({
            showLayout()
        }, 200)
    }

    override fun getInMeetList(){
        load(true, activity) {
            ServiceAPI.apiService.inlineList(meetingId).await()
        }.thenGetData {
            it?.let {
                // Shows "online count/limit", using limitUsers from the loaded meeting detail.
                findViewById<TextView>(R.id.tv_num).text = "${String.format("%s","${it.size}")}/${meetingDetailBean.limitUsers}"
                mList.clear()
                mList.safeAddAll(it)
                //把当前用户移到首部
                for (i in 0 until mList.size) {
                    // Swaps any row of the current user into index 0. Example: [A, B, Me] becomes
                    // [Me, B, A].
                    if (mList[i].userId == userId) {
                        Collections.swap( mList , 0 , i);
                    }
                }

            }
            //获取名字和部门
            for (i in 0 until mList.size){
                // ownName and ownBranch come from the current user's row; a blank userId skips the
                // lookup.
                if(userId!=null&&userId!=""&&userId==mList[i].userId){
                    ownName = mList[i].name
                    ownBranch = mList[i].branch
                    break
                }
            }
        }
        // The mic list request starts right away, without waiting for the member list response.
        getMikeMeetList()
    }

    private fun getMikeMeetList() {
        load(true, activity) {
            ServiceAPI.apiService.inlineMikeListAsync(meetingId).await()
        }.thenGetData {
            it?.let {
                // The mic holder lists are cleared and refilled together, so mMikeList and
                // mMikeListId stay in the same order before the row is rebuilt.
                mikeListBean = it

                //获取所有连麦人
                mMikeList.clear()
                mMikeList.safeAddAll(it.meetingVideoUsers)
                //获取连麦人的id
                mMikeListId.clear()
                it.meetingVideoUsers.forEach {
                    mMikeListId.add(it.userId)
                }
                setMikeListLayout()
            }
        }
    }

    /**
     * Sends a mic operation for one user. In this screen flag 1 is used for users not yet on the
     * mic, 2 to accept a request and 3 to take someone off; only flag 1 shows a toast on success.
     */
    private fun outMikeMember(id: String,flag:Int) {
        load(true, activity) {
            ServiceAPI.apiService.operateMikeAsync(mapOf("meetingId" to meetingId,"flag" to flag,"userId" to id)).await()
        }.thenGetData{
            if(flag==1){
                showToast("等待对方同意连麦!")
            }else{
                if(flag == 2){

                }else{

                }
            }

        }

    }

    //设置主题
    private fun changTitleMember(title: String) {
        // Renames the meeting with operateZC flag 4 and, on success, closes the rename dialog and
        // updates the header.
        load(true, activity) {
            ServiceAPI.apiService.operateZC(meetingId, mapOf("flag" to 4, "name" to title)).await()
        }.thenGetData {
            showToast("设置成功")
            ChangeTitleDailog.getInstance(this)!!.setCancel()
            findViewById<TextView>(R.id.tv_net_title).text = title
        }
    }

    //纪要人员
    private fun changJyMember(userId: String, s: String) {
        // Sets the recorder with operateZC flag 2. The second argument is not used.
        load(true, activity) {
            ServiceAPI.apiService.operateZC(
                meetingId,
                mapOf("flag" to 2, "recorder" to userId)
            ).await()
        }.thenGetData {
            showToast("设置纪要人成功")
            liveMemberListDialog?.setCancel()
        }
    }

    private fun lock(status: Int) {
        // Sends operateMeet flag 6. lockStatus only changes after the server accepts, so a failed
        // request leaves the menu toggle where it was.
        load(true, activity) {
            val map = mapOf("flag" to 6, "lockStatus" to status)
            ServiceAPI.apiService.operateMeet(meetingId, map).await()
        }.thenGetData { lockStatus = status }
    }

    override fun startVote(data: JSONObject?) {
        // A visible screen shows the vote at once, closing any dialog already open. A stopped
        // screen keeps only the latest payload until onResume.
        if (!this.isFinishing) {
            if (!forShow) {
                voteDialog?.dismiss()
                voteDialog = VoteDialog.getInstance(this)
                voteDialog?.apply {
                    setData(data!!)
                    show(supportFragmentManager, "投票")
                }
            } else {
                // A held-back vote is replaced by a later one until onResume shows it.
                ifVote = true
                voteData = data
            }
        }
    }

    /**
     * 打开或关闭摄像头时修改列表数据
     */
    override fun changeCameraListData(userId: String?, camera: Int) {
        // Camera 0 from the host rebuilds the host layout, and any other value shows the
        // camera-off notice. For other users the flag is stored and each matching adapter row is
        // refreshed.
        if (userId == hostUserId) {
            if (camera == 0) {
                findViewById<Group>(R.id.group2).visibility = View.GONE
                showLayout()
            } else {
                findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
                findViewById<Group>(R.id.group2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_no_host).text = "主讲人关闭摄像头"
            }
        } else {
            meetingListNameCamera[userId!!] = camera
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

        // Missing name or mobile are sent as empty strings; the other sign-in fields are always
        // empty.
        load(true, activity) {
            val map = mapOf(
                "meetingId" to meetingId,
                "name" to (name ?: ""),
                "sex" to "",
                "tel" to "",
                "mobile" to (mobile ?: ""),
                "email" to ""
            )
            ServiceAPI.apiService.addSign(map).await()
        }.thenGetData {
            showToast("签到成功")
            SignDialog.setCancel()
        }
    }

    /**
     * Parses a pushed chat message from its "data" object and appends it. Any missing key throws
     * JSONException, which is printed and drops the message.
     */
    override fun NewMess(msg: String) {
        try {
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
            mMessList.add(messListBean)
            if (netMessListAdapter != null) {
                netMessListAdapter?.notifyDataSetChanged()
                // Scrolling to the last index keeps the newest message in view.
                findViewById<ListViewMaxHeight>(R.id.list_mess).setSelection(mMessList.size - 1)
            } else {
                netMessListAdapter = MessControlAdapter(this, mMessList, userId)
                findViewById<ListViewMaxHeight>(R.id.list_mess).adapter = netMessListAdapter
                findViewById<ListViewMaxHeight>(R.id.list_mess).setSelection(mMessList.size - 1)
            }
            // The input is cleared only when the message comes back from the current user.
            if (id == userId) findViewById<EditText>(R.id.et_input).setText("")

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
            // Runs only after the server deletes the meeting: it stops polling, leaves the
            // conference and closes the screen.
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

    //退出流程
    private fun exit() {
        //结束计时
        findViewById<Chronometer>(R.id.tv_up_time).stop()
        // Stops the chronometer, leaves the conference, finishes and then disconnects the socket.
        conferenceClient?.leave()
        finish()
        socket.disconnect()
    }


    /**
     * Finds the remote stream with this id and applies a "video.status" or "audio.status" change.
     * "active" enables the track; any other value disables it.
     */
    override fun onStreamUpdated(s: String?, updateInfo: JSONObject?) {
        remoteStreamMap.forEach {
            if (it.value.id()==s) {

                val field = updateInfo?.getString("field")
                val status = updateInfo?.getString("value")
                when (field) {
                    "video.status" -> {
                        if (status == "active") {
                            //修改混流 流的status状态为 active
                            it.value?.enableVideo()
                            streamStatusMap[it.value] = "active"
                        } else {
                            //修改混流 流的status状态为inactive
                            it.value?.disableVideo()
                            streamStatusMap[it.value] = "inactive"
                        }
                    }
                    "audio.status" -> {
                        if (status == "active") {
                            it.value?.enableAudio()
                        } else {
                            it.value?.disableAudio()
                        }
                    }
                }
            }

        }

    }


    override fun onStreamAdded(remoteStream: RemoteStream?) {
        runOnUiThread {
            Log.d(TAG_STREAM, "onStreamAdded")
        }

        // Every added stream is recorded and its codec details are read, including the user's own
        // publication, before the own-stream check below.
        remoteStreamIdList.add(remoteStream!!.id())
        remoteStreamMap[remoteStream.id()] = remoteStream
        getParameterByRemoteStream(remoteStream)

        // You are not able to subscribe to your own stream.
        // 如果我的publication id 同当前添加进来的 remoteStream id 不相等  允许订阅
        if (publicationId != remoteStream.id()) {
            //获取当前连麦列表
            getMikeMeetList()
            // Refreshes the mic list and stores the stream's attributes before subscribing, which
            // happens on the UI thread.
            remoteStreamArrMap[remoteStream.id()] = remoteStream.attributes
            val videoCodecList = videoCodecMap[remoteStream.id()]
            this@LiveActivity.runOnUiThread {
                // Audio is subscribed only when the stream has audio publication settings. Video
                // always uses the first codec in videoCodecMap.
                if (remoteStream.publicationSettings.audioPublicationSettings!=null){
                    subscribeForward(remoteStreamMap[remoteStream.id()]!!, videoCodecList!![0], null,true)
                }else {
                    subscribeForward(remoteStreamMap[remoteStream.id()]!!, videoCodecList!![0], null,false)

                }

            }
        }
        // Every added stream, the user's own included, gets its own observer.
        remoteStream.addObserver(LiveActivityOnStreamAdded3(this, remoteStream))

    }



    override fun onServerDisconnected() {
        // Stops polling and releases the capturer and local stream. A failure in stopCapture is
        // printed, and dispose still runs.
        timer?.let{
            it.cancel()
            timer = null
        }
        capturer?.let {
            try {
                it.stopCapture()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            it.dispose()
            capturer = null
        }
        localStream?.let {
            it.dispose()
            localStream = null
        }
        publication = null
        subscription = null
        stream2Sub = null

        remoteStreamIdList.clear()
        remoteStreamMap.clear()
    }

    override fun onPause() {
        // Detaching on pause and attaching again in onResume keeps the renderers from receiving
        // frames while the screen is in the background.
        localStream?.let {
            it.detach(localRenderer)
        }
        stream2Sub?.let {
            it.detach(fullRenderer)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A vote that was held back while stopped is shown here with its saved payload.
        forShow = false

        if (ifVote){
            ifVote = false
            voteDialog?.dismiss()
            voteDialog = VoteDialog.getInstance(this)
            voteDialog?.let {
                it.setData(voteData!!)
                it.show(supportFragmentManager,"投票")
            }

        }

        localStream?.attach(localRenderer)
        stream2Sub?.attach(fullRenderer)
    }

    override fun onStop() {
        super.onStop()
        // Set after super.onStop, so startVote holds back any vote that arrives from now until
        // onResume.
        forShow = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the preferences set during the meeting, stops the executor and both timers,
        // unregisters EventBus, disconnects the socket, and clears the static dialog instances so
        // later screens create new ones.
        PrefUtils.putString("MEET","")
        PrefUtils.putString("callTime","")
        executor.shutdown()
        timer?.cancel()
        currentTimer?.cancel()
        EventBus.getDefault().unregister(this)
        MySocket.getInstance().disConnect()
        socket = null
        UpHandDialog.setCancel()
        UpHandDialog.upHandDialog = null
        if(SureChooseDialog.sureChooseDialog!=null){
            SureChooseDialog.sureChooseDialog = null
        }
        if (ChangeTitleDailog.changeTitleDailog!=null){
            ChangeTitleDailog.changeTitleDailog = null
        }
        if (LiveMoreDialog.liveMoreDialog!=null){
            LiveMoreDialog.liveMoreDialog = null
        }
    }


    /**
     * Rebuilds the mic avatar row from mMikeList. The host row is added first, then the other rows
     * in tempViewList's HashMap order. It also rebuilds deleteImg so onClick can find the user
     * behind each delete icon.
     */
    private fun setMikeListLayout(){
        mikeList.clear()
        findViewById<LinearLayout>(R.id.ll_mike_list).removeAllViews()

        deleteValueImg.clear()
        tempViewList.clear()
        deleteImg.clear()
        var i = 0
        for (v in mMikeList) {
            mikeList[i] = v
            i++
        }
        var index = 0
        for ((key, value) in mikeList) {
            val view: View = LayoutInflater.from(this).inflate(R.layout.mike_member, null)
            val ivMikeHead = view.findViewById<ImageView>(R.id.iv_mike_head)
            val ivMikeDelete = view.findViewById<ImageView>(R.id.iv_mike_delete)
            val tvName = view.findViewById<TextView>(R.id.tv_name)

            ivMikeHead.loadCircleImageUrl("https://media.example/api/v1/image/"+value.avatar)
            ivMikeDelete.tag=value.userId
            ivMikeDelete.setOnClickListener(this)
            // The delete icon is visible only to the host, and only on rows that are not the
            // host's own.
            if (hostUserId!=userId){
                ivMikeDelete.visibility = View.INVISIBLE
            }else{
                if (value.userId!= hostUserId){
                    ivMikeDelete.visibility = View.VISIBLE

                }else{
                    ivMikeDelete.visibility = View.INVISIBLE
                }
            }
            tvName.text = value.name

            tempViewList[value.userId] = view


            if (value.userId== hostUserId){
                findViewById<LinearLayout>(R.id.ll_mike_list)?.let {
                    it.addView(view,index)
                    index++
                }
            }


            //存储需要删除的imv 和 用户ID
            deleteValueImg = HashMap()
            // A new map is made for every row, so each deleteImg slot holds exactly one
            // icon-to-user pair.
            deleteValueImg[ivMikeDelete] = value

            deleteImg[key] = deleteValueImg
        }
        // The host row is skipped here because the loop above has already inserted it at the
        // front.
        for ((key, value) in tempViewList) {
            if (key!= hostUserId){
                findViewById<LinearLayout>(R.id.ll_mike_list)?.let {
                    it.addView(value,index)
                    index++
                }

            }
        }

    }


    override fun onClick(v: View?) {
        // Asks for confirmation, then removes the user whose id equals the clicked icon's tag.
        liveTipDialog = liveTipDialog ?: LiveTipDialog()
        liveTipDialog?.run {
            setTip("是否移除连麦人?","two"){ str ->
                when(str){
                    "确定" -> {
                        deleteTempImg.clear()
                        var i = 0
                        // Entries other than the clicked one are renumbered from 0. Example: slots
                        // 0, 1, 2 with slot 1 clicked leave the former 0 and 2 as new 0 and 1.
                        deleteImg.forEach{ (key,values) ->
                            values.forEach{(key1,values1) ->
                                if (v?.tag == key1.tag ){
                                    outMikeMember(values1.userId,3)
                                }else{
                                    deleteTempImg[i] = values
                                    i++
                                }
                            }
                        }
                        deleteImg.clear()
                        deleteTempImg.forEach{(key,values) ->
                            deleteImg[key] = values
                        }
                    }
                    "取消" -> {

                    }

                }

            }
        }
        liveTipDialog?.show(supportFragmentManager,"移除连麦人")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseMoreEvent(moreClickEvent:MoreClickEvent){
        when(moreClickEvent.text){
            MoreChooseEnum.LOCK -> {
                //锁定会议
                if (lockStatus == 0){

                    lock(1)
                }else{
                    lock(0)
                }
            }
            MoreChooseEnum.INVITE -> {
                ARouter.getInstance().build("/app/InviteListActivity")
                    .withString("meetingId", meetingId)
                    .navigation()
            }
            MoreChooseEnum.MIKE -> {
                // A mic holder is asked to confirm leaving the mic (flag 3); anyone else sends
                // flag 1 at once.
                if (mMikeListId.contains(userId)){
                    liveTipDialog = liveTipDialog ?: LiveTipDialog()
                    liveTipDialog?.run {
                        setTip("是否确定下麦?","two"){str ->
                            when(str){
                                "确定" -> {
                                    outMikeMember(userId,3)
                                }
                                "取消" -> {

                                }

                            }

                        }
                    }
                    liveTipDialog?.show(supportFragmentManager,"取消连麦")
                }else{
                    outMikeMember(userId,1)
                }

            }
            MoreChooseEnum.VOTE ->{
                ARouter.getInstance().build("/app/VoteActivity")
                    .withString("meetingId", meetingId)
                    .withString("hostId", hostUserId)
                    .navigation()
            }

            MoreChooseEnum.SIGN -> {
                // SIGN opens with request code 1 and SET with request code 2. onActivityResult
                // only calls super.
                ARouter.getInstance().build("/app/signActivity")
                    .withString("meetingId", meetingId)
                    .withString("hostId", hostUserId)
                    .withInt("checkInStatus",meetingDetailBean.checkInStatus!!)
                    .navigation(this, 1)
            }

            MoreChooseEnum.ROLLCALL ->{
                ARouter.getInstance().build("/app/RollCallActivity")
                    .withString("meetingId", meetingId)
                    .withString("hostId", hostUserId)
                    .navigation()
            }

            MoreChooseEnum.FILE ->{
                ARouter.getInstance().build("/app/FileActivity")
                    .withString("meetingId", meetingId)
                    .withString("hostId", hostUserId)
                    .navigation()
            }

            MoreChooseEnum.SET ->{
                //设置
                ARouter.getInstance().build("/app/NetSetActivity")
                    .withString("meetingId", meetingId)
                    .withBoolean("isOpen",false)
                    .navigation(this,2)
            }

            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTitle(saveMessEvent: SaveMessEvent){
        // Only the "title" state is handled, and it renames the meeting with the event's code.
        when(saveMessEvent.state){
            "title" -> {
                //更改会议题目
                changTitleMember(saveMessEvent.code)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeStatus(
        chooseMemberLiveEvent: ChooseMemberLiveEvent
    ) {
        // Handles member-list actions on one user: mic on or off, removing the member, opening the
        // stats panel for their stream, or making them recorder.
        val useId = chooseMemberLiveEvent.useId
        when (chooseMemberLiveEvent.type) {
            "net_mike" -> {
                liveMemberListDialog?.setCancel()
                // Users already on the mic are removed after confirmation; anyone else gets flag 1
                // at once.
                if (mMikeListId.contains(useId)) {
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
                // purUserId is stored before confirmation, so disOutMeet removes this member
                // instead of the current user.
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
                // When several subscriptions share the same "id" attribute, the last one in
                // iteration order wins.
                for (key in subscribeMap) {
                    if (key.key.attributes["id"] as String? == useId) {
                        subscription = key.value
                    }
                }
            }
            "net_write" -> {
                // Only the host may set the recorder; anyone else gets a toast and nothing is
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
        // Mic signalling events. "disConnect" and "connect" refresh the mic list, while
        // "applyConnect" and "refuseConnect" only show dialogs or send the refusal.
        when (applyMikeEvent.type) {
            "disConnect" -> {//断开连接
                getMikeMeetList()
                // If the user taken off the mic is the current user, a one-button notice is shown
                // and outMike stops the local publication.
                if (applyMikeEvent.targetId == userId) {
                    liveTipDialog?.dismiss()
                    liveTipDialog = null
                    liveTipDialog = LiveTipDialog()
                    liveTipDialog?.setTip(applyMikeEvent.tip, "one", ChooseEventCallback2)
                    liveTipDialog?.show(supportFragmentManager, "移麦成功")
                    outMike()
                } else {
                    showToast(applyMikeEvent.tip)
                }
            }
            "applyConnect" -> {//申请连接
                // Only the target user sees the request. Declining it sends "refuse_connect" with
                // the applicant as goalId and the current user as operaterId.
                if (applyMikeEvent.targetId == userId) {
                    liveTipDialog?.dismiss()
                    liveTipDialog = null
                    liveTipDialog = LiveTipDialog()
                    liveTipDialog?.setTip(applyMikeEvent.tip, "two") {
                        when (it) {
                            "确定" -> {
                                // The host accepts for the applicant's id, while a user who is not
                                // the host accepts for themselves; both use flag 2.
                                if (hostUserId == userId) {
                                    outMikeMember(applyMikeEvent.id, 2)
                                } else {
                                    outMikeMember(userId, 2)
                                }
                            }
                            "取消" -> {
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
                liveTipDialog?.setTip(applyMikeEvent.tip, "one", ChooseEventCallback3)
                liveTipDialog?.show(supportFragmentManager, "拒绝连麦通知")
            }
            "connect" -> {
                if (applyMikeEvent.targetId == userId) {
                    liveTipDialog?.dismiss()
                    liveTipDialog = null
                    liveTipDialog = LiveTipDialog()
                    liveTipDialog?.setTip(applyMikeEvent.tip, "one", ChooseEventCallback4)
                    liveTipDialog?.show(supportFragmentManager, "上麦成功通知")
                    getMikeMeetList()
                    // When a user who is not the host is put on the mic, startPublish runs for
                    // them.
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
        // Removes the current user's renderers from the mic strip lists, then hands the
        // publication, local stream, renderer and capturer to the executor for teardown.
        val mMeeting = HashMap<Stream, SurfaceViewRenderer>()
        for (index in 0 until meetingList.size) {
            for ((k,v) in meetingList[index]) {
                if (userId != k.attributes["id"] as String?) {
                    mMeeting[k] = v
                }
            }
        }
        meetingList.clear()
        // meetingList is left empty when no other renderer remains, and otherwise gets one map
        // holding the rest.
        if (mMeeting.size != 0) {
            meetingList.add(mMeeting)
        }
        meetingListName1.remove(userId)
        meetingListId1.remove(userId)
        meetingListNameCamera.remove(userId)
        // Teardown runs on the single-thread executor, so these steps run in this order and off
        // the main thread. The fields are cleared here on the main thread and the task only works
        // on the objects captured below, so a new publish is not touched by it.
        val oldPublication = publication
        val oldStream = localStream
        val oldRenderer = localRenderer
        val oldCapturer = capturer
        capturer = null
        localStream = null
        executor.execute(Runnable {
            oldPublication?.stop()
            oldStream?.detach(oldRenderer)
            if (oldCapturer != null) {
                oldCapturer.stopCapture()
                oldCapturer.dispose()
            }
            oldStream?.dispose()
        })
        meetingMikeAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setAudioStreamType(status: Boolean) {
        // Speaker mode turns the speakerphone on and sets the voice-call volume to its maximum.
        // Earpiece mode turns the speakerphone off and sets that volume to 0.
        if (status) {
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
        // The ShareUtils holder is created once, and each tap shows the share dialog for the given
        // meeting detail.
        if (shareUtils == null) {
            shareUtils = ShareUtils()
        }
        shareUtils?.getInstance()?.setContentView(R.layout.dialog_meeting_share)
            ?.dialogShow(this, createResult)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed so it never closes the screen; leaving goes through the close
        // button's dialog.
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
