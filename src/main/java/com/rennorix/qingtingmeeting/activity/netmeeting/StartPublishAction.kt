/*
 * Publishes the activity's local stream to the conference and records the resulting publication.
 * The action attaches the stream to the renderer named by rendererBean, then publishes with
 * setPublishOptions while the participant count is below the meeting's excellentP2pStream value,
 * and with default options otherwise. On success, PublishCallback stores the publication and its
 * id and maps that id to the local renderer.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.util.Log
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.Publication

class StartPublishAction(private val activity: NetMeetingInActivity): () -> Unit {

    override fun invoke() {
        activity.localRenderer = activity.rendererBean?.name
        activity.localStream?.attach(activity.localRenderer)
        // localRenderer must be non-null here; the !! throws if rendererBean or its name was null.
        activity.surfaceViewVideoRend.add(activity.localRenderer!!)
        // For example, with excellentP2pStream 4, three participants publish with custom options
        // and four use the plain publish call.
        if (activity.getParticipant() < activity.meetingDetailBean.function!!.excellentP2pStream!!) {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    Log.e("prohope", activity.conferenceClient.toString() + "=========")
                    activity.conferenceClient!!.publish(activity.localStream, activity.setPublishOptions(), PublishCallback(activity))
                }
            })

        } else {
            if (activity.localStream != null) {
                activity.conferenceClient?.publish(activity.localStream, PublishCallback(activity))
            }
        }
    }
}

/**
 * Publish result of StartPublishAction.
 */
class PublishCallback(private val activity: NetMeetingInActivity) : ActionCallback<Publication> {
    override fun onSuccess(result: Publication) {
        activity.runOnUiThread { Log.d(activity.TAG_STREAM, "success to publish " + result) }
        activity.publication = result
        activity.publicationId = result.id()
        activity.rendererMap[activity.publicationId!!] = activity.localRenderer!!

    }

    override fun onFailure(error: OwtError) {
        activity.runOnUiThread { Log.d(activity.TAG_STREAM, "Failed to publish " + error.errorMessage) }
    }
}
