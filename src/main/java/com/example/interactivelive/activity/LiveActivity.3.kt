package com.example.interactivelive.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.interactivelive.R
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.webrtc.PeerConnection
import org.webrtc.SurfaceViewRenderer
import owt.base.Stream
import owt.conference.ConferenceClient
import owt.conference.ConferenceClientConfiguration

@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,
    View.OnClickListener, UpHandDialog.SignListener {
    @Autowired
    @JvmField
    var companyId: String? = null

    @Autowired
    @JvmField
    var meetingName: String? = null

    @Autowired
    @JvmField
    var roomId: String? = null

    /**
     * Each map pairs a Stream with the renderer that draws it; rows in the adapter find their
     * stream through its "id" attribute.
     */
    private var meetingList = ArrayList<HashMap<Stream, SurfaceViewRenderer>>()
    /**
     * Row data for the horizontal list, one stream id per row.
     */
    private var meetingListName1 = ArrayList<String>()
    /**
     * Keyed by stream id. A value of exactly 0 hides the camera-off overlay; any other value, or
     * no entry, shows it.
     */
    private var meetingListNameCamera = HashMap<String, Int>()
    /**
     * Set when a show or hide animation starts, not when it ends.
     */
    private var isShow = false

    /**
     * Slides each control from its off-screen offset back to 0 over 800 ms. The offsets must
     * mirror those in hideContentShow so the two animations undo each other.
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
     * Reverse of showContentShow: same views and offsets, moved from 0 out to the edge.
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
        // Fills the @Autowired fields before initData runs.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        hintTitleBar()
        closeSwipeBack()
    }

    private var currentTimer: Timer? = null
    override fun initData() {
        mContext = this
        PrefUtils.putString("MEET", "true")
        startDownTimer()
        setMikeAdapter()

        // Values read here replace what ARouter injected. getStringExtra returns null for an
        // absent key, so a missing extra clears the field.
        if (intent != null) {
            roomId = intent.getStringExtra("roomId")
            meetingId = intent.getStringExtra("meetingId")
            meetingName = intent.getStringExtra("meeting")
            companyId = intent.getStringExtra("companyId")
        }
        findViewById<TextView>(R.id.tv_yin).isSelected = true
        findViewById<TextView>(R.id.tv_video).isSelected = false
        userId = PrefUtils.getString("USER_ID", "")
        getSyncMeetingMess()
    }

    private var meetingMikeAdapter: RecyclerViewAdapter<String>? = null

    private fun setMikeAdapter() {

        meetingMikeAdapter = object : RecyclerViewAdapter<String>(meetingListName1) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_mike_live
            }

            override fun convert(holder: VH, data: String, position: Int) {

                // Scans every stream in every map for the one whose "id" equals this row's id, so
                // binding a row costs one pass over all streams. An id with no matching stream
                // leaves the row's views as they were.
                for (map in meetingList) {
                    for ((key, publistStream) in map) {
                        if (key.attributes["id"] as String? == data) {
                            holder.setText(R.id.tv_name, key.attributes["name"] as String?)
                            holder.addViewThis(R.id.rl_video, publistStream)
                            // These flags put the renderer's surface above the window and above
                            // other media surfaces, so the video is not hidden behind the list.
                            publistStream.setZOrderOnTop(true)
                            publistStream.setZOrderMediaOverlay(true)
                            val i: Int? = meetingListNameCamera.get(data)
                            // A null entry falls to the else branch and shows the overlay.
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
        // The handler is set before meetLogin so replies to the login reach mHandler.
        MySocket.getInstance().setHandler(mHandler).meetLogin(meetingId, "0", true)
    }

    private var conferenceClient: ConferenceClient? = null

    // Each entry is either "url" or "url;username:password".
    private fun initConferenceClient(rits: List<String>) {

        val iceServers = mutableListOf<PeerConnection.IceServer>()
        rits.forEach {
            val iceBuilder: PeerConnection.IceServer.Builder
            // Splitting on ";" first keeps the colons of the URL out of the credential split. For
            // "turn:host:3478;user:pw" this gives the URL "turn:host:3478", the username "user"
            // and the password "pw".
            if (it.contains(";")) {
                Log.d("params-->name", it.split(";")[1].split(":")[0])
                // Only the first two ":" pieces are used. A password containing ":" keeps only the
                // text before its first colon. An entry with ";" but no ":" after it throws
                // IndexOutOfBoundsException.
                iceBuilder = PeerConnection.IceServer.builder(it.split(";")[0])
                    .setUsername(it.split(";")[1].split(":")[0])
                    .setPassword(it.split(";")[1].split(":")[1])
            } else {
                // Entries without ";" get an empty username and an empty password.
                iceBuilder = PeerConnection.IceServer.builder(it)
                    .setUsername("")
                    .setPassword("")
            }
            val iceServer: PeerConnection.IceServer = iceBuilder.createIceServer()
            iceServers.add(iceServer)
        }

        val rtcConfiguration = PeerConnection.RTCConfiguration(iceServers)
        // Keeps gathering ICE candidates after the first set, so connectivity can recover when the
        // network changes.
        rtcConfiguration.continualGatheringPolicy =
            PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY

        val conferenceConfiguration = ConferenceClientConfiguration.builder()
            .setRTCConfiguration(rtcConfiguration)
            .build()
        // Create conference client.
        conferenceClient = ConferenceClient(conferenceConfiguration)
        // Conference callbacks arrive on this activity as its ConferenceClientObserver.
        conferenceClient?.addObserver(this)


    }
    private fun startDownTimer() {
        var downTimerTask: TimerTask
        // The task runs on this Timer's own background thread, not the main thread.
        currentTimer = Timer()
        downTimerTask = DownTimerTask(this)
        //第一个参数是执行的task,第二个是延迟执行的时间，第三个参数是重复执行的间隔
        currentTimer!!.schedule(downTimerTask, 0, 1000)
    }

}
