/*
 * Runs one live video meeting from joining to leaving. getSyncMeetingMess loads the meeting
 * detail, builds the conference client from its ICE servers, and asks whether to start with camera
 * and microphone before logging into the meeting socket. socketLogin then creates a room and a
 * token, loads the attendee list, requests permissions and joins the conference. Remote streams
 * reach onStreamAdded, go into remoteStreamMap under synchronized(this), are subscribed through
 * subscribeForward and drawn by showLayout, which picks one of three grid adapters by stream
 * count. Host actions (mute all, lock, change host, recorder, title, close) call ServiceAPI
 * through load/thenGetData and change local state only in the success block.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.ButterKnife
import com.example.library.NetworkManager
import com.example.library.type.NetType
import com.jarvislau.destureviewbinder.GestureViewBinder
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.MessControlAdapter
import com.rennorix.qingtingmeeting.module.event.SocketDisEvent
import com.rennorix.qingtingmeeting.view.OutInDialog
import com.rennorix.qingtingmeeting.view.OutInRightDialog
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.event.ChooseMemberEvent
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.callback.event.VideoPlayEvent
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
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
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_net_meet_in_view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import owt.base.ActionCallback
import owt.base.AudioCodecParameters
import owt.base.LocalStream
import owt.base.MediaCodecs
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

/**
 * As a NetChangeObserver (through BaseActiveActivity), this activity receives onDisConnect when
 * the network is lost and leaves the meeting there.
 */
class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver ,UpHandDialog.SignListener{
    private val TAG = "QTVideo------->"
    val TAG_STREAM = "stream------->"

    /**
     * Read from the intent in initData; nothing else in this class reads it.
     */
    private var roomId: String? = null
    /**
     * Filled by asynToken from the createToken result, then passed to conferenceClient.join in
     * initSessionPublisher.
     */
    private var token: String? = null
    /**
     * Read from the intent and written into the local stream's attributes in startPublish.
     */
    private var companyId: String? = null
    //要移出会议的用户id,为空时为自己退出
    private var purUserId = ""
    private var thisStreamStatus: String? = null    //远端流状态
    private var meetingName: String? = null
    /**
     * Together with nowTime and cutTime it sets the chronometer base. startTime treats the
     * difference as milliseconds elapsed since the reserved start.
     */
    private var meetingStartTime: Long = 0
    private var nowTime: Long = 0
    private var cutTime: Long = 0
    /**
     * Set in startPublish from the chosen sharpness profile and used by setPublishOptions as the
     * VP8 encoding bitrate. It stays 0 until a profile of 1, 2 or 3 is read.
     */
    private var bitrate = 0
    internal var second = 0
    var conferenceClient: ConferenceClient? = null
    var conferenceInfo: ConferenceInfo? = null
    /**
     * getParticipant reports the size of this list.
     */
    val participants = ArrayList<Participant>()
    //渲染视频
    val rendererMap = hashMapOf<String, SurfaceViewRenderer>()
    //临时流标识
    internal val remoteStreamIdList = ArrayList<String>()
    //远程流
    internal val remoteStreamMap = HashMap<String, RemoteStream>()
    /**
     * Attribute maps of remote streams other than the one whose id equals publicationId, stored by
     * onStreamAdded.
     */
    internal val remoteStreamArrMap = HashMap<String, HashMap<String, String>>()
    /**
     * Stream id to video codec names, built by getParameterByRemoteStream. onStreamAdded
     * subscribes with the first name in the list.
     */
    internal val videoCodecMap = HashMap<String, List<String>>()
    /**
     * Stream id to simulcast rid values. An entry is stored only when at least one publication
     * setting carries a rid.
     */
    private val simulcastStreamMap = HashMap<String, List<String>>()

    //订阅的流
    internal val subscribeMap = hashMapOf<RemoteStream, Subscription>()

    //自己订阅的所有流
    internal var rendererBean: RendererBean? = null
    /**
     * Starts true. The iv_net_cut handler flips it and mirrors the local renderer only while it is
     * true.
     */
    private var beforeCamera = true//前置或后置摄像头

    /**
     * Set in onStop and cleared in onResume. While it is true, startVote stores the vote instead
     * of showing a dialog.
     */
    private var forShow = false

    /**
     * The current user's showData entry from the meeting detail, passed on to the attendee dialog.
     */
    private var shareData: Int = 0
    /**
     * 外放音量
     */
    private var audioManager: AudioManager? = null
    /**
     * Created in startPublish with the profile's size and frame rate. iv_net_cut switches its
     * camera, and onServerDisconnected stops and disposes it.
     */
    private var capturer: OwtVideoCapturer? = null

    // 正在接收数据的流
    private var stream2Sub: RemoteStream? = null

    /**
     * Starts false, so the first tap on iv_net_horn calls setAudioStreamType(true) and turns the
     * speaker on before the flag flips.
     */
    private var loudly = false//是否开启外放
    /**
     * Created only by the "net_mess" action. Until then NewMess adds messages to mMessList without
     * refreshing any list.
     */
    private var netMessListAdapter: MessControlAdapter? = null
    /**
     * Attendee list. getInMeetList moves the current user to index 0, and changePosition indexes
     * into it when the list dialog reports a change.
     */
    internal val mList = ArrayList<InLineMemberListBeanItem>()
    /**
     * Stream names in the same order as mVideoRendererList, handed to addWebRtcViewOWT for the
     * screen-share layout.
     */
    private val viewsName = ArrayList<String>()
    private val mMessList = ArrayList<MessListBean>()
    /**
     * True means the local microphone is off, so the next press of iv_net_say asks the server for
     * mute "0".
     */
    private var ifMute = false////开启静音或关闭静音
    /**
     * True means the local camera is off. loginSocket sets it from the start-up answer, and
     * startPublish then disables both video and audio.
     */
    private var ifCamera = false//开启摄像头或关闭摄像头
    internal var surfaceViewVideoRend = ArrayList<SurfaceViewRenderer>()
    /**
     * A non-empty list marks the screen-share layout. userWhiteBoard and closeWhiteBoard do
     * nothing while it has entries, and requestLayoutView clears it when a screen stream arrives.
     */
    internal var viewsScreen = ArrayList<SurfaceViewRenderer>()
    private val textViewList = ArrayList<TextView>()
    /**
     * Both the period of the stats timer and the divisor that turns byte and frame counts into
     * rates.
     */
    private val STATS_INTERVAL_MS = 5000L
    /**
     * Counters from the previous stats report. Each report subtracts them to get the delta over
     * one interval and then stores the new totals.
     */
    private var lastBytesSent = BigInteger.valueOf(0)
    private var lastBytesReceived = BigInteger.valueOf(0)
    private var lastFrameDecoded: Long = 0
    private var lastFrameEncoded: Long = 0
    //翻动的时钟与数据类型
    internal var currentTimer: Timer? = null
    /**
     * Also chooses which media's rows updataDataWindow reads: only audio or only video statistics
     * are reported at a time.
     */
    private var dataType = "video"//共享资料的类型（音频或者视频）
    /**
     * When non-null, getStats reports this subscription's inbound statistics instead of the
     * publication's outbound ones.
     */
    internal var subscription: Subscription? = null

    internal var publication: Publication? = null                        //本端流
    internal var localStream: LocalStream? = null
    /**
     * Created by initRenderer inside startPublish. onPause detaches the local stream from it and
     * onResume attaches it again.
     */
    internal var localRenderer: SurfaceViewRenderer? = null
    /**
     * Each call to initRenderer replaces this with a new renderer, and onDestroy releases the last
     * one.
     */
    private var fullRenderer: SurfaceViewRenderer? = null
    internal var remoteForwardStream: RemoteStream? = null
    /**
     * Set true by showContentShow and false by hideContentShow, so it tracks which slide animation
     * ran last.
     */
    internal var isShow = true
    internal var subscriptionId: String? = null
    internal var publicationId: String? = null
    /**
     * Each element is a one-entry map from renderer to stream. getVideoData rebuilds it and the
     * two- and multi-stream adapters display it.
     */
    internal var mVideoRendererList = ArrayList<HashMap<SurfaceViewRenderer, RemoteStream>>()
    /**
     * Filled only when exactly one stream is shown, for the single-stream adapter.
     */
    internal var mVideoOneRendererList = ArrayList<HashMap<SurfaceViewRenderer, RemoteStream>>()
    private var videoRendereradapter: RecyclerViewAdapter<HashMap<SurfaceViewRenderer, RemoteStream>>? = null

    //================视频适配有关的方法=======
    internal var adapterLastPosition = 3//最后一个可见项目的位置
    internal var adapterNowPosition = 0//第一个可见项目的位置
    internal var oldAdapterLastPosition = 0
    internal var oldAdapterNowPosition = 0
    internal var oldStreamSize = 0
    /**
     * Attendee-list position from the last ChooseMemberEvent. changeMkSay and setMute use it to
     * update mList after a change.
     */
    private var changePosition = 0
    /**
     * Statistics timer started by getStatsMess. Every exit path cancels it and sets it to null.
     */
    private var timer: Timer? = null
    private var shareUtils: ShareUtils? = null

    /**
     * Per remote stream "active" or "inactive" video status, set from attendee camera flags,
     * camera change events and stream updates.
     */
    internal var streamStatusMap = HashMap<RemoteStream, String>()
    /**
     * Last camera flag per user id from changeCameraListData. A value of 1 makes setMute refuse to
     * act on that user.
     */
    private var cameraStatusMap = hashMapOf<String, Int>()


    //投票
    private var voteDialog: VoteDialog? = null
    /**
     * Set when a vote arrived while forShow was true. onResume clears it and shows the stored
     * vote.
     */
    private var ifVote = false
    /**
     * Set before this client leaves on purpose, so a later socket disconnect event does not raise
     * the connection-error toast or call exit again.
     */
    private var ownOut = false
    private var voteData: JSONObject? = null

    //是否禁音
    /**
     * Last all-mute state: read from the meeting detail, then set by the allMute success callback
     * and by allGetMute.
     */
    private var allMute = 0
    //锁禁状态,默认不加
    private var lockStatus = 0
    //静音类型等
    private var allMuteStatus = 0

    /**
     * Makes socketLogin create the room and token only once per activity, even if the socket logs
     * in again.
     */
    private var loginAlways = false

