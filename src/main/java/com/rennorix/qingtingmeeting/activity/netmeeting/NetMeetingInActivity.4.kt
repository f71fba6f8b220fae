package com.rennorix.qingtingmeeting.activity.netmeeting

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import butterknife.ButterKnife
import com.example.library.NetworkManager
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.NetMessListAdapter
import com.rennorix.qingtingmeeting.view.OutInRightDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.event.ChooseMemberEvent
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.callback.event.VideoPlayEvent
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.custom.bean.MessListBean
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.view.ListViewMaxHeight
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import kotlinx.android.synthetic.main.activity_net_meet_in_view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.PeerConnection
import owt.conference.ConferenceClient
import owt.conference.ConferenceClientConfiguration
import owt.conference.RemoteStream
import owt.conference.Subscription
import java.util.Timer

class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,
    UpHandDialog.SignListener {
    private var audioManager: AudioManager? = null
    var conferenceClient: ConferenceClient? = null
    val mList = arrayListOf<InLineMemberListBeanItem>()
    private val mMessList = arrayListOf<MessListBean>()
    private var netMessListAdapter: NetMessListAdapter? = null
    private val TAG = ""
    private var changePosition = -1
    val subscribeMap = hashMapOf<RemoteStream, Subscription>()
    private var subscription: Subscription? = null
    private var companyId: String? = ""
    private var roomId: String? = ""
    private var meetingName: String? = ""
    private var liveTipDialog: LiveTipDialog? = null
    //要移出会议的用户id,为空时为自己退出
    var purUserId = ""
    //锁禁状态,默认不加
    private var lockStatus = 0
    //静音类型等
    private var allMuteStatus = 0
    //翻动的时钟与数据类型
    var currentTimer: Timer? = null
    private var dataType = ""
    private var allMute = 0
    private var ifCamera = false

    override fun getContentView(): Int {
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        return R.layout.activity_net_meet_in_view
    }

    override fun initTitleBar() {
        NetworkManager.getDefault().setListener(this)
        //隐藏titleBar
        hintTitleBar()
        ButterKnife.bind(this)
        closeSwipeBack()
    }

    override fun initData() {
        mContext = this
        //标记为正在开会
        PrefUtils.putString("MEET","true")
        startDownTimer()
        //注册
        EventBus.getDefault().register(this)
        // Any extra that is missing leaves its field null.
        if (intent != null) {
            roomId = intent.getStringExtra("roomId")
            meetingId = intent.getStringExtra("meetingId")
            meetingName = intent.getStringExtra("meeting")
            companyId = intent.getStringExtra("companyId")
        }
        //初始化状态
        tv_yin.isSelected = true
        tv_video.isSelected = false
        // userId must be loaded before getSyncMeetingMess and before any host check compares
        // against it.
        userId = PrefUtils.getString("USER_ID", "")
        //获取数据-->拿到数据之后进行访问
        getSyncMeetingMess()
    }

    private fun startDownTimer() {
        currentTimer = Timer()
        // The task runs right away and then every 1000 ms until currentTimer is cancelled.
        currentTimer!!.schedule(startDownTimerTask(this), 0, 1000)
    }

    private fun initConferenceClient(url: List<String>){
        val mIceServers = arrayListOf<PeerConnection.IceServer>()
        url.forEach { e ->
            var ice: PeerConnection.IceServer? = null
            if (e.contains(";")) {
                Log.d("params-->name", e.split(";")[1].split(":")[0])
                ice = PeerConnection.IceServer.builder(e.split(";")[0])
                        .setUsername(e.split(";")[1].split(":")[0])
                        .setPassword(e.split(";")[1].split(":")[1]).createIceServer()
            } else {
                // An entry without ";" is used whole as the url, with an empty username and
                // password.
                ice = PeerConnection.IceServer.builder(e).setUsername("").setPassword("")
                        .createIceServer()
            }
            mIceServers.add(ice!!)
        }
        val configuration = PeerConnection.RTCConfiguration(mIceServers)
        // Candidates keep being gathered for the whole session, not just once at setup.
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        val connectionConfiguration = ConferenceClientConfiguration.builder().setRTCConfiguration(configuration).build()
        conferenceClient = ConferenceClient(connectionConfiguration)
        conferenceClient?.addObserver(this)
    }

    //点击事件---控件们
    override fun showDataAgain(type: String?, chooseUserId: String) {
        when (type) {
            "net_change_zc" -> {
                // The property is read once here, so changeZC gets that value.
                val willHostUserId = willHostUserId
                changeZC(willHostUserId, "")
            }

            //静音
            "net_mute" -> {
                // Only the host can do this, and hostUserId must also be non-empty.
                if (hostUserId != "" && hostUserId == userId) {
                    // The current value is sent first and then flipped, so each press sends the
                    // opposite of the one before it.
                    allMute(allMuteStatus)
                    allMuteStatus = if (allMuteStatus != 0) 0 else 1
                } else {
                    showToast("非主持人无法进行全员静音")
                }
            }

            //点名
            "net_dm" -> {
                if (hostUserId == userId) {
                    // A roll call needs at least one other member in mList.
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
                val linearLayout = findViewById<LinearLayout>(R.id.ll_data)
                //进行切换 --> 注意流的进行切换是只切换其中的人-->
                linearLayout.visibility = View.VISIBLE
                dataType = "audio"
                // The subscription is picked by the "id" attribute of each remote stream. If
                // several streams match, the last one found wins. If none match, subscription
                // keeps its earlier value.
                for ((key, value) in subscribeMap) {
                    if (key.attributes["id"] as String? == chooseUserId) {
                        subscription = value
                    }
                }
            }

            //加锁
            "net_lock" -> {
                if (hostUserId == userId) {
                    // The opposite of lockStatus is sent. lockStatus is not changed here.
                    lock(if (lockStatus != 0) 0 else 1)
                } else {
                    showToast("非主持人无法进行加锁")
                }
            }

            //签到
            "net_sign" -> {
                val i = Intent(this, SignListActivity::class.java)
                i.putExtra("meetingId", meetingId)
                i.putExtra("hostId", hostUserId)
                i.putExtra("checkInStatus", meetingDetailBean.checkInStatus)
                startActivityForResult(i, 0)
            }

            "net_mess" -> {
                //聊天
                OutInRightDialog.getInstance(this).setCancelNewMess()
                val listView = findViewById<ListViewMaxHeight>(R.id.list_mess)
                if (listView.visibility == View.VISIBLE) {
                    findViewById<Group>(R.id.group).visibility = View.GONE
                } else {
                    findViewById<Group>(R.id.group).visibility = View.VISIBLE
                }
                // The adapter is rebuilt from mMessList every time the panel is toggled.
                netMessListAdapter = NetMessListAdapter(this, mMessList)
                findViewById<ListViewMaxHeight>(R.id.list_mess).adapter = netMessListAdapter
                // This scrolls to the newest message, which is the last one in mMessList.
                findViewById<ListViewMaxHeight>(R.id.list_mess).setSelection(mMessList.size - 1)
            }

            //退出会议
            "net_exit" -> {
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
                // While all-mute is on, anyone who is not the host cannot change the mic.
                if (allMute == 1 && hostUserId != null && hostUserId != userId) {
                    showToast("静音模式下,无法开启麦克风")
                } else {
                    if (useId == userId) {
                        // Your own mic goes through changeMkSay with the new state as a string:
                        // state 0 sends "1", and any other state sends "0". Other members go
                        // through setMute with an int: state 0 sends 1, and any other state sends
                        // 0.
                        changeMkSay(useId,"mute",if (state != 0) "0" else "1","ownList")
                    } else {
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
                // purUserId must be set before disOutMeet, because that call reads it to decide
                // whom to remove.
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
        when (videoPlayEvent.text) {
            "open" -> {
                // The page url is the event's name added to a fixed host.
                val url = "http://video.example:3003/" + videoPlayEvent.name
                //翻转屏幕
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE //横屏
                web_video.visibility = View.VISIBLE
                val webSetAccess = web_video.settings
                //允许 Javascript 执行
                webSetAccess.javaScriptEnabled = true
                webSetAccess.pluginState = WebSettings.PluginState.ON
                webSetAccess.useWideViewPort = true
                webSetAccess.domStorageEnabled = true
                web_video.webChromeClient = WebChromeClient()
                web_video.webViewClient = object : WebViewClient() {
                    // Returning false lets the WebView open the link itself, so links stay inside
                    // web_video.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                        web_video.loadUrl(url)
                        return false
                    }
                }
                web_video.loadUrl(url)
            }
            "close" -> {
                //翻转屏幕
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //竖屏
                val webSetAccess = web_video.settings
                // pauseTimers pauses JavaScript timers for every WebView in the process, not just
                // this one.
                webSetAccess.cacheMode = WebSettings.LOAD_NO_CACHE
                web_video.onPause()
                web_video.pauseTimers()
                // destroy comes after the pause calls. Once destroyed, web_video must not be used
                // again.
                web_video.destroy()
                web_video.clearHistory()
                web_video.visibility = View.GONE
            }
        }
    }

    //询问是否开启摄像头和麦克风后登录会议socket
    private fun loginSocket() {
        // The dialog is created once and then reused each time the user logs in again.
        if (liveTipDialog == null) {
            liveTipDialog = LiveTipDialog()
        }
        // Choosing "否" sets ifCamera to true and logs in with false. Choosing "是" sets ifCamera to
        // false and logs in with true.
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
}
