/*
 * Handles the result of subscribing to a forwarded remote stream. On success it records the
 * subscription against the stream and registers an observer that mirrors mute and unmute events
 * onto the matching entry in remoteStreamMap. It also installs a nameBack1 callback on
 * rendererBean. On the UI thread it then creates a renderer, queues the stream under it in
 * remoteName and runs nameBack1, which attaches and lays out every queued pair. On failure it logs
 * and shows a toast.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.util.Log
import android.widget.Toast
import owt.base.ActionCallback
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.conference.RemoteStream
import owt.conference.Subscription

class SubscribeForwardCallback(private val activity: NetMeetingInActivity, private val remoteStream: RemoteStream) : ActionCallback<Subscription> {

    override fun onSuccess(result: Subscription) { //订阅成功
        activity.subscriptionId = result.id
        activity.remoteForwardStream = remoteStream
        activity.subscribeMap[remoteStream] = result //将订阅和流绑定
        activity.subscription = result

        result.addObserver(object : Subscription.SubscriptionObserver{
            override fun onMute(trackKind: MediaConstraints.TrackKind?) {
                Log.d("xix","1111111")
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        // A null trackKind is neither VIDEO nor AUDIO, so it passes both checks
                        // and disables audio and video together; AUDIO disables only audio, and
                        // VIDEO only video.
                        if (trackKind != MediaConstraints.TrackKind.VIDEO) {
                            activity.remoteStreamMap[remoteStream.id()]?.disableAudio()
                        }
                        if (trackKind != MediaConstraints.TrackKind.AUDIO) {
                            activity.remoteStreamMap[remoteStream.id()]?.disableVideo()
                        }
                    }
                })
            }

            override fun onUnmute(trackKind: MediaConstraints.TrackKind?) {
                Log.d("xix","1111111")
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Uses the same track selection as onMute, so a null kind re-enables both
                        // tracks.
                        if (trackKind != MediaConstraints.TrackKind.VIDEO) {
                            activity.remoteStreamMap[remoteStream.id()]?.enableAudio()
                        }
                        if (trackKind != MediaConstraints.TrackKind.AUDIO) {
                            activity.remoteStreamMap[remoteStream.id()]?.enableVideo()
                        }
                    }
                })
            }

            override fun onError(error: OwtError?) {
                Log.d("xix","1111111")
            }

            override fun onEnded() {
                Log.d("xix","1111111")
            }

        })
        // Attach each pending remote stream to its renderer, then refresh the layout
        activity.rendererBean?.nameBack1 = {
            activity.rendererBean?.remoteName?.let {
                for ((k, v) in it) {
                    v.attach(k)
                    activity.rendererMap[v.id()] = k
                    // A screen-share stream replaces any earlier one in viewsScreen, so at most
                    // one screen renderer is kept there, drawn on top and unmirrored.
                    if(v.attributes["type"] == "screen"){
                        activity.viewsScreen.clear()
                        k.setZOrderOnTop(true)
                        activity.viewsScreen.add(k)
                        k.setMirror(false)
                    }
                    activity.surfaceViewVideoRend.add(k)
                }
            }
            activity.rendererBean?.remoteName?.clear()
            activity.runOnUiThread{
                // Any screen renderer left in viewsScreen selects the screen layout over the
                // normal one.
                if(activity.viewsScreen.size != 0){
                    activity.showLayoutScreen()
                }else{
                    activity.showLayout()
                }
            }
        }
        activity.runOnUiThread {
            val renderer = activity.initRenderer()
            // The renderer is queued before nameBack1 runs so that the loop attaches this stream;
            // because this block is already on the UI thread, the layout step inside nameBack1
            // runs at once.
            activity.rendererBean?.remoteName?.let { it[renderer!!] = remoteStream }
            activity.rendererBean?.nameBack1?.invoke()
        }
        activity.runOnUiThread { Log.d(activity.TAG_STREAM, "success to subscribe " + result) }
    }

    override fun onFailure(error: OwtError) {
        activity.runOnUiThread { Log.d(activity.TAG_STREAM, "Failed to subscribe " + error.errorMessage) }
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                Toast.makeText(activity, "订阅失败" + error.errorMessage,
                        Toast.LENGTH_SHORT).show()
            }
        })
    }
}
