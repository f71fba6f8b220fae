/*
 * Observes one remote stream: when it ends, its mike is removed on the UI thread; updates are
 * ignored.
 */
package com.rennorix.qingtingmeeting.voiceconference.activity

import owt.base.RemoteStream.StreamObserver
import owt.conference.RemoteStream

internal class StreamAddedObserver(
    private val activity: VoiceMeetActivity,
    private val remoteStream: RemoteStream
) : StreamObserver {

    override fun onEnded() {
        activity.runOnUiThread { activity.removeMike(remoteStream) }
    }

    override fun onUpdated() {}

}