    //直播禁止弹窗
    private var liveTipDialog: LiveTipDialog? = null

    /**
     * The statistics timer is cancelled before exit, which stops the chronometer, leaves the
     * conference, disconnects the socket and finishes.
     */
    override fun onDisConnect() {
        purUserId = ""
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        exit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketDisEvent(socketDisEvent: SocketDisEvent) {
        // Only a disconnect with status true counts. When this client left on purpose (ownOut),
        // the event is ignored because the exit path already ran.
        if (socketDisEvent.status) {
            if (!ownOut) {
                //连接出错
                showToast(getString(R.string.toast_connect_error))
                if (timer != null) {
                    timer?.cancel()
                    timer = null
                }
                exit()
            }
        }
    }

	override fun setListener() {
		// The host and other users get the same confirmation text; only the show key differs,
		// "exit_all" for the host and "exit" for others.
		iv_net_close.clickWithTrigger {
			//退出会议
			if (hostUserId!=null&&hostUserId==userId){
				SureChooseDialog.getInstance(this)
					.setShowDataAgainListener(this)
					.setTvTip("是否退出会议")
					.setBtnSure("退出会议")
					.setBtnCancel("取消")
					.setShow("exit_all")
			}else{
				SureChooseDialog.getInstance(this)
					.setShowDataAgainListener(this)
					.setTvTip("是否退出会议")
					.setBtnSure("退出会议")
					.setBtnCancel("取消")
					.setShow("exit")
			}
		}
		// The member count and the title both open the attendee dialog with the same list, roles,
		// showData and recorder id.
		tv_num.clickWithTrigger {
			OutInDialog.getInstance(this)
				.setData(mList,hostUserId,userId,shareData,recorderId)
				.setShowDataAgainListener(this)
				.setShow()
		}
		tv_title.clickWithTrigger {
			OutInDialog.getInstance(this)
				.setData(mList,hostUserId,userId,shareData,recorderId)
				.setShowDataAgainListener(this)
				.setShow()
		}
		iv_net_more.clickWithTrigger {
			// The right-side menu gets a host flag, true only when a host id is known and equals
			// the current user.
			val host = if (hostUserId!=null&&hostUserId==userId)true else false
			OutInRightDialog.getInstance(this)
				.setHostData(host)
				.setShowDataAgainListener(this)
				.setShow()
		}
		// An empty input is rejected with a toast. The message goes out through the "chat_room"
		// event, and the box is cleared later in NewMess when the message comes back.
		iv_send.clickWithTrigger {
			if (et_input.text.toString() == "") {
				showToast(getString(R.string.toast_no_null))
				return@clickWithTrigger
			}
			val jsonObject = JSONObject()
			try {
				jsonObject.put("meetingId", meetingId)
				jsonObject.put("userId", userId)
				jsonObject.put("message", et_input.text.toString())
			} catch (e: JSONException) {
				e.printStackTrace()
			}
			socket!!.emit("chat_room", jsonObject)
		}
		tv_share.clickWithTrigger {
			createMeetingSuccessDialog(meetingDetailBean!!)
		}
		iv_net_camera.clickWithTrigger {

			//开关停外本机摄像头
			if (ifCamera) {
				// ifCamera true means the camera is off, so "0" asks to open it. The flag flips
				// right away, before the server answers.
				changeMkSay(userId!!, "camera", "0","own")
			} else {
				changeMkSay(userId!!, "camera", "1","own")
			}
			ifCamera = !ifCamera

		}
		//麦克风调用方法
		iv_net_say.clickWithTrigger {
			// The all-mute block applies only when a host id is known and the current user is not
			// that host.
			if (allMute==1) {
				if (hostUserId != null && hostUserId != userId) {
					showToast("静音模式下,无法开启麦克风")
					return@clickWithTrigger
				}
			}
			// Same pattern as the camera button: "0" unmutes, "1" mutes, and ifMute flips right
			// away.
			if (ifMute) {
				changeMkSay(userId!!, "mute", "0","own")
			} else {
				changeMkSay(userId!!, "mute", "1","own")
			}
			ifMute = !ifMute
		}
		// The renderer is mirrored only for the front camera, and the capturer switches after the
		// mirror is set.
		iv_net_cut.clickWithTrigger {
			//前后置摄像头切换
			if (beforeCamera) {
				beforeCamera = false
				localRenderer?.setMirror(false)
			} else {
				beforeCamera = true
				localRenderer?.setMirror(true)
			}
			capturer?.switchCamera()
		}

		// Clearing subscription sends getStats back to the local publication's statistics, and the
		// type returns to video.
		iv_close.clickWithTrigger {
			ll_data.visibility = View.GONE
			subscription = null
			dataType = "video"
		}
		// These two buttons only pick which media updataDataWindow reports; they do not change the
		// streams.
		tv_yin.clickWithTrigger {
			dataType = "audio"
			tv_yin.isSelected = true
			tv_video.isSelected = false
		}
		tv_video.clickWithTrigger {
			dataType = "video"
			tv_yin.isSelected = false
			tv_video.isSelected = true
		}
		// Only the host gets the title dialog. Its result comes back as a SaveMessEvent with state
		// "title".
		tv_net_title.clickWithTrigger {
			//修改会议主题的按钮
			if (hostUserId!=null&&hostUserId==userId){
				val instance = ChangeTitleDailog.getInstance(this)
				instance!!.setShow()
			}
		}
		// The speaker state is applied first with the inverted flag, then the flag is flipped to
		// match.
		iv_net_horn.clickWithTrigger {
			//扬声器的点击事件
			setAudioStreamType(!loudly)
			loudly = !loudly
		}
		rc_meet_view.addOnScrollListener(object:RecyclerView.OnScrollListener(){
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				// Saves the first and last visible positions so that the idle handler can tell
				// which tiles are on screen.
				val layoutManager = recyclerView.layoutManager as LinearLayoutManager
				adapterNowPosition= layoutManager.findFirstVisibleItemPosition()//第一个可见的position
				adapterLastPosition=layoutManager.findLastVisibleItemPosition()//最后一个可见项目的位置

			}

			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				// With more than 4 tiles, streams outside the visible range lose audio and video.
				// For example, 6 tiles with positions 2 to 5 visible disable tiles 0 and 1 and
				// enable 2 to 5. With 4 or fewer tiles, all are enabled.
				if (newState==RecyclerView.SCROLL_STATE_IDLE){
					//=====这块做了优化,当视频数量大于4的时候我们实现需求(滑动屏幕当前页面不显示的，或者当前页面不想显示的
					// 我们，关闭对应的音频和视频)
					if (mVideoRendererList.size>4){
						for (index in 0 until mVideoRendererList.size){
							if(adapterNowPosition>index||adapterLastPosition<index){
								//关闭
								 mVideoRendererList[index].entries.forEach {
									 it.value.disableVideo()
									 it.value.disableAudio()
								 }

							}else{
								mVideoRendererList[index].entries.forEach {
									it.value.enableAudio()
									it.value.enableVideo()
								}
							}
						}
					}else{
						mVideoRendererList.forEach {
							it.entries.forEach {
								it.value.enableAudio()
								it.value.enableVideo()
							}
						}
					}
					//====优化到此处==============================
				}
			}
		})
	}

    /**
     * 操作栏出现动画
     */
    internal fun showContentShow() {
        // Every control slides from an offset of 300 (600 for the speed panel, 150 for the
        // chronometer) back to 0 together over 800 ms. hideContentShow runs the same moves in
        // reverse.
        isShow = true
        val ani = AnimatorSet()
        val ani1 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_title), "TranslationX", -300f, 0f)
        val ani2 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_num), "TranslationX", -300f, 0f)
        val ani3 = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_invite), "TranslationY", -300f, 0f)
        val ani4 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_more), "TranslationX", 300f, 0f)

        val ani15 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_open), "TranslationX", -300f, 0f)
        val ani5 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_close), "TranslationY", 300f, 0f)
        val ani6 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_cut), "TranslationY", 300f, 0f)
        val ani7 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_camera), "TranslationY", 300f, 0f)
        val ani8 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_say), "TranslationY", 300f, 0f)
        val ani9 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_horn), "TranslationY", 300f, 0f)
        val ani10 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_net_title), "TranslationY", -300f, 0f)
        val ani11 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_change), "TranslationY", -300f, 0f)
        val ani12 = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_net_speed), "TranslationX", -600f, 0f)
        val ani13 = ObjectAnimator.ofFloat(findViewById<Chronometer>(R.id.tv_up_time), "TranslationY", 150f, 0f)
        ani.playTogether(
            ani1, ani2, ani3, ani4,
            ani15, ani5, ani6, ani7,
            ani8, ani9, ani10, ani11,
            ani12, ani13
        )
        ani.duration = 800
        ani.start()
    }

    /**
     * 操作栏隐藏动画
     */
    internal fun hideContentShow() {
        // Mirror of showContentShow. The flag is cleared before the controls slide out.
        isShow = false
        val ani = AnimatorSet()
        val ani1 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_title), "TranslationX", 0f, -300f)
        val ani2 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_num), "TranslationX", 0f, -300f)
        val ani3 = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_invite), "TranslationY", 0f, -300f)
        val ani4 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_more), "TranslationX", 0f, 300f)

        val ani15 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_open), "TranslationX", 0f, -300f)
        val ani5 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_close), "TranslationY", 0f, 300f)
        val ani6 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_cut), "TranslationY", 0f, 300f)
        val ani7 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_camera), "TranslationY", 0f, 300f)
        val ani8 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_say), "TranslationY", 0f, 300f)
        val ani9 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_horn), "TranslationY", 0f, 300f)
        val ani10 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_net_title), "TranslationY", 0f, -300f)
        val ani11 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_change), "TranslationY", 0f, -300f)
        val ani12 = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_net_speed), "TranslationX", 0f, -600f)
        val ani13 = ObjectAnimator.ofFloat(findViewById<Chronometer>(R.id.tv_up_time), "TranslationY", 0f, 150f)
        ani.playTogether(
            ani1, ani2, ani3, ani4,
            ani15, ani5, ani6, ani7,
            ani8, ani9, ani10, ani11,
            ani12, ani13
        )
        ani.duration = 800
        ani.start()
    }

    private fun setAudioStreamType(speaker: Boolean) {
        // Speaker on uses MODE_NORMAL. Speaker off switches to earpiece mode and raises the
        // voice-call stream to its maximum with flags 0, so no volume UI is shown.
        if (speaker) {
            audioManager!!.isSpeakerphoneOn = true
            audioManager!!.mode = AudioManager.MODE_NORMAL
            findViewById<ImageView>(R.id.iv_net_horn).background = resources.getDrawable(R.mipmap.ic_net_horn)
        } else {
            audioManager!!.isSpeakerphoneOn = false
            findViewById<ImageView>(R.id.iv_net_horn).background = resources.getDrawable(R.mipmap.ic_net_horn_no)
            // From API 21 earpiece output uses MODE_IN_COMMUNICATION; older versions use
            // MODE_IN_CALL. Both set the same maximum voice-call volume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上听筒模式
                audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager!!.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    audioManager!!.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                    0
                )
            } else {
                //听筒模式
                audioManager!!.mode = AudioManager.MODE_IN_CALL
                audioManager!!.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    audioManager!!.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                    0
                )
            }
        }
    }

    /**
     * 分享会议
     */

    private fun createMeetingSuccessDialog(createResult: MeetingDetailBean) {
        // One ShareUtils is created lazily and reused on later taps, then shows the share dialog
        // for the loaded meeting detail.
        shareUtils = if (shareUtils == null) ShareUtils() else shareUtils
        shareUtils?.getInstance()
            ?.setContentView(R.layout.dialog_meeting_share)
            ?.dialogShow(this, createResult)
    }

    override fun getContentView(): Int {
        // audioManager is fetched here, before the layout is inflated, so it exists before any
        // speaker button press reaches setAudioStreamType.
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        return R.layout.activity_net_meet_in_view
    }

    override fun initTitleBar() {
        // Registers for network callbacks; a lost network ends in onDisConnect, which leaves the
        // meeting.
        NetworkManager.getDefault().setListener(this)
        //隐藏titleBar
        hintTitleBar()
        ButterKnife.bind(this)
        closeSwipeBack()
    }

    override fun initData() {
        // The "MEET" preference stays "true" until onDestroy clears it. The EventBus registration
        // here is also undone in onDestroy.
        mContext = this
        //标记为正在开会
        PrefUtils.putString("MEET","true")
        startDownTimer()
        //注册
        EventBus.getDefault().register(this)
        if (intent != null) {
            roomId = intent.getStringExtra("roomId")
            meetingId = intent.getStringExtra("meetingId")
            meetingName = intent.getStringExtra("meeting")
            companyId = intent.getStringExtra("companyId")
        }
        //初始化状态
        tv_yin.isSelected = true
        tv_video.isSelected = false
        // userId must be set before getSyncMeetingMess runs, because the detail handler compares
        // the host and attendee ids with it.
        userId = PrefUtils.getString("USER_ID", "")
        //获取数据-->拿到数据之后进行访问
        getSyncMeetingMess()
    }

    internal fun startDownTimer() {
        // The task runs at once and then every second until onDestroy cancels the timer.
        currentTimer = Timer()
        currentTimer!!.schedule(DownTimerTask(this), 0, 1000)
    }

    private fun initConferenceClient(url: List<String>){
        val mIceServers = arrayListOf<PeerConnection.IceServer>()
        // An entry with ";" is read as "uri;user:pass". For "turn:h:3478;u:p" the server uri is
        // "turn:h:3478", the username "u" and the password "p". The password is only the text
        // between the first and second colon after ";". Entries without ";" get empty credentials.
        url.forEach { e ->
            var ice: PeerConnection.IceServer? = null
            if (e.contains(";")) {
                Log.d("params-->name", e.split(";")[1].split(":")[0])
                ice = PeerConnection.IceServer.builder(e.split(";")[0])
                        .setUsername(e.split(";")[1].split(":")[0])
                        .setPassword(e.split(";")[1].split(":")[1]).createIceServer()
            } else {
                ice = PeerConnection.IceServer.builder(e).setUsername("").setPassword("")
                        .createIceServer()
            }
            mIceServers.add(ice!!)
        }
        val configuration = PeerConnection.RTCConfiguration(mIceServers)
        // Continual gathering keeps collecting ICE candidates after the first set, so network
        // changes can produce new candidates.
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        val connectionConfiguration = ConferenceClientConfiguration.builder().setRTCConfiguration(configuration).build()
        conferenceClient = ConferenceClient(connectionConfiguration)
        // Registering this activity routes stream, participant and disconnect callbacks to the
        // overrides below.
        conferenceClient?.addObserver(this)
    }

    //点击事件---控件们
    override fun showDataAgain(type: String?, chooseUserId: String) {
        // Dispatches the action keys coming from the menu and confirmation dialogs. chooseUserId
        // is read only by "net_data".
        when (type) {
            "net_change_zc" -> {
                val willHostUserId = willHostUserId
                changeZC(willHostUserId, "")
            }

            //静音
            "net_mute" -> {
                // The current allMuteStatus is sent and then flipped at once, while allMute itself
                // changes only on success. For example, after loading mute 0, the first press
                // sends 1 and the next press will send 0.
                if (hostUserId != "" && hostUserId == userId) {
                    allMute(allMuteStatus)
                    allMuteStatus = if (allMuteStatus != 0) 0 else 1
                } else {
                    showToast("非主持人无法进行全员静音")
                }
            }

            //点名
            "net_dm" -> {
                if (hostUserId == userId) {
                    // Roll call is allowed for any attendee count other than 1.
                    if (mList.size != 1) {
                        val i = Intent(this, RollCallActivity::class.java)
                        i.putExtra("meetingId", meetingId)
                        i.putExtra("hostId", hostUserId)
                        startActivity(i)
                    } else {
                        showToast("当前会议仅有一人,无法点名")
                    }
                } else {
                    showToast("非主持人无法发起点名")
                }
            }

            //举手
            "net_up" -> {
                    // Raising a hand only emits the "handsup" socket event; no server call or
                    // local state change happens here.
                    val jsonData = JSONObject()
                    try {
                        jsonData.put("userId", userId)
                        jsonData.put("meetingId", meetingId)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    socket.emit("handsup", jsonData)
            }

            //投票
            "net_vote" -> {
                val i = Intent(this, VoteListActivity::class.java)
                i.putExtra("meetingId", meetingId)
                i.putExtra("hostId", hostUserId)
                startActivity(i)
            }

            //文件
            "net_file" -> {
                val i = Intent(this, FileActivity::class.java)
                i.putExtra("meetingId", meetingId)
                i.putExtra("hostId", hostUserId)
                startActivity(i)
            }

            //数据
            "net_data" -> {
                // Shows the data panel, switches the statistics to audio and takes the
                // subscription of the stream whose "id" attribute equals chooseUserId. With no
                // match, the previous subscription stays.
                val linearLayout = findViewById<LinearLayout>(R.id.ll_data)
                //进行切换 --> 注意流的进行切换是只切换其中的人-->
                linearLayout.visibility = View.VISIBLE
                dataType = "audio"
                for ((key, value) in subscribeMap) {
                    if (key.attributes["id"] as String? == chooseUserId) {
                        subscription = value
                    }
                }
            }

            //加锁
            "net_lock" -> {
                if (hostUserId == userId) {
                    // A locked meeting (1) is unlocked by sending 0, and any other state sends 1.
                    lock(if (lockStatus != 0) 0 else 1)
                } else {
                    showToast("非主持人无法进行加锁")
                }
            }

            //签到
            "net_sign" -> {
                // Opened for a result with request code 0, passing the meeting's check-in status.
                val i = Intent(this, SignListActivity::class.java)
                i.putExtra("meetingId", meetingId)
                i.putExtra("hostId", hostUserId)
                i.putExtra("checkInStatus", meetingDetailBean.checkInStatus)
                startActivityForResult(i, 0)
            }

            "net_mess" -> {
                //聊天
                OutInRightDialog.getInstance(this).setCancelNewMess()
                // The chat group is hidden when the message list is visible and shown otherwise.
                // The adapter is rebuilt on every press and scrolled to the last message.
                val listView = findViewById<ListViewMaxHeight>(R.id.list_mess)
                if (listView.visibility == View.VISIBLE) {
                    findViewById<Group>(R.id.group).visibility = View.GONE
                } else {
                    findViewById<Group>(R.id.group).visibility = View.VISIBLE
                }
                netMessListAdapter = MessControlAdapter(this, mMessList, userId)
                findViewById<ListViewMaxHeight>(R.id.list_mess).adapter = netMessListAdapter
                findViewById<ListViewMaxHeight>(R.id.list_mess).setSelection(mMessList.size - 1)
            }

            //退出会议
            "net_exit" -> {
                // An empty purUserId makes disOutMeet treat the request as this user leaving and
                // call exit on success.
                purUserId = ""
                disOutMeet()
            }
            //设置
            "net_set" -> {
                val i = Intent(this, NetSetActivity::class.java)
                i.putExtra("meetingId", meetingId)
                i.putExtra("isOpen", false)
                startActivityForResult(i, 0)
            }
            //邀请
            "net_invite" -> {
                val i = Intent(this, InviteListActivity::class.java)
                i.putExtra("meetingId", meetingId)
                startActivity(i)
            }
            //关闭会议
            "net_exit_all" -> {
                deleteMeeting()
            }
        }
    }

    //点击事件---abb层布局
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseMember(chooseMemberEvent: ChooseMemberEvent) {
        // Handles actions from attendee-list rows. The row position is saved first so that later
        // success handlers can update the same mList entry.
        val useId = chooseMemberEvent.useId
        val state = chooseMemberEvent.state
        changePosition = chooseMemberEvent.position
        Log.d(TAG,  "$useId/$state/$changePosition")
        when (chooseMemberEvent.type) {
            "net_zc" -> {
                changeZC(useId, "")
            }
            "net_zc_out" -> {
                changeZC("", "out")
            } //静音---- 与没有主持人相关联
            "net_mute" -> {
                // During all-mute a non-host user is blocked here whether the row asks to mute or
                // to unmute.
                if (allMute == 1 && hostUserId != null && hostUserId != userId) {
                    showToast("静音模式下,无法开启麦克风")
                } else {
                    if (useId == userId) {
                        // For the current user a non-zero state means muted, so "0" is sent to
                        // unmute. The change goes through the server with the "ownList" path.
                        changeMkSay(useId,"mute",if (state != 0) "0" else "1","ownList")
                    } else {
                        // For another user only the local copy of that stream is changed, with no
                        // server call: state 0 becomes status 1, which mutes it.
                        setMute(useId,if (state == 0) 1 else 0,"mute")
                    }
                }
            }
            //写权限---参会人
            "net_write" -> {
                changJyMember(useId, "")
            }
            //踢出---参会人
            "net_out" -> {
                // Kicking reuses disOutMeet with the target id; on success only the attendee
                // dialog closes.
                purUserId = useId
                disOutMeet()
            }
            "net_camera" -> if (useId == userId) {
                changeMkSay(useId,"camera",if (state != 0) "0" else "1","ownList")
            } else {
                setMute(useId,if (state == 0) 1 else 0,"camera")
            }
        }
    }

    //点击事件---弹框
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseMember(saveMessEvent: SaveMessEvent) {
        // Overload for dialog saves. Only state "title" is handled, and it sends the entered text
        // to changTitleMember.
        when (saveMessEvent.state) {
            "title" -> {
                //修改会议title
                changTitleMember(saveMessEvent.code)
            }
        }
    }

    //视频播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPlayMember(videoPlayEvent: VideoPlayEvent) {
        // "open" switches to landscape, resumes the WebView paused by an earlier close, turns on
        // JavaScript, DOM storage and wide viewport, and loads the named video. "close" goes back
        // to portrait, pauses and hides it, and clears its history.
        when (videoPlayEvent.text) {
            "open" -> {
                val url = "http://video.example:3003/" + videoPlayEvent.name
                //翻转屏幕
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE //横屏
                web_video.visibility = View.VISIBLE
                // The "close" branch paused the WebView and its timers; they resume here.
                web_video.onResume()
                web_video.resumeTimers()
                val webSetAccess = web_video.settings
                //允许 Javascript 执行
                webSetAccess.javaScriptEnabled = true
                webSetAccess.pluginState = WebSettings.PluginState.ON
                webSetAccess.useWideViewPort = true
                webSetAccess.domStorageEnabled = true
                web_video.webChromeClient = WebChromeClient()
                web_video.webViewClient = object : WebViewClient() {
                    // The link is loaded into web_video here and true is returned, so links stay
                    // inside web_video.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                        web_video.loadUrl(url)
                        return true
                    }
                }
                web_video.loadUrl(url)
            }
            "close" -> {
                //翻转屏幕
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //竖屏
                val webSetAccess = web_video.settings
                // The no-cache mode set on close stays in effect for the next time the WebView
                // loads.
                webSetAccess.cacheMode = WebSettings.LOAD_NO_CACHE
                web_video.onPause()
                web_video.pauseTimers()
                web_video.clearHistory()
                web_video.visibility = View.GONE
            }
        }
    }

    //询问是否开启摄像头和麦克风后登录会议socket
    private fun loginSocket() {
        // The dialog is created once and reused. Answering "否" starts with the camera off
        // (ifCamera true) and passes false to meetLogin; "是" passes true.
        if (liveTipDialog == null) {
            liveTipDialog = LiveTipDialog()
        }
        liveTipDialog!!.setTip("是否开启摄像头和麦克风?", "two_true") {
            when (it) {
                "否" -> {
                    ifCamera = true
                    MySocket.getInstance().setHandler(mHandler).meetLogin(meetingId, "0", false)
                }
                "是" -> {
                    ifCamera = false
                    MySocket.getInstance().setHandler(mHandler).meetLogin(meetingId, "0", true)
                }
            }
        }
        liveTipDialog!!.show(supportFragmentManager,"开启")
    }

    @SuppressLint("SetTextI18n")
    private fun getSyncMeetingMess() {

        // The detail handler calls loginSocket first, then builds the conference client from the
        // server's ICE list. Afterwards it reads host, recorder, lock and mute state, starts the
        // chronometer and fills the titles.
        load(true, activity) {
            ServiceAPI.apiService.getMeetDetail(meetingId).await()
        }.thenGetData {
            loginSocket()
            if (it != null) {
                initConferenceClient(it.server.iceServers)
                it.host?.let {
                    hostUserId = it.id
                    findViewById<ImageView>(R.id.iv_change).visibility = if (hostUserId == userId) View.VISIBLE else View.GONE
                }
            }
            // Stops at the first meetingUsers entry with the current user's id and takes its
            // showData.
            loop@ for (data in it?.meetingUsers!!.indices) {
                if (it.meetingUsers!![data].id == userId) {
                    shareData = it.meetingUsers!![data].showData!!
                    break@loop
                }
            }
            if (it.recorder != null) {
                recorderId = it.recorder!!.id
            }
            lockStatus = it.lockStatus!!
            // The next "net_mute" press toggles the stored state: mute 0 gives allMuteStatus 1,
            // and any other mute value gives 0.
            allMuteStatus = if (it.mute != null && it.mute == 0) 1 else 0
            allMute = it.mute!!
            meetingStartTime = it.reserveStartTime
            nowTime = DateUtil.getTimeStame()
            // A meeting that started 90000 ms ago passes cutTime 90000, so the chronometer shows
            // 01:30. A start time still in the future counts from zero.
            if (nowTime > meetingStartTime) {
                cutTime = nowTime - meetingStartTime
                startTime(cutTime)
            } else {
                startTime(0)
            }
            Log.d("hostUserId", "--------------{$hostUserId------$shareData--$meetingStartTime---{$nowTime}------{$cutTime}---")

            meetingDetailBean = null
            meetingDetailBean = it
            // Type 1 and 2 have their own labels; any other type gets the third label.
            findViewById<TextView>(R.id.tv_title).text = when (it.type) {
                1 -> "网络会议"
                2 -> "互动培训"
                else -> "远程招聘"
            }
            findViewById<TextView>(R.id.tv_net_title).text = it.name
            findViewById<TextView>(R.id.tv_net_invite).text = getString(R.string.label_invite_code) + it.inviteCode
        }
    }

    private fun disOutMeet() {
        // ownOut is set only after the server accepts, so the socket disconnect that follows is
        // not treated as an error.
        load(true, activity) {
            ServiceAPI.apiService.outMeet(meetingId, purUserId).await()
        }.thenGetData {
            ownOut = true
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
            if (purUserId == "") {
                exit()
            } else {
                OutInDialog.getInstance(this).setCancel()
            }
        }
    }

    /**
     * The chronometer stops first, then the conference is left and the socket disconnected before
     * the activity finishes.
     */
    private fun exit() {
        findViewById<Chronometer>(R.id.tv_up_time).stop()
        conferenceClient?.leave()
        socket?.disconnect()
        finish()
    }

    private fun lock(status: Int) {
        // Flag 6 selects the lock operation, and lockStatus changes only when the server accepts.
        load(true, activity) {
            val para = mapOf(Pair("flag", 6), Pair("lockStatus", status))
            ServiceAPI.apiService.operateMeet(meetingId, para).await()
        }.thenGetData {
            lockStatus = status
        }
    }

    private fun deleteMeeting() {
        // On success this leaves the conference and finishes without disconnecting the socket
        // here; onDestroy calls MySocket disConnect.
        load(true, activity) {
            ServiceAPI.apiService.deleteMeetingAsync(meetingId, 1).await()
        }.thenGetData {
            ownOut = true
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
            conferenceClient?.leave()
            finish()
        }
    }

    private fun allMute(mute: Int) {
        // Flag 3 selects mute-all. allMute keeps its old value if the call fails.
        load(true, activity) {
            val map = mapOf(
                "flag" to 3,
                "mute" to mute
            )
            ServiceAPI.apiService.operateMeet(meetingId, map).await()
        }.thenGetData {
            this.allMute = mute
        }
    }

    private fun changJyMember(userId: String, showName: String) {
        load(true, activity) {
            // Flag 2 sets the recorder to the given user. showName is not used.
            val map = mapOf(
                "flag" to 2,
                "recorder" to userId
            )
            ServiceAPI.apiService.operateZC(meetingId, map).await()
        }.thenGetData {
            showToast("设置纪要人成功")
            OutInDialog.getInstance(this).setCancel()
        }
    }

    private fun changTitleMember(title: String) {
        // Flag 4 renames the meeting. The title view changes only after the server accepts.
        load(true, activity) {
            val map = mapOf(
                "flag" to 4,
                "name" to title
            )
            ServiceAPI.apiService.operateZC(meetingId, map).await()
        }.thenGetData {
            showToast("设置成功")
            ChangeTitleDailog.getInstance(this)!!.setCancel()
            findViewById<TextView>(R.id.tv_net_title).text = title
        }
    }

    private fun changeMkSay(userId: String, type: String, value: String, ownOther: String) {
        load(true, activity) {
            // value is "1" to turn off and "0" to turn on, sent as an Int under the "mute" or
            // "camera" key.
            val map = if (type == "mute") mapOf(
                "meetingId" to meetingId,
                "userId" to userId,
                "mute" to value.toInt()
            ) else mapOf(
                "meetingId" to meetingId,
                "userId" to userId,
                "camera" to value.toInt()
            )
            ServiceAPI.apiService.changeMkSay(map).await()
        }.thenGetData {
            // The "own" path (bottom bar) goes through audioStatus, which also updates this user's
            // mList entry. The "ownList" path (attendee row) updates mList at changePosition and
            // the ifMute and ifCamera flags directly.
            if (ownOther == "own") {
                if (type == "mute") {
                    if (value == "1") audioStatus(localStream!!, "close", "audio") else audioStatus(
                        localStream!!,
                        "open",
                        "audio"
                    )
                } else {
                    if (value == "1") audioStatus(localStream!!, "close", "video") else audioStatus(
                        localStream!!,
                        "open",
                        "video"
                    )
                }
            } else if (ownOther == "ownList") {
                OutInDialog.getInstance(this).setCancel()
                if (type == "mute") {
                    if (value == "1") {
                        findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say_no)
                        localStream!!.disableAudio()
                        ifMute = true
                        mList[changePosition].mute = 1
                    } else {
                        findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say)
                        localStream!!.enableAudio()
                        ifMute = false
                        mList[changePosition].mute = 0
                    }
                } else {
                    if (value == "1") {
                        localStream!!.disableVideo()
                        ifCamera = true
                        mList[changePosition].camera = 1
                        findViewById<ImageView>(R.id.iv_net_camera).background = resources.getDrawable(R.mipmap.ic_net_camera_no)
                    } else {
                        localStream!!.enableVideo()
                        ifCamera = false
                        mList[changePosition].camera = 0
                        findViewById<ImageView>(R.id.iv_net_camera).background = resources.getDrawable(R.mipmap.ic_net_camera)
                    }

                }
            }
        }
    }

    /**
     * Changes the icon and the stream, then updates the first mList entry whose userId equals the
     * activity's userId. For "close" on "audio" that entry gets mute 1.
     */
    private fun audioStatus(
        stream: Stream,
        status: String,
        aOrV: String
    ) {
        when (aOrV) {
            "audio" -> when (status) {
                "open" -> {
                    findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say)
                    //开启音频
                    stream.enableAudio()
                    for (k in mList.indices) {
                        if (userId == mList[k].userId) {
                            mList[k].mute = 0
                            break
                        }
                    }
                }
                "close" -> {
                    findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say_no)
                    //关闭音频
                    stream.disableAudio()
                    for (k in mList.indices) {
                        if (userId == mList[k].userId) {
                            mList[k].mute = 1
                            break
                        }
                    }
                }
            }
            "video" -> when (status) {
                "open" -> {
                    //开启视频
                    stream.enableVideo()
                    findViewById<ImageView>(R.id.iv_net_camera).background = resources.getDrawable(R.mipmap.ic_net_camera)
                    for (k in mList.indices) {
                        if (userId == mList[k].userId) {
                            mList[k].camera = 0
                            break
                        }
                    }
                }
                "close" -> {
                    //关闭视频
                    stream.disableVideo()
                    findViewById<ImageView>(R.id.iv_net_camera).background = resources.getDrawable(R.mipmap.ic_net_camera_no)
                    for (k in mList.indices) {
                        if (userId == mList[k].userId) {
                            mList[k].camera = 1
                            break
                        }
                    }
                }
            }
        }
    }

    private fun setMute(userId: String, status: Int, type: String) {
        // A user whose last camera flag is 1 is refused for both the mute and the camera type.
        if (cameraStatusMap.containsKey(userId)) {
            if (cameraStatusMap[userId] == 1) {
                showToast("该成员已关闭摄像头,无法打开")
                return
            }
        }
        OutInDialog.getInstance(this).setCancel()
        // Iterates over a copy taken under the lock, so the lock is not held while streams change.
        // Every stream whose "id" attribute matches is changed, and each match writes to mList at
        // changePosition.
        for ((_, value) in synchronized(this) { remoteStreamMap.toList() }) {
            if (value.attributes["id"] as String? == userId) {
                if (type == "mute" && status == 0) {
                    //取消静音
                    value.enableAudio()
                    mList[changePosition].mute = 0
                } else if (type == "mute" && status == 1) {
                    //静音
                    value.disableAudio()
                    mList[changePosition].mute = 1
                } else if (type == "camera" && status == 0) {
                    //开启摄像头
                    value.enableVideo()
                    mList[changePosition].camera = 0
                } else if (type == "camera" && status == 1) {
                    //禁用视频
                    value.disableVideo()
                    mList[changePosition].camera = 1
                }
            }
        }
    }

    /**
     * 语音开关回调
     */
    override fun allGetMute(mute: Int) {
        // Without a local stream, only the mic step is skipped.
        val stream: LocalStream? = localStream
        //  如果是主持人则不进行此设置
        if (hostUserId != null && hostUserId == userId) {
            return
        }
        // The host returns earlier, unaffected. Mute 0 only clears allMute and leaves the
        // microphone off. Mute 1 disables the local audio, marks every attendee muted and sets
        // ifMute.
        if (mute == 0) {
            allMute = 0
        } else {
            findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say_no)
            stream?.disableAudio()
            for (k in mList.indices) {
                mList[k].mute = 1
            }
            allMute = 1
            ifMute = true
        }
    }

    /**
     * 更改主持人
     */
    private fun changeZC(willHostUserId: String, type: String) {
        // Flag 1 sets the host. The "net_zc_out" action passes an empty id, which clears the host.
        load(true, activity) {
            val hashMap: Map<String, Any> = mapOf("flag" to 1, "host" to willHostUserId)
            val deferred = ServiceAPI.apiService.operateZC(meetingId, hashMap)
            deferred.await()
        }.thenGetData {
            // The local host id changes only when no host was known or the host was cleared. For
            // example, giving up the host sets hostUserId to "" and hides iv_change.
            if (hostUserId == "" || willHostUserId == "") {
                hostUserId = willHostUserId
                findViewById<ImageView>(R.id.iv_change).visibility = if (hostUserId == userId) View.VISIBLE else View.GONE
            }
            // Only a call with an empty type closes the confirmation dialog; "out" leaves it
            // alone. The attendee dialog is closed either way.
            if (type == "") {
                SureChooseDialog.getInstance(this@NetMeetingInActivity).setCancel()
            }
            OutInDialog.getInstance(this@NetMeetingInActivity).setCancel()
        }
    }

    override fun showRollDialog(expire: Int) {
        // No dialog is shown once the activity is finishing. The countdown comes from expire, and
        // confirming calls signListener.
        if (!isFinishing) {
            UpHandDialog.getInstance(this)
                .setDownTime(expire)
                .setSignListener(this)
                .setShow("")
        }
    }

    override fun signListener() {
        // Reports this user as present for the roll call, then closes the dialog on success.
        load(true, activity) {
            val deferred = ServiceAPI.apiService.addRollAsync(meetingId)
            deferred.await()
        }.thenGetData {
            showToast("点名成功")
            UpHandDialog.setCancel()
        }
    }

    override fun socketLogin() {
        // The first socket login starts the chain: create a room named after the meeting with no
        // views, then asynToken, then the attendee list, permissions and conference join.
        if (!loginAlways) {
            loginAlways = true
            val hashMap: Map<String, Any> = mapOf("views" to arrayOf<String>())
            load(true, activity) {
                val hashMapRoom: Map<String, Any> = mapOf("name" to meetingId, "options" to hashMap)
                val deffered = ServiceAPI.apiService.createRoom(hashMapRoom)
                deffered.await()
            }.thenGetData {
                if (it != null) {
                    asynToken(it._id)
                }
            }
        }
    }

    private fun asynToken(_id: String) {
        // Requests a presenter token for the created room. The username falls back to the default
        // text when no user id is stored.
        load(true, activity) {
            val hashMap: Map<String, Any> = mapOf(
                "role" to "presenter",
                "username" to PrefUtils.getString("USER_ID", "蜻蜓用户"),
                "room" to _id,
                "meetingId" to meetingId
            )
            val deferred = ServiceAPI.apiService.createToken(hashMap)
            deferred.await()
        }.thenGetData {
            // The token is stored before requestPermissions, because initSessionPublisher joins
            // with it.
            token = it.toString()
            getInMeetList()
            requestPermissions()
        }
    }

    /**
     * 主持人id
     */
    override fun backHostUserId(hostId: String?) {
        // Only the switch button's visibility follows the reported host; hostUserId is not changed
        // here.
        findViewById<ImageView>(R.id.iv_change).visibility = if (hostId == userId) View.VISIBLE else View.GONE
    }

    override fun cancelVote() {
        voteDialog?.dismiss()
    }

    /**
     * 参会人列表
     */
    override fun getInMeetList() {
        load(true, activity) {
            ServiceAPI.apiService.inlineList(meetingId).await()
        }.thenGetData {
            it?.let {
                // Shows the online count over the meeting limit, for example "3/10".
                findViewById<TextView>(R.id.tv_num).text = it.size.toString() + "/" + meetingDetailBean.limitUsers
                mList.clear()
                mList.safeAddAll(it)
                //如果参会人包含自己，把自己调到第一位
                for (i in mList.indices) {
                    // Every match is swapped into index 0. With one entry for the current user at
                    // index 3, that entry moves to 0 and the old first entry takes index 3.
                    if (mList[i].userId == userId) {
                        Collections.swap(mList, 0, i)
                    }
                }
            }
            // Takes the current user's name and branch from the first matching entry and shows the
            // name on the speed panel.
            for (i in mList.indices) {
                if (userId != null && userId != "" && userId == mList[i].userId) {
                    ownName = mList[i].name
                    ownBranch = mList[i].branch
                    findViewById<TextView>(R.id.tv_net_speed_name).text = ownName.toString()
                    break
                }
            }
            // Rebuilds the camera status map now that the attendee list is fresh.
            setCameraMap()
        }
    }

    internal fun setCameraMap() {
        synchronized(this) {
            // Works only when the stream count equals the attendee count, for example 4 and 4;
            // otherwise nothing changes. A non-zero camera flag marks that user's stream
            // "inactive".
            if (remoteStreamMap.size == mList.size) {
                for (entry in remoteStreamMap.entries) {
                    val (_, value) = entry
                    for (item in mList) {
                        if (value.attributes["id"] == item.userId) {
                            streamStatusMap[value] = if (item.camera != 0) "inactive" else "active"
                        }
                    }
                }
            }
        }
    }

    override fun startVote(data: JSONObject?) {
        if (!isFinishing) {
            // While forShow is set, an incoming vote is stored in voteData and flagged in ifVote
            // instead of shown. A later vote replaces the stored one until onResume shows it.
            if (forShow) {
                ifVote = true
                voteData = data

            } else {
                // An open vote dialog is dismissed before a new one is built with the incoming
                // data.
                voteDialog?.dismiss()
                voteDialog = VoteDialog.getInstance(this)
                voteDialog?.let {
                    it.setData(data!!)
                    it.show(supportFragmentManager, "投票")
                }
            }
        }
    }


    override fun changeCameraListData(userId: String?, camera: Int) {
        // The flag is stored even when no tile matches, so setMute can refuse that user later.
        cameraStatusMap[userId!!] = camera
        for ((i, rendererMap) in mVideoRendererList.withIndex()) {
            for ((_, value) in rendererMap) {
                if (value.attributes["id"] == userId) {
                    // Camera 0 enables the video and marks the stream active, camera 1 disables
                    // and marks it inactive, and other values only get stored.
                    when (camera) {
                        0 -> {
                            value.enableVideo()
                            thisStreamStatus="active"
                            streamStatusMap[value]="active"
                        }
                        1 -> {
                            thisStreamStatus="inactive"
                            streamStatusMap[value]="inactive"
                            value.disableVideo()
                        }
                    }
                    // Redraws only the changed tile so that its adapter can show the new status.
                    videoRendereradapter?.notifyItemChanged(i)
                }

            }
        }

    }



    /**
     * 展示白板
     */
    override fun userWhiteBoard(obj1: JSONObject?, type: String?) {
        // Nothing happens while a screen share is on screen.
        if (viewsScreen.size != 0) {
            return
        }
        when (type) {
            "file" -> {
                findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.VISIBLE
                // A "file" event reads the image from data.data.image. A "close" event hides the
                // file board, and any other type reads it from data.image.
                val jsonObject = obj1?.getJSONObject("data")
                val jsonObject1 = jsonObject?.getJSONObject("data")
                val str = jsonObject1?.getString("image")
                // Only the first board event shows the message, makes the board visible and turns
                // to landscape. Later events only replace the image.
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

                // The text after the first comma is Base64-decoded into a bitmap, as with a data
                // URI such as "data:image/png;base64,...".
                val split = str?.split(",")
                val bytes = Base64.decode(split?.get(1), Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                findViewById<ImageView>(R.id.iv_file_board).setImageBitmap(bitmap)
            }
            "close" -> {
                findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_white_board).background.alpha = 255
            }
            else -> {
                if (findViewById<RelativeLayout>(R.id.rl_file_board).visibility == View.GONE) {
                    findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
                }
                val jsonObject = obj1?.getJSONObject("data")
                val str = jsonObject?.getString("image")
                if (!isWhiteBoard) {
                    isWhiteBoard = true
                    showToast(obj1?.getString("msg"))
                    findViewById<ImageView>(R.id.iv_white_board).visibility = View.VISIBLE
                    // The board background is made opaque only when no file board covers it.
                    if (findViewById<RelativeLayout>(R.id.rl_file_board).visibility == View.GONE) {
                        findViewById<ImageView>(R.id.iv_white_board).background.alpha = 255
                    }
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
                }
                val split = str?.split(",")
                val bytes = Base64.decode(split?.get(1), Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                findViewById<ImageView>(R.id.iv_white_board).setImageBitmap(bitmap)
            }
        }
    }

    /**
     * 关闭白板
     */
    override fun closeWhiteBoard() {
        // Skipped during a screen share. Otherwise the board is reset and the screen goes back to
        // portrait.
        if (viewsScreen.size != 0) {
            return
        }
        findViewById<ImageView>(R.id.iv_white_board).background.alpha = 255
        findViewById<ImageView>(R.id.iv_white_board).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//竖屏
        isWhiteBoard = false
        findViewById<RelativeLayout>(R.id.ll_meet_view).requestLayout()
        // The grid is rebuilt 200 ms later, after the orientation change and layout request.
        Handler().postDelayed(Runnable { showLayout() }, 200)
    }

    override fun clickBack(name: String, mobile: String) {
        // Only name and mobile come from the dialog; sex, tel and email are sent empty.
        load(true, activity) {
            var map = mapOf("meetingId" to meetingId, "name" to name, "sex" to "", "tel" to "", "mobile" to mobile, "email" to "")
            ServiceAPI.apiService.addSign(map).await()
        }.thenGetData {
            showToast("签到成功")
            SignDialog.setCancel()
        }
    }

    override fun NewMess(msg: String) {
        try {
            // A message needs data.avatar, message, name, id and time; a missing field skips the
            // whole message through the JSONException branch.
            val jSONObject = JSONObject(msg)
            val jSONObject1 = jSONObject.getJSONObject("data")
            val avatar = jSONObject1.getString("avatar")
            val message = jSONObject1.getString("message")
            val name = jSONObject1.getString("name")
            val id = jSONObject1.getString("id")
            val time = jSONObject1.getLong("time")
            // Only messages from other users raise the new-message mark in the menu.
            if (id != userId) {
                OutInRightDialog.getInstance(this).setNewMess()
            }
            mMessList.add(MessListBean(avatar, id, message, name, time))
            if (netMessListAdapter !== null) {
                netMessListAdapter!!.notifyDataSetChanged()
                findViewById<ListViewMaxHeight>(R.id.list_mess).setSelection(mMessList.size - 1)
            }
            // The input box is cleared when this user's own message comes back; other users'
            // messages leave an unsent text in place.
            if (id == userId) findViewById<EditText>(R.id.et_input).setText("")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //退出
    override fun outMember() {
        // ownOut is set first, so the socket disconnect below does not trigger the
        // connection-error exit.
        ownOut = true
        if (conferenceClient != null)
            conferenceClient!!.leave()

        socket.disconnect()
        finish()
    }

    override protected fun changeTitle(title: String?) {
        findViewById<TextView>(R.id.tv_net_title).setText(title)
    }

    private fun startTime(base: Long) {
        // Subtracting the elapsed time from elapsedRealtime makes the chronometer start at that
        // offset instead of at zero.
        findViewById<Chronometer>(R.id.tv_up_time).setBase(SystemClock.elapsedRealtime() - base)
        findViewById<Chronometer>(R.id.tv_up_time).setFormat("%s")
        findViewById<Chronometer>(R.id.tv_up_time).start()
    }

    /**
     * EasyPermissions calls this method again through the 124 annotation once the request is
     * granted. That works because onRequestPermissionsResult forwards the result.
     */
    @AfterPermissionGranted(124)
    private fun requestPermissions() {
        val permissions = arrayOf(
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // When all five permissions are already held, the conference is joined at once.
        if (EasyPermissions.hasPermissions(applicationContext, *permissions)) initSessionPublisher()
        else EasyPermissions.requestPermissions(this, getString(R.string.rationale_video_app),
            124, *permissions)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Needed so that EasyPermissions sees the answer and can call requestPermissions again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun initSessionPublisher() {
        // Needs conferenceClient from getSyncMeetingMess and token from asynToken; this method is
        // reached only after asynToken has stored the token.
        conferenceClient!!.join(token, InitSessionPublisherCallback(this))
    }

    fun getStatsMess() {
        // Any running stats timer is cancelled first, so only one poll runs. The new one fires at
        // once and then every 5000 ms on the timer's own thread.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                getStats()
            }
        }, 0L, STATS_INTERVAL_MS)
    }

    private fun getStats() {
        // The publication is polled only while there is no subscription. When both exist, only the
        // subscription's statistics are shown.
        if (subscription == null) {
            if (publication != null)
                publication!!.getStats(object : ActionCallback<RTCStatsReport> {
                    override fun onSuccess(result: RTCStatsReport?) {
                        updataDataWindow(result, true)
                    }

                    override fun onFailure(error: OwtError) {
                    }
                })
        }
        if (subscription != null)
            subscription!!.getStats(object : ActionCallback<RTCStatsReport> {
                override fun onSuccess(result: RTCStatsReport?) {
                    updataDataWindow(result, false)
                }

                override fun onFailure(error: OwtError) {
                }
            })
    }

    //刷新音视频统计信息
    private fun updataDataWindow(report: RTCStatsReport?, outbound: Boolean) {
        // Runs on a callback thread and reads only the rtp and track rows that match dataType. For
        // example, 625000 bytes in one 5000 ms interval gives 625000*8/5000 = 1000 kbps, and 75
        // new frames give 75*1000/5000 = 15 fps.
        var codecId: String? = null
        var bytesDelta = 0L
        var frameRate = 0L
        var width = 0L
        var height = 0L
        report!!.statsMap.values.forEach {
            // Outbound rows carry bytesSent and framesEncoded, and inbound rows carry
            // bytesReceived and framesDecoded. The matching previous totals are updated so the
            // next report measures only its own interval.
            if (it.type.equals(if (outbound) "outbound-rtp" else "inbound-rtp")) {
                if (it.members["mediaType"] == "video" && dataType.equals("video")) {
                    codecId = it.members["codecId"] as String
                    if (outbound) {
                        val bytesSent = it.members["bytesSent"] as BigInteger
                        bytesDelta = bytesSent.toLong() - lastBytesSent.toLong()
                        lastBytesSent = bytesSent
                    } else {
                        val bytesReceived = it.members["bytesReceived"] as BigInteger
                        bytesDelta = bytesReceived.toLong() - lastBytesReceived.toLong()
                        lastBytesReceived = bytesReceived
                    }
                    if (outbound) {
                        val framesEncoded = it.members["framesEncoded"] as Long
                        frameRate = (framesEncoded - lastFrameEncoded) * 1000 / STATS_INTERVAL_MS
                        lastFrameEncoded = framesEncoded
                    } else {
                        val framesDecoded = it.members["framesDecoded"] as Long
                        frameRate = (framesDecoded - lastFrameDecoded) * 1000 / STATS_INTERVAL_MS
                        lastFrameDecoded = framesDecoded
                    }
                }
                if (it.members["mediaType"] == "audio" && dataType.equals("audio")) {
                    codecId = it.members["codecId"] as String
                    if (outbound) {
                        val bytesSent = it.members["bytesSent"] as BigInteger
                        bytesDelta = bytesSent.toLong() - lastBytesSent.toLong()
                        lastBytesSent = bytesSent
                    } else {
                        val bytesReceived = it.members["bytesReceived"] as BigInteger
                        bytesDelta = bytesReceived.toLong() - lastBytesReceived.toLong()
                        lastBytesReceived = bytesReceived
                    }
                    // Audio rows report no frame rate.
                    frameRate = 0
                }
            }

            // Track rows give the video resolution. Audio rows set it to 0x0, and a missing width
            // or height becomes 0.
            if (it.type.equals("track")) {
                if (it.members["kind"] == "video" && dataType.equals("video")) {
                    width = it.members["frameWidth"] as Long? ?: 0
                    height = it.members["frameHeight"] as Long? ?: 0
                }
                if (it.members["kind"] == "audio" && dataType.equals("audio")) {
                    width = 0
                    height = 0
                }
            }
        }
        var codec: String? = null
        if (codecId != null) {
            // The codec id from the rtp row points to a codec entry in the same report, whose
            // mimeType is shown. Without a codec id the codec shows as empty.
            val codecStats = report.statsMap[codecId] as RTCStats

            codec = codecStats.members["mimeType"] as String
        } else codec = ""
        val statsReport = """
            ${if (outbound) "\n--- OUTBOUND ---" else "\n--- INBOUND ---"}
            Codec: ${codec}
            Resolution: ${width}x$height
            Bitrate: ${bytesDelta * 8 / STATS_INTERVAL_MS}kbps
            FrameRate: ${frameRate}
            """.trimIndent()

        // TextViews may only be changed on the main thread, so the text is posted there from the
        // callback thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                findViewById<TextView>(R.id.tv_net_speed).setText((bytesDelta * 8 / STATS_INTERVAL_MS).toString() + "kbps")
                findViewById<TextView>(R.id.stats_in).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.stats_in).setText(statsReport)
            }
        })
    }

    fun getParameterByRemoteStream(remoteStream: RemoteStream) {
        // Collects the stream's subscribable video codecs. Each publication setting then replaces
        // them with its own codec, so the last setting wins. For example, capabilities VP8 and
        // H264 with an H264 publication end as [H264].
        var codecList = ArrayList<String>()
        var ridList = ArrayList<String>()
        for (videoCodecCapability in remoteStream.extraSubscriptionCapability
            .videoSubscriptionCapabilities.videoCodecs) {
            codecList.add(videoCodecCapability.name.name)
            videoCodecMap.put(remoteStream.id(), codecList)
        }
        for (videoPublicationSettings in remoteStream.publicationSettings
            .videoPublicationSettings) {
            if (videoCodecMap.containsKey(remoteStream.id()))
                videoCodecMap.put(remoteStream.id(),
                    listOf(videoPublicationSettings.codec.name.name))
            else {
                codecList.add(videoPublicationSettings.codec.name.name)
                videoCodecMap.put(remoteStream.id(), codecList)
            }
            if (videoPublicationSettings.rid != null) {
                ridList.add(videoPublicationSettings.rid!!)
            }
        }
        // Simulcast rids are saved only when at least one publication setting has one.
        if (ridList.size !== 0) {
            simulcastStreamMap.put(remoteStream.id(), ridList)
        }
    }

    internal fun startPublish() {
        var width = 0
        var height = 0
        var fps = 0

        // 分辨率格式为 "宽*高"
        when (meetingDetailBean.sharpness) {
            // Profiles 1, 2 and 3 are fluent, SD and HD. A resolution such as "640*480" gives
            // width 640 and height 480. Any other sharpness leaves 0x0 at 0 fps and the old
            // bitrate.
            1 -> {
                width = meetingDetailBean.server.fluent.resolution.split("*").get(0).toInt()
                height = meetingDetailBean.server.fluent.resolution.split("*").get(1).toInt()
                fps = meetingDetailBean.server.fluent.frameRate
                bitrate = meetingDetailBean.server.fluent.bitrate
            }
            2 -> {
                width = meetingDetailBean.server.SD.resolution.split("*").get(0).toInt()
                height = meetingDetailBean.server.SD.resolution.split("*").get(1).toInt()
                fps = meetingDetailBean.server.SD.frameRate
                bitrate = meetingDetailBean.server.SD.bitrate
            }
            3 -> {
                width = meetingDetailBean.server.HD.resolution.split("*").get(0).toInt()
                height = meetingDetailBean.server.HD.resolution.split("*").get(1).toInt()
                fps = meetingDetailBean.server.HD.frameRate
                bitrate = meetingDetailBean.server.HD.bitrate
            }
        }
        // The capturer must exist before the LocalStream is built on top of it.
        capturer = OwtVideoCapturer.create(width, height, fps, true, true)

        localStream = LocalStream(capturer, MediaConstraints.AudioTrackConstraints())
        runOnUiThread(object : Runnable {
            override fun run() {
                // ifCamera true means the user chose to start without media, so both video and
                // audio start off and ifMute matches. Otherwise both start on.
                if (ifCamera) {
                    localStream?.disableVideo()
                    localStream?.disableAudio()
                    ifMute = true
                    findViewById<ImageView>(R.id.iv_net_say).setBackground(resources.getDrawable(R.mipmap.ic_net_say_no))
                    findViewById<ImageView>(R.id.iv_net_camera).setBackground(resources.getDrawable(R.mipmap.ic_net_camera_no))
                } else {
                    localStream?.enableVideo()
                    localStream?.enableAudio()
                    ifMute = false
                    findViewById<ImageView>(R.id.iv_net_say).setBackground(resources.getDrawable(R.mipmap.ic_net_say))
                    findViewById<ImageView>(R.id.iv_net_camera).setBackground(resources.getDrawable(R.mipmap.ic_net_camera))
                }

            }
        })
        //本地流属性里本人name和id
        val attr = hashMapOf("name" to PrefUtils.getString("NAME", "app用户"), "id" to userId,
                "user_id" to userId, "companyId" to companyId, "meetingId" to meetingId,
                "type" to "normal")

        // Other clients' "id" attribute is what this class matches against attendee userIds,
        // "name" fills viewsName, and "type" is checked against "screen" in requestLayoutView.
        localStream?.setAttributes(attr)
        // The renderer is created and the publish action invoked on the main thread, after the
        // attributes are set.
        rendererBean = RendererBean()
        // StartPublishAction attaches the local renderer and publishes the stream.
        rendererBean?.nameBack = StartPublishAction(this)
        runOnUiThread(object : Runnable {
            override fun run() {
                localRenderer = initRenderer()
                rendererBean?.name = localRenderer
                rendererBean?.nameBack?.invoke()
            }
        })
    }

    /**
     * Number of participants reported when the conference was joined.
     */
    internal fun getParticipant(): Int {
        return participants.size
    }

    /**
     * Uses the shared EGL context from CommonModule, mirrors by default for the front camera and
     * fits the frame without cropping. Media overlay Z order draws it above other video surfaces.
     */
    internal fun initRenderer(): SurfaceViewRenderer? {
        fullRenderer = SurfaceViewRenderer(this)
        fullRenderer?.init(CommonModule.rootEglBase?.eglBaseContext, null)
        fullRenderer?.setMirror(true)
        fullRenderer?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        fullRenderer?.setEnableHardwareScaler(true)
        fullRenderer?.setZOrderMediaOverlay(true)

        return fullRenderer
    }


    //转发模式订阅流   remoteStream要订阅的流  videoCodec转发模式下要获取的媒体编码  rid对应的标识符
    fun subscribeForward(remoteStream: RemoteStream, videoCodec: String, rid: String?, audio: Boolean) {
        //设置订阅的视频参数
        var vBuilder: SubscribeOptions.VideoSubscriptionConstraints.Builder
        vBuilder = SubscribeOptions.VideoSubscriptionConstraints.builder()

        // Codec names outside VP8, VP9, H264 and H265 fall back to H264.
        when (videoCodec) {
            "VP8" -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.VP8))
            "VP9" -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.VP9))
            "H264" -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.H264))
            "H265" -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.H265))
            else -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.H264))
        }

        // A rid selects one simulcast layer; with null the default layer is used.
        if (rid != null) {
            vBuilder.setRid(rid)
        }
        val vSubConstraints = vBuilder.build()
        //设置订阅的音频参数
        var audioConstraints = SubscribeOptions.AudioSubscriptionConstraints.builder()
                .addCodec(AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
                .addCodec(AudioCodecParameters(MediaCodecs.AudioCodec.PCMU))
                .build()

        // The first flag subscribes audio only when the caller asks for it; video is always
        // subscribed. Audio may use OPUS or PCMU.
        var subOptions = SubscribeOptions.builder(audio, true)
                .setAudioOption(audioConstraints)
                .setVideoOption(vSubConstraints)
                .build()

        // SubscribeForwardCallback records the subscription, renders the stream and lays it out.
        conferenceClient!!.subscribe(remoteStream, subOptions, SubscribeForwardCallback(this, remoteStream))

    }


    /**
     * Uses the bitrate chosen in startPublish; called before that, the bitrate is still 0.
     */
    internal fun setPublishOptions(): PublishOptions {
        val videoParameters = VideoEncodingParameters(VideoCodecParameters(MediaCodecs.VideoCodec.VP8), bitrate)

        val builder = PublishOptions.builder().addVideoParameter(videoParameters)
        return builder.build()
    }

    /**
     * Runs on the main thread. For every tile whose stream id matches, the "field" and "value" of
     * the update decide the change: "audio.status" toggles audio, "video.status" toggles video and
     * redraws that tile.
     */
    override fun onStreamUpdated(id: String?, updateInfo: JSONObject?) {
        Log.d("xx1111", id.toString())
        runOnUiThread(object : Runnable {
            override fun run() {
                var mark: String?
                var obj: String?
                for ((i, renderer) in mVideoRendererList.withIndex()) {
                    for ((_, value) in renderer) {
                        if (value.id() == id) {
                            mark = updateInfo?.getString("field")
                            obj = updateInfo?.getString("value")
                            when (mark) {
                                "audio.status" -> if(obj=="active"){
                                    value.enableAudio()
                                }else{
                                    value.disableAudio()
                                }
                                "video.status" ->{
                                    if(obj=="active"){
                                        thisStreamStatus="active"
                                        streamStatusMap[value] = "active"
                                        value.enableVideo()
                                    }else{
                                        thisStreamStatus="inactive"
                                        streamStatusMap[value] = "inactive"
                                        value.disableVideo()
                                    }

                                    videoRendereradapter?.notifyItemChanged(i)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onStreamAdded(remoteStream: RemoteStream?) {
        // Observer callbacks may arrive off the main thread. The UI work below is posted with
        // runOnUiThread, while the map writes use the lock.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Log.d(TAG_STREAM, "主线程")
        }
        runOnUiThread(object : Runnable {
            override fun run() {
                Log.d(TAG_STREAM, "onStreamAdded")
            }
        })


        remoteStreamIdList.add(remoteStream!!.id())

        // New streams start with audio and video off; later changes turn them on, such as the
        // scroll handler, camera events or stream updates.
        remoteStream.disableAudio()
        remoteStream.disableVideo()
        synchronized(this) {
            remoteStreamMap.put(remoteStream.id(), remoteStream)
        }
        // Refreshes camera states, then reads codecs, because onStreamAdded needs videoCodecMap
        // filled before subscribing.
        setCameraMap()
        getParameterByRemoteStream(remoteStream)
        // The stream published by this client only triggers a relayout and is not subscribed.
        if (publicationId == remoteStream.id()) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    showLayout()
                }
            })
        }
        if (publicationId != remoteStream.id()) {
            remoteStreamArrMap.put(remoteStream.id(), remoteStream.attributes)
            val videoCodecList: List<String>? = videoCodecMap.get(remoteStream.id())
            runOnUiThread(object : Runnable {
                override fun run() {
                    // Audio is subscribed only when the publication has audio settings. Both cases
                    // take the first codec from videoCodecMap.
                    if (remoteStream.publicationSettings.audioPublicationSettings != null) {
                        subscribeForward(remoteStreamMap[remoteStream.id()]!!, videoCodecList!![0], null, true)
                    } else {
                        subscribeForward(remoteStreamMap[remoteStream.id()]!!, videoCodecList!![0], null, false)
                    }
                }
            })

        }

        // StreamAddedObserver is registered last, after the stream is stored and its subscription
        // started.
        remoteStream.addObserver(StreamAddedObserver(this, remoteStream))
    }

    internal fun requestLayoutView(remoteStream: RemoteStream) {
        // During a screen share only a stream with type "screen" goes on. It ends the share
        // layout: portrait, the grid shown again and the share container cleared.
        if (viewsScreen.size != 0) {
            if (remoteStream.attributes.get("type") != "screen") {
                return
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            findViewById<Group>(R.id.group1).visibility = View.VISIBLE
            viewsScreen.clear()
            findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
            findViewById<RelativeLayout>(R.id.ll_meet_view).requestLayout()
            findViewById<RecyclerView>(R.id.rc_meet_view).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.ll_meet_view).visibility = View.GONE
        }
        // The grid is rebuilt 200 ms later, after the layout changes above.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                showLayout()
            }
        }, 200)
    }

    /**
     * Only logs on the main thread; the participants list is not changed here.
     */
    override fun onParticipantJoined(participant: Participant?) {
        runOnUiThread(object : Runnable {
            override fun run() {
                Log.d(TAG_STREAM, "onParticipantJoined")
            }
        })
    }

    override fun onMessageReceived(message: String?, from: String?, to: String?) {
        runOnUiThread(object : Runnable {
            override fun run() {
                Log.d(TAG_STREAM, "onMessageReceived")
            }
        })
    }

    override fun onServerDisconnected() {
        // The stats timer stops first, then the capturer and local stream are released.
        // Subscription state and the stream maps are cleared.
        timer?.cancel()
        timer = null
        if (capturer != null) {
            // An exception from stopCapture is only printed, so dispose still runs.
            try {
                capturer!!.stopCapture()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            capturer!!.dispose()
            capturer = null
        }
        if (localStream != null) {
            localStream!!.dispose()
            localStream = null
        }
        publication = null
        subscription = null
        stream2Sub = null
        remoteStreamIdList.clear()
        remoteStreamMap.clear()
    }

    fun setVideoAdapter(){
        // One column holding only the single-stream list.
        videoRendereradapter=null
        videoRendereradapter=VideoAdapter(this,mVideoOneRendererList)
        val layoutManager = GridLayoutManager(this, 1)
        val rcMeetView = findViewById<RecyclerView>(R.id.rc_meet_view)
        // Change animations are turned off, so notifyItemChanged redraws a tile without a
        // crossfade.
        rcMeetView.layoutManager=layoutManager
        (rcMeetView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rcMeetView.adapter=videoRendereradapter
    }
    /**
     * One column holding the full list of two streams.
     */
    fun setTwoVideoAdapter(){
        Log.d("xxxx1",adapterNowPosition.toString())
        Log.d("xxxx1",adapterLastPosition.toString())
        videoRendereradapter=null
        videoRendereradapter=TwoVideoAdapter(this,mVideoRendererList)
        val layoutManager = GridLayoutManager(this, 1)
        val rcMeetView = findViewById<RecyclerView>(R.id.rc_meet_view)
        rcMeetView.layoutManager=layoutManager
        (rcMeetView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rcMeetView.adapter=videoRendereradapter
    }

    /**
     * Two columns for any count other than 1 or 2, including 0.
     */
    fun setMoreVideoAdapter(){
        Log.d("xxxx12",adapterNowPosition.toString())
        Log.d("xxxx12",adapterLastPosition.toString())
        videoRendereradapter=null
        videoRendereradapter=MoreVideoAdapter(this,mVideoRendererList)
        val layoutManager = GridLayoutManager(this, 2)
        val rcMeetView = findViewById<RecyclerView>(R.id.rc_meet_view)
        rcMeetView.layoutManager=layoutManager
        (rcMeetView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rcMeetView.adapter=videoRendereradapter
    }
    private fun getVideoData(){
        // Rebuilds both lists from scratch.
        mVideoRendererList.clear()
        viewsName.clear()
        // Only streams that have a renderer under the same id are listed; streams still waiting
        // for a renderer are skipped.
        synchronized(this) {
            for (renderer in rendererMap){
                val id=renderer.key
                val viewRenderer=renderer.value
                for (item in remoteStreamMap){
                    val streamId=item.key
                    val remoteStream=item.value
                    if (id==streamId) {
                        val data=java.util.HashMap<SurfaceViewRenderer, RemoteStream>()
                        data[viewRenderer]=remoteStream
                        mVideoRendererList.add(data)
                        viewsName.add(remoteStream.attributes["name"]!!)
                    }
                }
            }
        }
        // Move the current user's own stream to the front of the list
        val mSize=mVideoRendererList.size
        // Every matching entry is swapped into index 0, as in getInMeetList.
        for (i in 0 until mSize){
            val item= mVideoRendererList[i]
            for (key in item){
                if (key.value.attributes["id"]==userId) Collections.swap(mVideoRendererList,0,i)
            }
        }
    }
     fun showLayout() {
         getVideoData()
        mVideoOneRendererList.clear()
         // One stream uses the single adapter and two use the two-stream adapter. Any other count,
         // 0 included, uses the two-column grid.
         when(mVideoRendererList.size){
             1->{
                 mVideoOneRendererList.safeAddAll(mVideoRendererList)
                 setVideoAdapter()
             }
             2->{
                 setTwoVideoAdapter()
             }
             else->{
                 setMoreVideoAdapter()
             }
         }
    }

    fun showLayoutScreen(){
        // The gesture binder lets the user zoom and drag the share container inside net_meet_view.
        val gestureViewBinder = GestureViewBinder.bind(
            this,
            findViewById<ConstraintLayout>(R.id.net_meet_view),
            findViewById<RelativeLayout>(R.id.ll_meet_view)
        )
        gestureViewBinder.setFullGroup(true)
        findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
        findViewById<Group>(R.id.group1).visibility=View.GONE
        textViewList.clear()
        // A single placeholder TextView is handed to addWebRtcViewOWT along with the share
        // renderers and names.
        textViewList.add(TextView(this))
        findViewById<RecyclerView>(R.id.rc_meet_view).visibility=View.INVISIBLE
        findViewById<RelativeLayout>(R.id.ll_meet_view).visibility=View.VISIBLE
        // Screen share is shown in landscape; requestLayoutView or closeWhiteBoard return to
        // portrait.
        requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        findViewById<RelativeLayout>(R.id.ll_meet_view).addWebRtcViewOWT(
            viewsScreen,textViewList,viewsName
        )
    }

    override fun onPause() {
        // Streams are detached before super.onPause and attached again after super.onResume.
        localStream?.detach(localRenderer)
        stream2Sub?.detach(fullRenderer)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        forShow=false
        // A vote deferred while stopped is shown once and then forgotten. Only the last stored
        // vote is kept.
        if (ifVote){
            ifVote=false
            voteDialog?.dismiss()
            voteDialog= VoteDialog.getInstance(this)
            voteDialog?.let {voteD->
                voteD.setData(voteData!!)
                voteD.show(supportFragmentManager, "投票")
            }
        }
        localStream?.attach(localRenderer)
        stream2Sub?.attach(fullRenderer)
    }

    override fun onStop() {
        super.onStop()
        forShow=true
        // The static confirmation dialog instance is dropped when the activity stops.
        if (SureChooseDialog.sureChooseDialog != null) {
            SureChooseDialog.sureChooseDialog=null
        }
    }


    override fun updateMemberList() {

    }

    /**
     * Only a lost network is handled (onDisConnect); regaining it does nothing here.
     */
    override fun onConnect(netType: NetType?) {
    }


    override fun changeListData(userId: String?, mute: Int) {

    }

    override fun lockStatus(locaStatus: Int) {
    }

    override fun outMeet() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the meeting flags set during the meeting, then stops EventBus delivery before
        // releasing the renderers.
        PrefUtils.putString("MEET","")
        PrefUtils.putString("callTime","")
        EventBus.getDefault().unregister(this)
        // Both timers post to this activity, so they stop with it.
        timer?.cancel()
        currentTimer?.cancel()
        // Renderers own EGL resources, so every one created here is released: the local one, the
        // full one and all in rendererMap.
        localRenderer?.release()
        fullRenderer?.release()
        rendererMap.values.forEach { it.release() }
        MySocket.getInstance().disConnect()
        socket = null
        // The static dialog instances are cleared, and any open hand-up dialog is cancelled first.
        if (OutInDialog.outInDialog != null) {
            OutInDialog.outInDialog=null
        }
        if (OutInRightDialog.outInDialog != null) {
            OutInRightDialog.outInDialog=null
        }
        UpHandDialog.setCancel()
        UpHandDialog.upHandDialog=null
        if (SureChooseDialog.sureChooseDialog != null) {
            SureChooseDialog.sureChooseDialog=null
        }
        findViewById<Group>(R.id.group).visibility=View.GONE
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // The back key is consumed, so the meeting can only be left through the controls that call
        // exit or the server.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
