/*
 * Attaches each pending remote stream in the renderer bean to its renderer, records the pair in
 * rendererMap, and sorts the renderer into the screen, host or non-host views. It then rebuilds
 * the meeting lists on the UI thread from the non-host renderers. Each participant keeps the
 * camera value it had before the rebuild.
 */
package com.example.interactivelive.activity

import java.util.concurrent.ConcurrentHashMap

internal class LiveActivitySetInitBack1(
    private val activity: LiveActivity
) : () -> Unit {
        override fun invoke() {
            // A stream whose type attribute is screen replaces any earlier screen renderer and is
            // shown unmirrored. One whose id attribute is hostUserId goes to the host views. Every
            // other stream renders in the non-host views.
            activity.rendererBean?.let { rendererBean ->
                rendererBean.remoteName?.forEach { (s, u) ->
                    u.attach(s)
                    activity.rendererMap[u.id()] = s
                    if (u.attributes!!["type"] == "screen") {
                        activity.viewsScreen.clear()
                        s.setMirror(false)
                        activity.viewsScreen.add(s)
                        activity.runOnUiThread {
                            activity.showScreenLayout()
                        }
                    } else if (u.attributes!!["id"] == activity.hostUserId) {
                        activity.hostSurfaceView.add(s)
                        activity.runOnUiThread {
                            activity.showLayout()
                        }
                    } else {
                        activity.noHostSurfaceView.add(s)
                    }
                }
            }
            // Clearing remoteName means the next call attaches only the streams added after this
            // one.
            activity.rendererBean?.remoteName?.clear()
            activity.runOnUiThread {
                // The camera values are copied before meetingListNameCamera is cleared so that
                // they can be restored below. Ids missing from the copy get 0.
                val linkedHashMap = ConcurrentHashMap<String, Int>()
                activity.meetingListNameCamera.forEach { (s, u) ->
                    linkedHashMap[s] = u
                }
                activity.meetingList.clear()
                activity.meetingListName1.clear()
                activity.meetingListNameCamera.clear()
                activity.meetingListId1.clear()
                // Each non-host renderer is matched through rendererMap to its stream id, then
                // through remoteStreamMap to the stream. meetingMap then maps that stream to the
                // renderer.
                activity.noHostSurfaceView.forEach {
                    activity.rendererMap.forEach { (v1, u1) ->
                        if (it == u1) {
                            activity.remoteStreamMap.forEach { (v, u) ->
                                if (v1 == v) {
                                    activity.meetingMap[u] = it
                                }
                            }
                        }
                    }
                }

                if (activity.meetingMap.size != 0) {
                    activity.meetingList.add(activity.meetingMap)
                    activity.meetingMap.forEach { (stream, u2) ->
                        activity.meetingListName1.add(stream.attributes!!["id"]!!)
                        if (linkedHashMap.containsKey(stream.attributes!!["id"]!!)) {
                            activity.meetingListNameCamera[stream.attributes!!["id"]!!] =
                                linkedHashMap[stream.attributes!!["id"]!!]!!
                        } else {
                            activity.meetingListNameCamera[stream.attributes!!["id"]!!] = 0
                        }
                        activity.meetingListId1.add(stream.attributes!!["id"]!!)
                    }
                }
                linkedHashMap.clear()
                activity.meetingMikeAdapter?.notifyDataSetChanged()

            }
        }
    }
