/*
 * Receives the result of subscribing to one remote stream: success records the Subscription for
 * that stream and refreshes the mike audio list on the UI thread, failure is only logged.
 */
package com.rennorix.qingtingmeeting.voiceconference.activity

import android.util.Log
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.RemoteStream
import owt.conference.Subscription

class SubscribeForwardCallback(
    private val activity: VoiceMeetActivity,
    private val remoteStream: RemoteStream
) : ActionCallback<Subscription> {
    override fun onSuccess(result: Subscription) {
        // subscriptionId and remoteForwardStream keep only the latest success, while subscribeMap
        // holds one entry per stream.
        activity.subscriptionId = result.id
        activity.remoteForwardStream = remoteStream
        activity.subscribeMap[remoteStream] = result
        activity.runOnUiThread {
            activity.setMikeAudioList()
            Log.d(activity.TAG_STREAM, "success to subscribe $result")
        }
    }

    override fun onFailure(error: OwtError) {
        activity.runOnUiThread { Log.d(activity.TAG_STREAM, "Failed to subscribe " + error.errorMessage) }
    }

}
