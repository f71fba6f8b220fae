/*
 * Handles the result of joining a conference. On success it stores the conference info and
 * participants in LiveActivity, indexes each remote stream that has attributes, and watches each
 * one for its end. It then resets the renderer bean and runs setInitBack. Next it either
 * publishes, when the local user is the host, or checks for a host stream. Finally it subscribes
 * to the indexed streams and starts stats polling on the UI thread. A failure is only logged.
 */
package com.example.interactivelive.activity

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.example.interactivelive.R
import com.rennorix.sourcelib.custom.bean.RendererBean
import com.rennorix.sourcelib.util.extensions.safeAddAll
import owt.base.ActionCallback
import owt.base.OwtError
import owt.base.RemoteStream.StreamObserver
import owt.conference.ConferenceInfo

internal class LiveActivityInitSessionPublisher1(
private val activity: LiveActivity
) : ActionCallback<ConferenceInfo> {
    override fun onSuccess(conferenceInfo: ConferenceInfo?) {
        activity.conferenceInfo = conferenceInfo
        safeAddAll(activity.participants,conferenceInfo?.participants)
        // Streams without attributes are skipped, so they never enter the lists or maps, are not
        // observed and are not subscribed below.
        conferenceInfo!!.remoteStreams.forEach { remoteStream ->
            if (remoteStream.attributes != null) {
                activity.remoteStreamIdList.add(remoteStream.id())
                activity.remoteStreamList.add(remoteStream)
                activity.remoteStreamMap[remoteStream.id()] = remoteStream
                activity.remoteStreamArrMap[remoteStream.id()] = remoteStream.attributes
                activity.getParameterByRemoteStream(remoteStream)
                // When a stream ends, it is dropped from the id list and both maps. Its renderer
                // leaves the non-host views unless the stream's id attribute is hostUserId, and
                // the layout is redone on the UI thread. remoteStreamList still keeps the stream.
                remoteStream.addObserver(object : StreamObserver {
                    override fun onEnded() {
                        activity.remoteStreamIdList.remove(remoteStream.id())
                        activity.remoteStreamMap.remove(remoteStream.id())
                        activity.remoteStreamArrMap.remove(remoteStream.id())
                        activity.rendererMap.forEach { (v, u) ->
                            if (v == remoteStream.id()) {
                                if (remoteStream.attributes!!["id"] != activity.hostUserId) {
                                    activity.noHostSurfaceView.remove(u)
                                }
                            }
                        }
                        activity.rendererMap.remove(remoteStream.id())
                        activity.runOnUiThread {
                            Log.d("xxxxxxxt", "00000")
                            activity.requestLayoutView(remoteStream)
                        }
                    }

                    override fun onUpdated() {

                    }
                })
            }
        }

        activity.rendererBean = RendererBean()

        activity.setInitBack()

        // The host publishes its own stream. Any other user checks on the UI thread whether a
        // stream's id attribute equals hostUserId. If none does, that user gets a toast and the
        // no-host group.
        if (activity.hostUserId == activity.userId) {
            activity.startPublish()
        } else {
            activity.runOnUiThread {
                activity.remoteStreamList.forEach {
                    if (it.attributes!!["id"] == activity.hostUserId) {
                        activity.liveStarting = true
                    }
                }
                if (!activity.liveStarting) {
                    Log.d("xxxxxxxt", "999999")
                    activity.showToast("主讲人未进入会议")
                    activity.findViewById<Group>(R.id.group2).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_no_host).text = "主讲人不在，请稍后···"
                }
            }
        }

        // Each stream is subscribed with the first entry of its videoCodecMap list. The flag is
        // true only when the stream has audio publication settings. The list must exist and be
        // non-empty.
        if (activity.remoteStreamMap.size != 0) {
            activity.remoteStreamList.forEach {
                val list = activity.videoCodecMap[it.id()]
                if (it.publicationSettings.audioPublicationSettings != null) {
                    activity.subscribeForward(it, list!![0], null, true)
                } else {
                    activity.subscribeForward(it, list!![0], null, false)
                }
            }
        }

        activity.runOnUiThread {
            activity.getStatsMess()
        }
    }

    override fun onFailure(err: OwtError) {
        activity.runOnUiThread {
            Log.d("error-->", err.errorMessage.toString())
        }
    }

}
