package com.rennorix.qingtingmeeting.activity.netmeeting

import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.RendererBean
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import java.util.Timer
import org.json.JSONObject
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import owt.base.ActionCallback
import owt.base.AudioCodecParameters
import owt.base.LocalStream
import owt.base.MediaCodecs
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.VideoCodecParameters
import owt.base.VideoEncodingParameters
import owt.conference.ConferenceClient
import owt.conference.Participant
import owt.conference.Publication
import owt.conference.PublishOptions
import owt.conference.RemoteStream
import owt.conference.SubscribeOptions
import owt.conference.Subscription
import owt.sample.utils.OwtVideoCapturer

class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver, UpHandDialog.SignListener {

    internal var localStream: LocalStream? = null
    private var stream2Sub: RemoteStream? = null
    private var subscription: Subscription? = null
    internal var publication: Publication? = null                        //本端流
    private var timer: Timer? = null
    private var capturer: OwtVideoCapturer? = null
    private var ifCamera: Boolean = false
    private var ifMute: Boolean = false
    private var bitrate: Int = 0
    private var rendererBean: RendererBean? = null
    private var thisStreamStatus: String? = null    //远端流状态
    private var companyId: String? = null
    internal var conferenceClient: ConferenceClient? = null
    private var fullRenderer: SurfaceViewRenderer? = null
    internal var localRenderer: SurfaceViewRenderer? = null
    internal var publicationId: String? = null
    private var videoRendereradapter: RecyclerViewAdapter<HashMap<SurfaceViewRenderer, RemoteStream>>? = null
    internal val TAG_STREAM: String
    internal val remoteStreamIdList = ArrayList<String>()
    internal val remoteStreamMap = HashMap<String, RemoteStream>()
    internal val remoteStreamArrMap = HashMap<String, HashMap<String, String>>()
    internal val videoCodecMap = HashMap<String, List<String>>()
    internal var viewsScreen = ArrayList<SurfaceViewRenderer>()
    internal var mVideoRendererList = ArrayList<HashMap<SurfaceViewRenderer, RemoteStream>>()
    internal var streamStatusMap = HashMap<RemoteStream, String>()

    internal fun startPublish() {
        var width = 0
        var height = 0
        var fps = 0

        // 分辨率格式为 "宽*高"
        when (meetingDetailBean.getSharpness()) {
            1 -> {
                // The resolution string is split on "*", e.g. "1280*720" gives width 1280 and
                // height 720; a string without "*" or with non-numeric parts throws here.
                width = meetingDetailBean.getServer().getFluent().resolution.split("*").get(0).toInt()
                height = meetingDetailBean.getServer().getFluent().resolution.split("*").get(1).toInt()
                fps = meetingDetailBean.getServer().getFluent().frameRate
                bitrate = meetingDetailBean.getServer().getFluent().bitrate
            }
            2 -> {
                width = meetingDetailBean.getServer().getSD().resolution.split("*").get(0).toInt()
                height = meetingDetailBean.getServer().getSD().resolution.split("*").get(1).toInt()
                fps = meetingDetailBean.getServer().getSD().frameRate
                bitrate = meetingDetailBean.getServer().getSD().bitrate
            }
            3 -> {
                width = meetingDetailBean.getServer().getHD().resolution.split("*").get(0).toInt()
                height = meetingDetailBean.getServer().getHD().resolution.split("*").get(1).toInt()
                fps = meetingDetailBean.getServer().getHD().frameRate
                bitrate = meetingDetailBean.getServer().getHD().bitrate
            }
        }
        // A sharpness value other than 1, 2 or 3 leaves width, height and fps at 0 and bitrate
        // unchanged.
        capturer = OwtVideoCapturer.create(width, height, fps, true, true)

        localStream = LocalStream(capturer, MediaConstraints.AudioTrackConstraints())
        runOnUiThread(object : Runnable {
            override fun run() {
                // With ifCamera set, the stream starts with both video and audio off and ifMute is
                // set to match, so the camera and microphone icons show the "off" state.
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

        localStream?.setAttributes(attr)
        rendererBean = RendererBean()
        // Below excellentP2pStream participants the stream is published with explicit VP8 options
        // carrying bitrate; at or above it, the publish call carries no options.
        // excellentP2pStream must be non-null or this throws.
        rendererBean?.nameBack = {
            if (getParticipant() < meetingDetailBean.getFunction().excellentP2pStream!!) {
                this@NetMeetingInActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        Log.e("prohope", conferenceClient.toString() + "=========")
                        conferenceClient?.publish(localStream, setPublishOptions(), PublishCallback(this@NetMeetingInActivity))
                    }
                })

            } else {
                if (localStream != null) {
                    conferenceClient?.publish(localStream, PublishCallback(this@NetMeetingInActivity))
                }
            }
        }
        // The renderer is created and stored in rendererBean before nameBack runs, so publishing
        // always starts after localRenderer is set.
        runOnUiThread(object : Runnable {
            override fun run() {
                localRenderer = initRenderer()
                rendererBean?.name = localRenderer
                rendererBean?.nameBack?.invoke()
            }
        })
    }

