/*
 * Starts sending the local stream. invoke binds it to the renderer from the activity's renderer
 * bean and records the pair. It registers the stream as the host's view or as a mike-list entry,
 * then publishes it through the conference client and keeps the publication on success.
 */
package com.example.interactivelive.activity

import android.util.Log
import owt.base.ActionCallback
import owt.base.OwtError
import owt.base.Stream
import owt.conference.Publication
import org.webrtc.SurfaceViewRenderer

class StartPublishAction(private val activity: LiveActivity) : () -> Unit {

    override fun invoke() {
        // A null bean or renderer name makes the !! in the map write below throw.
        activity.localRenderer = activity.rendererBean?.name
        activity.localStream?.attach(activity.localRenderer)
        // Record stream and renderer
        activity.rendererMap[activity.localStream!!.id()] = activity.localRenderer!!


        if (activity.hostUserId == activity.userId) {
            activity.hostSurfaceView.add(activity.localRenderer!!)
            activity.runOnUiThread {
                activity.showLayout()
            }
        } else {
            activity.runOnUiThread {
                val streamMap = HashMap<Stream, SurfaceViewRenderer>()
                streamMap[activity.localStream!!] = activity.localRenderer!!
                activity.meetingList.add(streamMap)
                activity.meetingMap[activity.localStream!!] = activity.localRenderer!!
                // The map holds exactly one entry, so this runs once, and the stream's "id"
                // attribute must be present.
                for ((key, value) in streamMap) {

                    activity.meetingListName1.add(key.attributes.get("id")!!)
                    activity.meetingListNameCamera[key.attributes.get("id")!!] = 0
                    activity.meetingListId1.add(key.attributes.get("id")!!)

                }
                activity.meetingMikeAdapter?.notifyDataSetChanged()

            }
        }
        // Publish the given stream to conference.
        activity.conferenceClient!!.publish(activity.localStream, activity.setPublishOptions(), object : ActionCallback<Publication> {
            override fun onSuccess(result: Publication) {
                activity.runOnUiThread {
                    Log.d(activity.TAG_STREAM, "success to publish $result")
                }
                // Set on the callback's thread; only the log is posted to the UI thread.
                activity.publication = result
                activity.publicationId = result.id()

            }

            override fun onFailure(error: OwtError) {
                activity.runOnUiThread {
                    Log.d(activity.TAG_STREAM, "Failed to publish " + error.errorMessage)

                }
            }
        })
    }
}
