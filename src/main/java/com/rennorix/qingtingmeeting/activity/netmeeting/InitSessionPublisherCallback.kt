/*
 * Handles the result of joining the conference. On success it stores the conference info and
 * participants and registers each remote stream that has attributes, with its audio and video off
 * and a StreamAddedObserver attached. It then starts publishing, subscribes each registered stream
 * with its first video codec, and starts stats on the UI thread. A failure is only logged, on the
 * UI thread.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.util.Log
import com.rennorix.sourcelib.util.extensions.safeAddAll
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.ConferenceInfo

class InitSessionPublisherCallback : ActionCallback<ConferenceInfo> {

    private val activity: NetMeetingInActivity

    constructor(activity: NetMeetingInActivity) {
        this.activity = activity
    }

    override fun onSuccess(conferenceInfo: ConferenceInfo?) {
        activity.conferenceInfo = conferenceInfo
        activity.participants.safeAddAll(conferenceInfo?.participants)
        // Streams whose attributes are null are skipped, so they stay out of remoteStreamIdList
        // and the maps and are not subscribed below.
        for (stream in conferenceInfo!!.remoteStreams) {
            if (stream.attributes == null) {
                continue
            }
            activity.remoteStreamIdList.add(stream.id())
            // Media starts off here; the video adapters turn it on only for positions inside the
            // visible page.
            stream.disableAudio()
            stream.disableVideo()
            activity.remoteStreamMap.put(stream.id(), stream)
            activity.remoteStreamArrMap.put(stream.id(), stream.attributes)
            activity.getParameterByRemoteStream(stream)
            stream.addObserver(StreamAddedObserver(activity, stream))
        }

        activity.oldStreamSize = activity.remoteStreamMap.size
        activity.startPublish()

        if (activity.remoteStreamMap.size != 0) {
            for (remoteStreamIdString in activity.remoteStreamIdList) {
                val videoCodecList: List<String>? = activity.videoCodecMap[activity.remoteStreamMap[remoteStreamIdString]!!.id()]
                // The last argument is true only when the stream carries audio publication
                // settings, so audio is requested just for streams that publish it.
                if (activity.remoteStreamMap[remoteStreamIdString]!!.publicationSettings.audioPublicationSettings != null) {
                    activity.subscribeForward(activity.remoteStreamMap[remoteStreamIdString]!!, videoCodecList!![0], null, true)
                } else {
                    activity.subscribeForward(activity.remoteStreamMap[remoteStreamIdString]!!, videoCodecList!![0], null, false)
                }
            }
        }
        activity.runOnUiThread { activity.getStatsMess() }
    }

    override fun onFailure(e: OwtError) {
        activity.runOnUiThread { Log.d("error-->", e.errorMessage.toString()) }
    }

}
