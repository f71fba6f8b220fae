/*
 * Handles the result of joining a conference. It stores the conference info and observes each
 * participant. It records every remote stream that has attributes in the activity's list and maps,
 * then starts publishing. Last, it subscribes to every stream in that list.
 */
package com.rennorix.qingtingmeeting.voiceconference.activity

import android.util.Log
import com.rennorix.sourcelib.custom.bean.RendererBean
import com.rennorix.sourcelib.util.extensions.safeAddAll
import owt.base.ActionCallback
import owt.base.OwtError
import owt.base.RemoteStream.StreamObserver
import owt.conference.ConferenceInfo
import owt.conference.RemoteStream

class InitSessionPublisherCallback(private val activity: VoiceMeetActivity): ActionCallback<ConferenceInfo?> {
    override fun onSuccess(conferenceInfo: ConferenceInfo?) {
        activity.conferenceInfo = conferenceInfo
        safeAddAll(activity.participants, conferenceInfo?.participants)
        for (element in activity.participants) {
            element.addObserver(ParticipantObserver(activity, element))
        }
        // Unlike the safe call above, !! throws when conferenceInfo is null, so nothing below runs
        // in that case.
        for (stream: RemoteStream in conferenceInfo!!.remoteStreams) {
            // Streams without attributes get no observer and are not recorded, so they are never
            // subscribed below.
            if (stream.attributes != null) {
                activity.remoteStreamIdList.add(stream.id())
                activity.remoteStreamList.add(stream)
                activity.remoteStreamMap[stream.id()] = stream
                activity.remoteStreamArrMap[stream.id()] = stream.attributes
                // When a tracked stream ends, its mike is removed on the UI thread; updates are
                // ignored.
                stream.addObserver(object : StreamObserver {
                    override fun onEnded() {
                        activity.runOnUiThread {
                            activity.removeMike(stream)
                        }
                    }

                    override fun onUpdated() {}
                })
            }
        }

        activity.rendererBean = RendererBean()

        // Publishing is requested before any remote stream is subscribed.
        activity.startPublish()

        //subscribe to the remote streams
        if (activity.remoteStreamMap.size != 0) {
            for (stream: RemoteStream in activity.remoteStreamList) {
                // The flag passed to subscribeForward is true only when the stream has audio
                // publication settings.
                if (stream.publicationSettings.audioPublicationSettings != null) {
                    //stream carries audio
                    activity.subscribeForward(stream, true)
                } else {
                    //stream carries no audio
                    activity.subscribeForward(stream, false)
                }
            }
        }
    }

    override fun onFailure(e: OwtError) {
        activity.runOnUiThread {
            Log.d("error-->", e.errorMessage.toString())
        }
    }
}
