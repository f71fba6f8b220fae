package com.example.interactivelive.activity

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.interactivelive.NetLiveMessListAdapter
import com.example.interactivelive.R
import com.example.interactivelive.view.LiveMemberListDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.custom.bean.InLineMikeListBean
import com.rennorix.sourcelib.custom.bean.MeetingVideoUser
import com.rennorix.sourcelib.custom.bean.MessListBean
import com.rennorix.sourcelib.custom.bean.RendererBean
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.ShareUtils
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import java.math.BigInteger
import java.util.Timer
import java.util.concurrent.Executors
import kotlin.jvm.JvmField
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.base.LocalStream
import owt.base.Stream
import owt.conference.ConferenceClient
import owt.conference.ConferenceInfo
import owt.conference.Participant
import owt.conference.Publication
import owt.conference.RemoteStream
import owt.conference.Subscription
import owt.sample.utils.OwtVideoCapturer

/**
 * ARouter opens this screen by this path string, so every caller still using the old path breaks
 * if it changes.
 */
@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(),
    ConferenceClient.ConferenceClientObserver,
    View.OnClickListener, UpHandDialog.SignListener {

    private val mList = arrayListOf<InLineMemberListBeanItem>()
    private val mMikeList = arrayListOf<MeetingVideoUser>()
    private val mMikeListId = arrayListOf<String>()

    private var netMessListAdapter: NetLiveMessListAdapter? = null
    private val mMessList = arrayListOf<MessListBean>()

    private var token: String? = null

    @Autowired
    @JvmField
    var roomId: String? = null

    /**
     * Filled by ARouter injection like roomId, and null until then or when not passed.
     */
    @Autowired
    @JvmField
    var companyId: String? = null

    /**
     * Filled by ARouter injection like roomId, and null until then or when not passed.
     */
    @Autowired
    @JvmField
    var meetingName: String? = null

    //分享
    private var shareUtils: ShareUtils? = null
    private var fullRenderer: SurfaceViewRenderer? = null
    private var audioManager: AudioManager? = null

    private var allMute = 0
    private var allMuteStatus = 0
    private var bitrate = 0
    private var capturer: OwtVideoCapturer? = null
    private var changePosition = 0
    var currentTimer: Timer? = null
    private var cutTime = 0L
    private var forShow = false
    private var ifCamera = false
    private var ifMute = false
    private var ifVote = false
    private var itemCamera = 0
    private var liveMemberListDialog: LiveMemberListDialog? = null
    var liveStarting = false
    private var liveTipDialog: LiveTipDialog? = null
    var localRenderer: SurfaceViewRenderer? = null
    private var lockStatus = 0
    private var loginAlways = false
    private var loudly = false
    var meetingMikeAdapter: RecyclerViewAdapter<String>? = null
    private var meetingStartTime = 0L
    private var mikeListBean: InLineMikeListBean? = null
    private var nowTime = 0L
    private var ownOut = false
    var publicationId: String? = null
    var remoteForwardStream: RemoteStream? = null
    var rendererBean: RendererBean? = null
    var second = 0
    private var shareData = 0
    private var stream2Sub: RemoteStream? = null
    var subscriptionId: String? = null
    private var timer: Timer? = null
    private var voteData: JSONObject? = null
    private var voteDialog: VoteDialog? = null

    /**
     * Besides returning the layout id, this is where audioManager gets assigned, so audioManager
     * stays null until this has been called.
     */
    override fun getContentView(): Int {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return R.layout.activity_live
    }

    val TAG_STREAM = "stream------->"
    val remoteStreamIdList = arrayListOf<String>()
    val remoteStreamList = arrayListOf<RemoteStream>()
    val remoteStreamMap = hashMapOf<String, RemoteStream>()
    var localStream: LocalStream? = null
    val remoteStreamArrMap = hashMapOf<String, HashMap<String, String>>()
    var conferenceClient: ConferenceClient? = null
    var conferenceInfo: ConferenceInfo? = null
    var publication: Publication? = null
    val videoCodecMap = hashMapOf<String, List<String>>()//保存多媒体流参数
    private val simulcastStreamMap = hashMapOf<String, List<String>>() //会议流
    val subscribeMap = hashMapOf<RemoteStream, Subscription>()//订阅流
    val participants = arrayListOf<Participant>()//参与者列表
    val rendererMap = hashMapOf<String, SurfaceViewRenderer>()
    private var subscription: Subscription? = null
    var noHostSurfaceView = arrayListOf<SurfaceViewRenderer>()
    var hostSurfaceView = arrayListOf<SurfaceViewRenderer>()
    var viewsScreen = arrayListOf<SurfaceViewRenderer>()
    private val textViewList = arrayListOf<TextView>()
    private val viewsName = arrayListOf<String>()
    private var beforeCamera = true
    /**
     * 2000 ms, so one interval lasts 2 seconds.
     */
    private val STATS_INTERVAL_MS = 2000L
    /**
     * One background thread, so submitted tasks run one at a time in submission order and never
     * overlap each other.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var mikeList: HashMap<Int, MeetingVideoUser> = hashMapOf()
    private var deleteImg: HashMap<Int, HashMap<ImageView, MeetingVideoUser>> = hashMapOf()
    private var tempViewList: HashMap<String, View> = hashMapOf()
    private var deleteValueImg: HashMap<ImageView, MeetingVideoUser> = hashMapOf()
    private var deleteTempImg: HashMap<Int, HashMap<ImageView, MeetingVideoUser>> = hashMapOf()
    var meetingMap: HashMap<Stream, SurfaceViewRenderer> = hashMapOf()
    var meetingList: ArrayList<HashMap<Stream, SurfaceViewRenderer>> = arrayListOf()
    var meetingListName1: ArrayList<String> = arrayListOf()
    var meetingListNameCamera: HashMap<String, Int> = hashMapOf()
    var meetingListId1: ArrayList<String> = arrayListOf()
    private var dataType = "video"
    private var isShow = true
    /**
     * BigInteger rather than Long, so arithmetic on these byte counters cannot overflow.
     */
    private var lastBytesSent: BigInteger = BigInteger.valueOf(0L)
    private var lastBytesReceived: BigInteger = BigInteger.valueOf(0L)
    private var lastFrameDecoded = 0L
    private var lastFrameEncoded = 0L
    private var purUserId = ""
    private var streamStatusMap = HashMap<RemoteStream, String>()

}
