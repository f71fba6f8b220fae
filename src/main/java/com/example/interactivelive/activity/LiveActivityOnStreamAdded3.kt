/*
 * Observes one remote stream added to the conference. When the stream ends, it removes the stream
 * from LiveActivity's id list and stream maps. It drops the stream's renderer from the non-host
 * views unless its id attribute is hostUserId, then removes the rendererMap entry and redoes the
 * layout on the UI thread. On an update it rereads the stream's parameters.
 */
package com.example.interactivelive.activity

import android.util.Log
import owt.base.RemoteStream.StreamObserver
import owt.conference.RemoteStream

internal class LiveActivityOnStreamAdded3(
    private val activity: LiveActivity,
    private val remoteStream: RemoteStream
) : StreamObserver {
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
            Log.d("xxxxxxxt", "11111")
            activity.requestLayoutView(remoteStream)
        }
    }

    override fun onUpdated() {
        activity.getParameterByRemoteStream(remoteStream)
    }
}
