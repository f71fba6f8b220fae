/*
 * Handles the result of subscribing to one remote stream. On success it stores the subscription on
 * the activity. On the UI thread it creates a renderer, maps it to the stream and fires the bean's
 * nameBack1 callback. Failure is only logged.
 */
package com.example.interactivelive.activity

import android.util.Log
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.RemoteStream
import owt.conference.Subscription

class SubscribeForwardCallback(val activity: LiveActivity,val remoteStream: RemoteStream) : ActionCallback<Subscription> {

    override fun onSuccess(result: Subscription) {
        // Each success overwrites these two fields, so they hold only the latest subscription.
        activity.subscriptionId = result.id
        activity.remoteForwardStream = remoteStream;
        activity.subscribeMap[remoteStream] = result
        activity.runOnUiThread {
            val renderer = activity.initRenderer()
            // Throws if initRenderer returns null.
            activity.rendererBean?.remoteName?.put(renderer!!, remoteStream)

            activity.rendererBean?.nameBack1?.invoke()
        }
        activity.runOnUiThread {
            Log.d(activity.TAG_STREAM, "success to subscribe $result")
        }
    }

    override fun onFailure(error: OwtError) {
        activity.runOnUiThread {
            Log.d(activity.TAG_STREAM, "Failed to subscribe " + error.errorMessage)
        }
    }
}
