package com.rennorix.qingtingmeeting.activity.netmeeting

import android.media.AudioManager
import android.widget.TextView
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.NetMessListAdapter
import com.rennorix.qingtingmeeting.module.event.SocketDisEvent
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.custom.bean.MessListBean
import com.rennorix.sourcelib.custom.bean.RendererBean
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.ShareUtils
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import java.math.BigInteger
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.base.LocalStream
import owt.conference.ConferenceClient
import owt.conference.ConferenceInfo
import owt.conference.Participant
import owt.conference.Publication
import owt.conference.RemoteStream
import owt.conference.Subscription
import owt.sample.utils.OwtVideoCapturer

/**
 * As a ConferenceClientObserver, this activity receives onDisConnect from the conference client
 * and leaves the meeting there.
 */
class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver ,UpHandDialog.SignListener{
    private val TAG = "QTVideo------->"
    val TAG_STREAM = "stream------->"

    private var roomId: String? = null
    private var token: String? = null
    private var companyId: String? = null
    private var purUserId = ""
    private var thisStreamStatus: String? = null
    private var meetingName: String? = null
    private var meetingStartTime: Long = 0
    private var nowTime: Long = 0
    private var cutTime: Long = 0
    private var bitrate = 0
    internal var second = 0
    var conferenceClient: ConferenceClient? = null
    var conferenceInfo: ConferenceInfo? = null
    val participants = ArrayList<Participant>()
    //渲染视频
    val rendererMap = hashMapOf<String, SurfaceViewRenderer>()
    //临时流标识
    internal val remoteStreamIdList = ArrayList<String>()
    //远程流
    internal val remoteStreamMap = HashMap<String, RemoteStream>()
    internal val remoteStreamArrMap = HashMap<String, HashMap<String, String>>()
    internal val videoCodecMap = HashMap<String, List<String>>()
    private val simulcastStreamMap = HashMap<String, List<String>>()

    //订阅的流
    internal val subscribeMap = hashMapOf<RemoteStream, Subscription>()

    //自己订阅的所有流
    internal var rendererBean: RendererBean? = null
    private var beforeCamera = true

    private var forShow = false

    private var shareData: Int = 0
    private var audioManager: AudioManager? = null
    private var capturer: OwtVideoCapturer? = null

    // 正在接收数据的流
    private var stream2Sub: RemoteStream? = null

    private var loudly = false
    private var netMessListAdapter: NetMessListAdapter? = null
    internal val mList = ArrayList<InLineMemberListBeanItem>()
    private val viewsName = ArrayList<String>()
    private val mMessList = ArrayList<MessListBean>()
    private var ifMute = false
    private var ifCamera = false
    internal var surfaceViewVideoRend = ArrayList<SurfaceViewRenderer>()
    internal var viewsScreen = ArrayList<SurfaceViewRenderer>()
    private val textViewList = ArrayList<TextView>()
    private val STATS_INTERVAL_MS = 2000L
    private var lastBytesSent = BigInteger.valueOf(0)
    private var lastBytesReceived = BigInteger.valueOf(0)
    private var lastFrameDecoded: Long = 0
    private var lastFrameEncoded: Long = 0
    internal var currentTimer: Timer? = null
    private var dataType = "video"
    private var subscription: Subscription? = null

    internal var publication: Publication? = null
    internal var localStream: LocalStream? = null
    internal var localRenderer: SurfaceViewRenderer? = null
    private var fullRenderer: SurfaceViewRenderer? = null
    internal var remoteForwardStream: RemoteStream? = null
    internal var isShow = true
    internal var subscriptionId: String? = null
    internal var publicationId: String? = null
    internal var mVideoRendererList = ArrayList<HashMap<SurfaceViewRenderer, RemoteStream>>()
    internal var mVideoOneRendererList = ArrayList<HashMap<SurfaceViewRenderer, RemoteStream>>()
    private var videoRendereradapter: RecyclerViewAdapter<HashMap<SurfaceViewRenderer, RemoteStream>>? = null

    internal var adapterLastPosition = 3
    internal var adapterNowPosition = 0
    internal var oldAdapterLastPosition = 0
    internal var oldAdapterNowPosition = 0
    internal var oldStreamSize = 0
    private var changePosition = 0
    private var timer: Timer? = null
    private var shareUtils: ShareUtils? = null

    internal var streamStatusMap = HashMap<RemoteStream, String>()
    private var cameraStatusMap = hashMapOf<String, Int>()


    //投票
    private var voteDialog: VoteDialog? = null
    private var ifVote = false
    /**
     * onSocketDisEvent reads this flag. While it is true, a socket drop is ignored: no error
     * toast, no timer cancel and no exit.
     */
    private var ownOut = false
    private var voteData: JSONObject? = null

    //是否禁音
    private var allMute = 0
    private var lockStatus = 0
    private var allMuteStatus = 0

    private var loginAlways = false

    //直播禁止弹窗
    private var liveTipDialog: LiveTipDialog? = null

    /**
     * This path always leaves the meeting, whatever ownOut holds. The socket-event path does not.
     */
    override fun onDisConnect() {
        // The user id is cleared before exit, so no old id is left on the instance afterwards.
        purUserId = ""
        // The timer is cancelled and set to null, so it stops firing after exit. A second
        // disconnect then skips the cancel.
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        exit()
    }

    /**
     * EventBus delivers this on the main thread, which the toast and exit need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketDisEvent(socketDisEvent: SocketDisEvent) {
        // Only a true status is handled; a false status does nothing here.
        if (socketDisEvent.status) {
            // A socket drop is treated as a connection error only while ownOut is false.
            if (!ownOut) {
                //连接出错
                showToast(getString(R.string.toast_connect_error))
                // The timer is stopped before exit so its tasks do not keep running after the
                // meeting is left. Nulling it lets a later disconnect callback skip the cancel.
                if (timer != null) {
                    timer?.cancel()
                    timer = null
                }
                exit()
            }
        }
    }


}
