/*
 * Watches one remote stream for the activity. When the stream ends, it removes the stream from the
 * activity's id list and maps and drops its renderer while holding the activity's lock, then
 * refreshes the camera map and layout on the UI thread. On an update it re-reads the stream's
 * parameters.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.util.Log
import owt.conference.RemoteStream

class StreamAddedObserver : owt.base.RemoteStream.StreamObserver {
    private var activity: NetMeetingInActivity
    private var remoteStream: RemoteStream

    constructor(activity: NetMeetingInActivity, remoteStream: RemoteStream) {
        this.activity = activity
        this.remoteStream = remoteStream
    }

    override fun onEnded() {
        synchronized(activity) {
            activity.remoteStreamIdList.remove(remoteStream.id())
            activity.remoteStreamMap.remove(remoteStream.id())
            activity.remoteStreamArrMap.remove(remoteStream.id())

            // The renderer is removed from surfaceViewVideoRend before its rendererMap entry is
            // dropped, because after that it could no longer be found.
            for ((key, value) in activity.rendererMap) {
                if (key == remoteStream.id()) {
                    activity.surfaceViewVideoRend.remove(value)
                }
            }
            activity.rendererMap.remove(remoteStream.id())
        }

        activity.runOnUiThread {
            activity.setCameraMap()
            activity.requestLayoutView(remoteStream)
        }
    }

    override fun onUpdated() {
        Log.d(activity.TAG_STREAM, "onUpdated")
        activity.getParameterByRemoteStream(remoteStream)
    }

}
