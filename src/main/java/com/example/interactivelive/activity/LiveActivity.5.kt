package com.example.interactivelive.activity

import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.interactivelive.R
import com.jarvislau.destureviewbinder.GestureViewBinder
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.RendererBean
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.addWebRtcViewOWT
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField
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
import owt.conference.PublishOptions
import owt.conference.RemoteStream
import owt.conference.SubscribeOptions
import owt.conference.Subscription
import owt.sample.utils.OwtVideoCapturer

@Route(path= "/live/LiveActivity")
class LiveActivity: BaseControlActivity(), ConferenceClient.ConferenceClientObserver, View.OnClickListener,
    UpHandDialog.SignListener {
    var localRenderer: SurfaceViewRenderer? = null
    private  var ifMute:Boolean=false
    var localStream: LocalStream? = null

    @JvmField @Autowired var companyId :String?=null

    private lateinit var capturer: OwtVideoCapturer

    private var bitrate=0
    var conferenceClient: ConferenceClient?=null

    private val STATS_INTERVAL_MS  :Long
    private var fullRenderer: SurfaceViewRenderer? = null
    var rendererBean: RendererBean?=null
    var hostSurfaceView= ArrayList<SurfaceViewRenderer>()
    var viewsScreen= ArrayList<SurfaceViewRenderer>()
    private val viewsName= ArrayList<String>()
    private val textViewList= ArrayList<TextView>()
    var meetingMikeAdapter: RecyclerViewAdapter<String>?=null
    var meetingMap = HashMap<Stream,SurfaceViewRenderer>()
    var meetingList= ArrayList<HashMap<Stream,SurfaceViewRenderer>>()
    var meetingListName1 = ArrayList<String>()
    var meetingListNameCamera = HashMap<String, Int>()
    var meetingListId1 = ArrayList<String>()
    fun startPublish() {
                      var publishWidth=0
                      var publishHeight=0
                      var publishFramerate=0
                      // Sharpness 1, 2 or 3 picks a server profile whose resolution is "W*H", e.g.
                      // "1280*720" gives width 1280 and height 720. Any other value leaves width,
                      // height and frame rate at 0 and keeps the previous bitrate; a resolution
                      // without "*" or with non-numeric parts throws.
                      when(meetingDetailBean.sharpness){
                          1->{ //流畅
                          var  resolution=meetingDetailBean.server.fluent.resolution
                              publishWidth= resolution.split("*")[0].toInt()
                              publishHeight= resolution.split("*")[1].toInt()
                              publishFramerate= meetingDetailBean.server.fluent.frameRate
                              // The bitrate is kept in a field because setPublishOptions reads it
                              // later, so startPublish has to run first.
                              bitrate= meetingDetailBean.server.fluent.bitrate
                          }
                          2->{ //标清
                              var  resolution=meetingDetailBean.server.sd.resolution
                              publishWidth= resolution.split("*")[0].toInt()
                              publishHeight= resolution.split("*")[1].toInt()
                              publishFramerate= meetingDetailBean.server.sd.frameRate
                              bitrate= meetingDetailBean.server.sd.bitrate
                          }
                          3->{ //高清
                              var  resolution=meetingDetailBean.server.hd.resolution
                              publishWidth= resolution.split("*")[0].toInt()
                              publishHeight = resolution.split("*")[1].toInt()
                              publishFramerate= meetingDetailBean.server.hd.frameRate
                              bitrate= meetingDetailBean.server.hd.bitrate
                          }
                      }

                    capturer = OwtVideoCapturer
                            .create(publishWidth,publishHeight,publishFramerate,true,true)
                            localStream = LocalStream(
                                    capturer, MediaConstraints.AudioTrackConstraints())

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
                            localStream?.setAttributes(attributes)
                            // The callback is cleared before being replaced so no earlier callback
                            // can attach to this new stream; if rendererBean is null nothing is
                            // ever attached.
                            rendererBean?.nameBack=null
                            rendererBean?.nameBack={
                        localRenderer?.let { localStream?.attach(it) }
                    }
                            //渲染本地的视频
                        runOnUiThread{
                            // The renderer is created on the UI thread and only then is the
                            // callback run, so localRenderer is set by the time the stream
                            // attaches to it.
                            localRenderer = initRenderer()
                            rendererBean?.name=localRenderer
                            rendererBean?.nameBack?.invoke()
                        }

    }

    fun subscribeForward(remoteStream: RemoteStream, videoCodec: String,rid:String?,audio : Boolean) {
        val subscribeOptions = SubscribeOptions
                .VideoSubscriptionConstraints.builder()
        var codec: VideoCodecParameters?=null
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
        // The rid is only set when given, leaving the server to choose otherwise.
        if (rid!=null){  subscribeOptions.setRid(rid) }

        val videoSubscriptionConstraints: SubscribeOptions.VideoSubscriptionConstraints = subscribeOptions
                .addCodec(codec).build()
        //音频参数设置
        val audioSubscriptionConstraints= SubscribeOptions.AudioSubscriptionConstraints
            .builder()
            .addCodec(AudioCodecParameters(AudioCodec.OPUS))
            .addCodec(AudioCodecParameters(AudioCodec.PCMU))
            .build()
        // Video is always subscribed; audio only when the caller asks for it. Audio offers OPUS
        // first, then PCMU.
        val options=  SubscribeOptions
            .builder(audio,true)
            .setAudioOption(audioSubscriptionConstraints)
            .setVideoOption(videoSubscriptionConstraints)
            .build()
        // Throws if no conference client has been created yet. Success needs no action here and
        // failure is only logged.
        conferenceClient!!.subscribe(remoteStream, options, object : ActionCallback<Subscription> {
            override fun onSuccess(result: Subscription) {
            }

            override fun onFailure(error: OwtError) {
                Log.d("xxxxxxxt", "subscribe failed: ${error.errorMessage}")
            }
        })
    }


    fun setPublishOptions():PublishOptions {
        // Publishes VP8 only; bitrate is 0 until startPublish has picked a profile.
        val videoEncodingParameters= VideoEncodingParameters(VideoCodecParameters(VideoCodec.VP8),bitrate)
        val publishOptions = PublishOptions.builder().addVideoParameter(videoEncodingParameters).build()
        return publishOptions
    }


    //------------------------------- 网络视频 功能方法-start------------------------
    //初始化视频流
    fun initRenderer(): SurfaceViewRenderer? {
        // Each call builds a new renderer and replaces fullRenderer; it shares the common EGL
        // context so frames from the capturer can be drawn on it.
        fullRenderer = SurfaceViewRenderer(this)
        fullRenderer?.init(CommonModule.rootEglBase.eglBaseContext, null)
        fullRenderer?.setMirror(true)
        // Aspect fit keeps the whole frame visible, adding borders instead of cropping.
        fullRenderer?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        fullRenderer?.setEnableHardwareScaler(true)
        return fullRenderer
    }


    //---布局
    fun showLayout() {
        textViewList.clear()
        findViewById<Group>(R.id.group2).visibility=View.GONE
        // Old views are removed first so repeated calls do not stack renderers in the container.
        findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
        viewsName.clear()
        viewsName.add("主讲人")
        findViewById<RelativeLayout>(R.id.ll_meet_view).addWebRtcViewOWT(hostSurfaceView, textViewList,viewsName)
    }

    fun showScreenLayout() {

        val groupListener=  GestureViewBinder.bind(this, findViewById<ConstraintLayout>(R.id.live_view),findViewById<RelativeLayout>(R.id.ll_meet_view))
        groupListener.setFullGroup(true)

        findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
        findViewById<RecyclerView>(R.id.otherRe).visibility=View.GONE
        findViewById<LinearLayout>(R.id.ll_mike_list).visibility=View.GONE
        findViewById<Group>(R.id.group1).visibility = View.GONE
        textViewList.clear()
        findViewById<Group>(R.id.group).visibility = View.GONE
        // A single placeholder label goes with the screen view; viewsName is not reset and keeps
        // the labels set by showLayout.
        textViewList.add(TextView(this))

        // Screen sharing is shown in landscape; requestLayoutView switches back to portrait when
        // the share ends.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        findViewById<RelativeLayout>(R.id.ll_meet_view).addWebRtcViewOWT(viewsScreen, textViewList,viewsName)

    }

    /**
     * @des 布局信息相关
     */
    fun requestLayoutView(remoteStream: RemoteStream) {
        // While a screen share is shown, only a departing "screen" stream changes the layout,
        // restoring portrait and the normal host view; other departures are ignored here.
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
            // The host leaving empties the stage and shows the waiting placeholder instead of a
            // video.
            if (remoteStream.attributes["id"] == hostUserId){ //主讲人
                Log.d("xxxxxxxt", "22222");
                hostSurfaceView.clear()
                findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
                findViewById<Group>(R.id.group2).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_no_host).text="主讲人不在，请稍后···"

            }else{//普通参会人上麦
                // Camera states are copied out before meetingListNameCamera is cleared, so
                // participants who stay on the mic keep their previous value; ids not seen before
                // start at 0.
                val newHashMap = ConcurrentHashMap<String, Int>()
                for ((key, value) in meetingListNameCamera.toList()) {
                    newHashMap[key] = value
                }
                meetingList.clear()
                meetingListName1.clear()
                meetingListNameCamera.clear()
                val newHashMap1 = ConcurrentHashMap<Stream, SurfaceViewRenderer>()
                for ((key, value) in meetingMap.toList()) {
                    newHashMap1[key] = value
                }
                // Iterates a snapshot copy because removing from meetingMap while looping over it
                // directly would throw ConcurrentModificationException.
                for ((key) in newHashMap1.toList()) {
                    if (key.attributes["id"] ==  remoteStream.attributes["id"]) {
                        meetingMap.remove(key)
                    }
                }
                newHashMap1.clear()
                // meetingList always ends up holding exactly one entry, which is the same
                // meetingMap object rather than a copy, so later edits to meetingMap show through
                // it.
                meetingList.add(meetingMap)
                for ((key) in meetingMap) {
                    // Every remaining stream must carry a String "id" attribute, since the cast
                    // throws otherwise.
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
    private var timer: Timer? = null
    fun getStatsMess() {
        // Any earlier timer is cancelled so only one stats loop runs at a time.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timer = Timer()
        // The first poll runs at once, then every STATS_INTERVAL_MS, on the Timer's background
        // thread rather than the UI thread.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                    getStats()
            }
        }, 0, STATS_INTERVAL_MS)
    }



}
