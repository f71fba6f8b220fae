package com.rennorix.qingtingmeeting.activity.netmeeting

import android.Manifest
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.EditText
import android.widget.TextView
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.NetMessListAdapter
import com.rennorix.qingtingmeeting.view.OutInRightDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.MessListBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.ListViewMaxHeight
import com.rennorix.sourcelib.view.dialog.SignDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import java.math.BigInteger
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.ConferenceClient
import owt.conference.Publication
import owt.conference.RemoteStream
import owt.conference.Subscription
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver, UpHandDialog.SignListener {
    val videoCodecMap = HashMap<String, List<String>>()
    private val simulcastStreamMap = HashMap<String, List<String>>()
    private var token: String? = null
    private val mMessList = ArrayList<MessListBean>()
    private var netMessListAdapter: NetMessListAdapter? = null
    var conferenceClient: ConferenceClient? = null
    private var ownOut = false
    private var subscription: Subscription? = null
    var publication: Publication? = null
    private val STATS_INTERVAL_MS = 5000L
    private var lastBytesSent: BigInteger = BigInteger.ZERO
    private var lastBytesReceived: BigInteger = BigInteger.ZERO
    private var lastFrameDecoded: Long = 0
    private var lastFrameEncoded: Long = 0
    private var timer: Timer? = null
    private var dataType: String? = null

    override fun clickBack(name: String, mobile: String) {
        load(true, activity) {
            // Only name and mobile are sent. The other contact fields go out as empty strings.
            var map = mapOf("meetingId" to meetingId, "name" to name, "sex" to "", "tel" to "", "mobile" to mobile, "email" to "")
            ServiceAPI.apiService.addSign(map).await()
        }.thenGetData {
            showToast("签到成功")
            SignDialog.setCancel()
        }
    }

    override fun NewMess(msg: String?) {
        try {
            // A null msg throws NullPointerException, which this catch does not cover.
            val jSONObject = JSONObject(msg!!)
            val jSONObject1 = jSONObject.getJSONObject("data")
            val avatar = jSONObject1.getString("avatar")
            val message = jSONObject1.getString("message")
            val name = jSONObject1.getString("name")
            val id = jSONObject1.getString("id")
            val time = jSONObject1.getLong("time")
            // Messages from this user do not raise the new-message mark.
            if (id != userId) {
                OutInRightDialog.getInstance(this).setNewMess()
            }
            mMessList.add(MessListBean(avatar, id, message, name, time))
            if (netMessListAdapter !== null) {
                netMessListAdapter!!.notifyDataSetChanged()
                // Scrolls to the newest message. This runs only once the adapter exists.
                findViewById<ListViewMaxHeight>(R.id.list_mess).setSelection(mMessList.size - 1)
            }
            // The input box is cleared on every incoming message, including other users' messages.
            findViewById<EditText>(R.id.et_input).setText("")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //退出
    override fun outMember() {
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
        // base is elapsed milliseconds. Putting the chronometer base that far in the past makes it
        // start from there: 60000 shows 01:00.
        findViewById<Chronometer>(R.id.tv_up_time).setBase(SystemClock.elapsedRealtime() - base)
        findViewById<Chronometer>(R.id.tv_up_time).setFormat("%s")
        findViewById<Chronometer>(R.id.tv_up_time).start()
    }

    /**
     * EasyPermissions calls this method again after a grant for request code 124. This needs the
     * forwarding in onRequestPermissionsResult.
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
        if (EasyPermissions.hasPermissions(applicationContext, *permissions)) initSessionPublisher()
        else EasyPermissions.requestPermissions(this, getString(R.string.rationale_video_app),
            124, *permissions)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun initSessionPublisher() {
        // conferenceClient must be set before this point, or the call throws.
        conferenceClient!!.join(token, SessionPublisherCallback(this))
    }

    fun getStatsMess() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        // Any earlier timer is cancelled first so only one polling loop runs. The first poll runs
        // at once, then every STATS_INTERVAL_MS.
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                getStats()
            }
        }, 0L, STATS_INTERVAL_MS)
    }

    private fun getStats() {
        // Publication stats are read only while there is no subscription. Once one exists, only
        // inbound stats are shown.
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
        var codecId: String? = null
        var bytesDelta = 0L
        var frameRate = 0L
        var width = 0L
        var height = 0L
        // A null report throws here. Audio and video share the same last-byte counters, so only
        // the kind selected by dataType should update them.
        report!!.statsMap.values.forEach {
            if (it.type.equals(if (outbound) "outbound-rtp" else "inbound-rtp")) {
                if (it.members["mediaType"].equals("video") && dataType.equals("video")) {
                    codecId = it.members["codecId"] as String
                    if (outbound) {
                        val bytesSent = it.members["bytesSent"] as BigInteger
                        // The delta is measured against the previous tick. Until a first reading
                        // is stored, the previous value is zero, so the first delta is the whole
                        // running total.
                        bytesDelta = bytesSent.toLong() - lastBytesSent.toLong()
                        lastBytesSent = bytesSent
                    } else {
                        val bytesReceived = it.members["bytesReceived"] as BigInteger
                        bytesDelta = bytesReceived.toLong() - lastBytesReceived.toLong()
                        lastBytesReceived = bytesReceived
                    }
                    if (outbound) {
                        val framesEncoded = it.members["framesEncoded"] as Long
                        // Frames per second over one interval: 150 new frames in 5000 ms gives 150
                        // * 1000 / 5000 = 30.
                        frameRate = (framesEncoded - lastFrameEncoded) * 1000 / STATS_INTERVAL_MS
                        lastFrameEncoded = framesEncoded
                    } else {
                        val framesDecoded = it.members["framesDecoded"] as Long
                        frameRate = (framesDecoded - lastFrameDecoded) * 1000 / STATS_INTERVAL_MS
                        lastFrameDecoded = framesDecoded
                    }
                }
                if (it.members["mediaType"].equals("audio") && dataType.equals("audio")) {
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
                    // Audio has no frame rate here, so it always reports 0.
                    frameRate = 0
                }
            }

            if (it.type.equals("track")) {
                if (it.members["kind"].equals("video") && dataType.equals("video")) {
                    // A track that lacks frameWidth or frameHeight shows 0 for that side.
                    width = it.members["frameWidth"] as Long? ?: 0
                    height = it.members["frameHeight"] as Long? ?: 0
                }
                if (it.members["kind"].equals("audio") && dataType.equals("audio")) {
                    width = 0
                    height = 0
                }
            }
        }
        var codec: String? = null
        if (codecId != null) {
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

        // TimerTask runs on the timer's own thread, so view updates go through the UI thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                findViewById<TextView>(R.id.tv_net_speed).setText((bytesDelta * 8 / STATS_INTERVAL_MS).toString() + "kbps")
                findViewById<TextView>(R.id.stats_in).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.stats_in).setText(statsReport)
            }
        })
    }

    fun getParameterByRemoteStream(remoteStream: RemoteStream) {
        var codecList = ArrayList<String>()
        var ridList = ArrayList<String>()
        for (videoCodecCapability in remoteStream.extraSubscriptionCapability
            .videoSubscriptionCapabilities.videoCodecs) {
            codecList.add(videoCodecCapability.name.name)
            videoCodecMap.put(remoteStream.id(), codecList)
        }
        for (videoPublicationSettings in remoteStream.publicationSettings
            .videoPublicationSettings) {
            // When the capability loop has already added this id, each publication setting
            // replaces the list with its single codec, so the last setting wins. Otherwise the
            // codec is appended to the shared list.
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
        // Streams that give no rid get no simulcast entry.
        if (ridList.size !== 0) {
            simulcastStreamMap.put(remoteStream.id(), ridList)
        }
    }

}
