/*
 * Binds each cell of the remote video grid, where a cell holds a map from renderer views to remote
 * streams. For each entry it plays or pauses the stream from the activity's page bounds and
 * attaches the renderer. It picks the name and enlarge views by position, colours the host's name,
 * and shows the camera-closed cover from streamStatusMap. Tapping an enlarge icon saves the page
 * bounds and shows only this cell through setVideoAdapter. Tapping the video shows the controls
 * when they are hidden.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.view.View
import android.view.ViewGroup
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import org.webrtc.SurfaceViewRenderer
import owt.conference.RemoteStream

class MoreVideoAdapter : RecyclerViewAdapter<HashMap<SurfaceViewRenderer, RemoteStream>> {

    private var activity: NetMeetingInActivity

    constructor(activity: NetMeetingInActivity, list: List<HashMap<SurfaceViewRenderer, RemoteStream>>) : super(list) {
        this.activity = activity
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.activity_video_item

    override fun convert(holder: VH, data: HashMap<SurfaceViewRenderer, RemoteStream>, position: Int) {
        for ((key, value) in data) {
            // Only streams around the current page play; the others are paused
            if ((activity.adapterNowPosition <= position && activity.adapterLastPosition + 1 >= position)
            ) {
                value.enableVideo()
                value.enableAudio()
            } else if (position < activity.adapterNowPosition || position > activity.adapterLastPosition) {
                value.disableVideo()
                value.disableAudio()
            }
            // The renderer view is placed into the rl_video container of this cell.
            holder.addViewThis(R.id.rl_video, key)
            // The renderer is a SurfaceView, so these two calls set how its surface is layered
            // against the window and other video surfaces.
            key.setZOrderOnTop(true)
            key.setZOrderMediaOverlay(true)
            // Cells 0 and 1 use tv_name and iv_big, and later cells use the _1 variants; for
            // example, position 2 shows tv_name_1 and iv_big_1.
            if (position == 0 || position == 1) {
                holder.setVisibility(R.id.tv_name_1, View.GONE)
                holder.setVisibility(R.id.tv_name, View.VISIBLE)
                holder.setVisibility(R.id.iv_big_1, View.GONE)
                holder.setVisibility(R.id.iv_big, View.VISIBLE)
                holder.setText(R.id.tv_name, value.attributes["name"])
            } else {
                holder.setVisibility(R.id.tv_name, View.GONE)
                holder.setVisibility(R.id.tv_name_1, View.VISIBLE)
                holder.setVisibility(R.id.iv_big_1, View.VISIBLE)
                holder.setVisibility(R.id.iv_big, View.GONE)
                holder.setText(R.id.tv_name_1, value.attributes["name"])
            }

            // The host is found by the stream's "id" attribute. Both name views are coloured, so
            // whichever one is visible is right.
            if (value.attributes["id"].equals(activity.hostUserId)) {
                holder.setTextColor(R.id.tv_name, R.color.app_color)
                holder.setTextColor(R.id.tv_name_1, R.color.app_color)
            } else {
                holder.setTextColor(R.id.tv_name, R.color.colorWhite)
                holder.setTextColor(R.id.tv_name_1, R.color.colorWhite)
            }

            // Status entries are matched by the stream object itself. "active" hides the cover and
            // "inactive" shows it. Any other value, or no entry, leaves the cover as it already
            // was.
            for ((key1, value1) in activity.streamStatusMap) {
                if (key1 == value) {
                    when (value1) {
                        "active" -> {
                            holder.setVisibility(R.id.rl_close_camera, View.GONE)
                        }
                        "inactive" -> {
                            holder.setVisibility(R.id.rl_close_camera, View.VISIBLE)
                        }
                    }

                }
            }
        }
        // Both enlarge icons do the same thing: they save the current bounds in the old* fields,
        // then make mVideoOneRendererList hold only this cell before setVideoAdapter runs.
        holder.setOnClickListener(R.id.iv_big) {
            activity.oldAdapterNowPosition = activity.adapterNowPosition
            activity.oldAdapterLastPosition = activity.adapterLastPosition
            activity.mVideoOneRendererList.clear()
            activity.mVideoOneRendererList.add(data)
            activity.setVideoAdapter()
        }
        holder.setOnClickListener(R.id.iv_big_1) {
            activity.oldAdapterNowPosition = activity.adapterNowPosition
            activity.oldAdapterLastPosition = activity.adapterLastPosition
            activity.mVideoOneRendererList.clear()
            activity.mVideoOneRendererList.add(data)
            activity.setVideoAdapter()
        }
        // The cell's root is stretched to the parent's height.
        holder.setRelativeLayoutHeight(R.id.rl_parent, ViewGroup.LayoutParams.MATCH_PARENT)
        // The tap does something only while isShow is false; it starts the countdown and then
        // shows the content.
        holder.setOnClickListener(R.id.rl_video) {
            if (!activity.isShow) {
                activity.startDownTimer()
                activity.showContentShow()
            }
        }
    }
}
