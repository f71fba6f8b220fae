/*
 * Receives the outcome of publishing the local stream: success keeps the Publication and its id on
 * the activity, failure is only logged.
 */
package com.rennorix.qingtingmeeting.voiceconference.activity

import android.util.Log
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.Publication

class StartPublishCallback(private val activity: VoiceMeetActivity) : ActionCallback<Publication> {
    override fun onSuccess(result: Publication) {
        activity.runOnUiThread { Log.d(activity.TAG_STREAM, "success to publish $result") }
        // These fields are set on the callback's own thread, not inside runOnUiThread.
        activity.publication = result
        activity.publicationId = result.id()
    }

    override fun onFailure(error: OwtError) {
        activity.runOnUiThread { Log.d(activity.TAG_STREAM, "Failed to publish " + error.errorMessage) }
    }
}
