package com.example.interactivelive.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.interactivelive.R
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import org.webrtc.RTCStatsReport
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.ConferenceClient
import owt.conference.RemoteStream
import java.math.BigInteger

@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver, View.OnClickListener,
        UpHandDialog.SignListener {

    // Publisher side reads publication stats, subscriber side reads subscription stats
    private fun getStats() {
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
        // A null report throws here; only outbound-rtp entries are read for the publisher and
        // inbound-rtp for the subscriber.
        for (stats in report!!.statsMap.values) {
            if (stats.type == (if (isOutBound) "outbound-rtp" else "inbound-rtp")) {
                mediaType = stats.members.get("mediaType")

                // Only the entry matching dataType is measured, so the shared last-bytes counters
                // follow a single media kind.
                if (mediaType == "video" && dataType == "video") {

                    codecId = stats.members["codecId"] as String
                    if (isOutBound) {
                        bytes = stats.members["bytesSent"] as BigInteger
                        // Counters are cumulative, so the rate comes from the change since the
                        // previous report; that report is assumed to be STATS_INTERVAL_MS earlier.
                        bitrate = (bytes.toLong() - lastBytesSent.toLong()) * 8
                        lastBytesSent = bytes
                    } else {
                        bytes = stats.members["bytesReceived"] as BigInteger
                        bitrate = (bytes.toLong() - lastBytesReceived.toLong()) * 8
                        lastBytesReceived = bytes
                    }
                    // Bits per millisecond equals kbps: 250000 new bytes over 2000 ms gives
                    // 2000000 bits / 2000 = 1000 kbps.
                    bitrate /= STATS_INTERVAL_MS
                    frameRate = if (isOutBound) {
                        val frames = stats.members["framesEncoded"] as Long
                        // Scaled to per second: 60 new frames over 2000 ms gives 60 * 1000 / 2000
                        // = 30 fps.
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
                    // Audio has no frames, so the rate shown is zero.
                    frameRate = 0
                }

            }

            if (stats.type == "track") {
                mediaType = stats.members.get("kind")
                if (mediaType == "video" && dataType == "video") {
                    // A track entry may not report a size yet; the width and height then stay 0.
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
            // Throws if the report has no entry under the codec id taken from the rtp entry.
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



        // Views may only be changed on the UI thread, and this method does not assume it runs
        // there.
        runOnUiThread {
            val tvNetSpeed = findViewById<TextView>(R.id.tv_net_speed)
            tvNetSpeed.text = bitrate.toString() + "kbps"
            val statsIn = findViewById<TextView>(R.id.stats_in)
            statsIn.visibility = View.VISIBLE
            statsIn.text = statsReport
        }
    }


    val videoCodecMap = HashMap<String, List<String>>()
    private val simulcastStreamMap = HashMap<String, List<String>>()

    fun getParameterByRemoteStream(remoteStream: RemoteStream) {
        // Get videoCodecMap and simulcastStreamMap from stream
        val videoCodecs = ArrayList<String>()
        val streamIds = ArrayList<String>()
        // Every codec is added to the same list, which stays stored under the stream id.
        remoteStream.extraSubscriptionCapability.videoSubscriptionCapabilities.videoCodecs.forEach {
            videoCodecs.add(it.name.name)
            videoCodecMap.put(remoteStream.id(), videoCodecs)
        }
        remoteStream.publicationSettings.videoPublicationSettings.forEach {
            if (videoCodecMap.containsKey(remoteStream.id())) {
                // Once capabilities have registered the stream, each publication setting replaces
                // the list with its single codec, so the last setting wins.
                videoCodecMap.put(remoteStream.id(), listOf(it.codec.name.name))
            } else {
                videoCodecs.add(it.codec.name.name)
                videoCodecMap.put(remoteStream.id(), videoCodecs)
            }
            // Check if simulcast is enabled. Check rid property of publication settings, only simulcast
            // stream has rid property.
            it.rid?.let { rid -> streamIds.add(rid) }
        }
        // Only simulcast settings carry a rid, so a stream with no entry in simulcastStreamMap is
        // not simulcast.
        if (streamIds.size != 0) {
            simulcastStreamMap[remoteStream.id()] = streamIds
        }

    }

    /**
     * value is parsed as an int, so anything but a number throws; "1" means muted or camera off
     * and "0" means on.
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
                // Throws if there is no local stream.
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
                liveMemberListDialog?.apply {
                    setCancel()
                }
                val stream = localStream!!
                if (type == "mute") {
                    if (value == "1") {
                        findViewById<ImageView>(R.id.iv_net_say).background =
                            resources.getDrawable(R.mipmap.ic_net_say_no)
                        stream.disableAudio()
                        mList[changePosition].setMute(1)
                    } else {
                        findViewById<ImageView>(R.id.iv_net_say).background =
                            resources.getDrawable(R.mipmap.ic_net_say)
                        stream.enableAudio()
                        mList[changePosition].setMute(0)
                    }
                } else {
                    if (value == "1") {
                        stream.disableVideo()
                        mList[changePosition].setCamera(1)
                        findViewById<ImageView>(R.id.iv_net_camera).background =
                            resources.getDrawable(R.mipmap.ic_net_camera_no)
                    } else {
                        stream.enableVideo()
                        mList[changePosition].setCamera(0)
                        findViewById<ImageView>(R.id.iv_net_camera).background =
                            resources.getDrawable(R.mipmap.ic_net_camera)
                    }
                }
            } else {
                // Any other ownOther value is treated as a change to another member.
                setMute(userId, value.toInt(), type)
            }
        }
    }

}