    /**
     * Each call builds a new renderer and overwrites fullRenderer. It shares the EGL context from
     * CommonModule.rootEglBase, is mirrored, and with media overlay it draws above other
     * non-overlay surface views.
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

        // Any codec name other than VP8, VP9, H264 or H265 falls back to H264.
        when (videoCodec) {
            "VP8" -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.VP8))
            "VP9" -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.VP9))
            "H264" -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.H264))
            "H265" -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.H265))
            else -> vBuilder.addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.H264))
        }

        // A rid is set only when one is given; null leaves layer selection to the builder's
        // default.
        if (rid != null) {
            vBuilder.setRid(rid)
        }
        val vSubConstraints = vBuilder.build()
        //设置订阅的音频参数
        var audioConstraints = SubscribeOptions.AudioSubscriptionConstraints.builder()
                .addCodec(AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
                .addCodec(AudioCodecParameters(MediaCodecs.AudioCodec.PCMU))
                .build()

        // Video is always subscribed; audio only when the caller passes true. The audio offer
        // lists OPUS before PCMU.
        var subOptions = SubscribeOptions.builder(audio, true)
                .setAudioOption(audioConstraints)
                .setVideoOption(vSubConstraints)
                .build()

        conferenceClient!!.subscribe(remoteStream, subOptions, object : ActionCallback<Subscription> {
            override fun onSuccess(result: Subscription) {
                // Each successful subscribe overwrites this field, so it holds only the most
                // recent subscription.
                subscription = result
                runOnUiThread(object : Runnable {
                    override fun run() {
                        subscription?.addObserver(object : Subscription.SubscriptionObserver {
                            override fun onEnded() {
                            }

                            override fun onMute(trackKind: MediaConstraints.TrackKind) {
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        if (trackKind == MediaConstraints.TrackKind.AUDIO) {
                                            // The stream is looked up again by id, so mute events
                                            // for a stream already removed in onEnded do nothing.
                                            remoteStreamMap[remoteStream.id()]?.disableAudio()
                                        } else {
                                            remoteStreamMap[remoteStream.id()]?.disableVideo()
                                        }
                                    }
                                })
                            }

                            override fun onUnmute(trackKind: MediaConstraints.TrackKind) {
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        if (trackKind == MediaConstraints.TrackKind.AUDIO) {
                                            remoteStreamMap[remoteStream.id()]?.enableAudio()
                                        } else {
                                            remoteStreamMap[remoteStream.id()]?.enableVideo()
                                        }
                                    }
                                })
                            }
                        })
                    }
                })
            }

            override fun onFailure(error: OwtError?) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        Toast.makeText(this@NetMeetingInActivity, "订阅失败" + error?.errorMessage,
                                Toast.LENGTH_SHORT).show()
                    }
                })
            }
        })

    }


    internal fun setPublishOptions(): PublishOptions {
        // The bitrate is the one chosen in startPublish; it is 0 if startPublish has not picked a
        // quality.
        val videoParameters = VideoEncodingParameters(VideoCodecParameters(MediaCodecs.VideoCodec.VP8), bitrate)

        val builder = PublishOptions.builder().addVideoParameter(videoParameters)
        return builder.build()
    }

    override fun onStreamUpdated(id: String?, updateInfo: JSONObject?) {
        Log.d("xx1111", id.toString())
        runOnUiThread(object : Runnable {
            override fun run() {
                var mark: String?
                var obj: String?
                for ((i, renderer) in mVideoRendererList.withIndex()) {
                    for ((_, value) in renderer) {
                        if (value.id() == id) {
                            // org.json getString throws when "field" or "value" is absent, so
                            // updateInfo must carry both keys.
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

                                    // Only video status changes redraw the list item at index i;
                                    // audio changes just toggle the track.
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
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Log.d(TAG_STREAM, "主线程")
        }
        runOnUiThread(object : Runnable {
            override fun run() {
                Log.d(TAG_STREAM, "onStreamAdded")
            }
        })


        // A null stream throws here, before any bookkeeping.
        remoteStreamIdList.add(remoteStream!!.id())

        // New streams start with audio and video disabled; they are turned on later through
        // onStreamUpdated or the subscription's unmute callbacks.
        remoteStream.disableAudio()
        remoteStream.disableVideo()
        remoteStreamMap.put(remoteStream.id(), remoteStream)
        // setCameraMap runs after the stream is in remoteStreamMap, and the codec lookup below
        // depends on getParameterByRemoteStream having run first.
        setCameraMap()
        getParameterByRemoteStream(remoteStream)
        // A stream whose id equals publicationId is this client's own publication; it only
        // refreshes the layout and is never subscribed.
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
                    if (remoteStream.publicationSettings.audioPublicationSettings != null) {
                        // The first codec in videoCodecMap is used, so the map must hold a
                        // non-empty list for this id; otherwise this throws. Audio is requested
                        // only when the stream publishes audio settings.
                        subscribeForward(remoteStreamMap[remoteStream.id()]!!, videoCodecList!![0], null, true)
                    } else {
                        subscribeForward(remoteStreamMap[remoteStream.id()]!!, videoCodecList!![0], null, false)
                    }
                }
            })

        }

        remoteStream.addObserver(object : owt.base.RemoteStream.StreamObserver {
            override fun onEnded() {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        // Removal drops the stream from the map and id list only; its entries in
                        // remoteStreamArrMap and videoCodecMap stay.
                        remoteStreamMap.remove(remoteStream.id())
                        remoteStreamIdList.remove(remoteStream.id())
                        setCameraMap()
                    }
                })
            }

            override fun onUpdated() {
            }
        })
    }

    internal fun requestLayoutView(remoteStream: RemoteStream) {
        // While a screen layout is shown (viewsScreen non-empty), only a "screen" stream resets
        // the view back to the portrait grid; other streams return without relayout.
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
        // Handler() with no argument binds to the calling thread's looper, so this must be called
        // on a looper thread. showLayout runs 200 ms later.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                showLayout()
            }
        }, 200)
    }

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
        timer?.cancel()
        timer = null
        // stopCapture may throw; the exception is logged and dispose still runs, so the capturer
        // is always released.
        if (capturer != null) {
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
        // The publication, subscription and stream references are dropped, and the id list and
        // stream map are cleared, so a later onStreamAdded starts from empty collections.
        publication = null
        subscription = null
        stream2Sub = null
        remoteStreamIdList.clear()
        remoteStreamMap.clear()
    }

}
