package com.rennorix.qingtingmeeting.activity.netmeeting

import android.util.Log
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.Publication

class StartPublishAction(private val activity: NetMeetingInActivity): () -> Unit {

    override fun invoke() {
        activity.localRenderer = activity.rendererBean?.name
        activity.localStream?.attach(activity.localRenderer)
        // Throws if rendererBean or its name is null.
        activity.surfaceViewVideoRend.add(activity.localRenderer!!)
        val callback: ActionCallback<Publication> = object : ActionCallback<Publication> {
            override fun onSuccess(result: Publication) {
                activity.runOnUiThread { Log.d(activity.TAG_STREAM, "success to publish " + result) }
                activity.publication = result
                activity.publicationId = result.id()
                // Keyed by publication id so the local renderer can be found from the publication
                // later.
                activity.rendererMap[activity.publicationId!!] = activity.localRenderer!!

            }

            override fun onFailure(error: OwtError) {
                activity.runOnUiThread { Log.d(activity.TAG_STREAM, "Failed to publish " + error.errorMessage) }
            }
        }
        // Throws if conferenceClient is null. The callback only logs on failure.
        activity.conferenceClient!!.publish(activity.localStream, activity.setPublishOptions(), callback)
    }
}
