/*
 * Binds RecyclerView items for the multi-video grid, where each item maps renderers to remote
 * streams. Binding enables each stream's audio and video, adds its renderer to the item's
 * container and uses the member list to show or hide the camera-off cover. When the content
 * overlay is hidden, tapping an item starts the hide countdown and shows the overlay. With more
 * than one renderer, it also restores the saved adapter positions and rebuilds the two-video or
 * multi-video adapter.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.view.View
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import org.webrtc.SurfaceViewRenderer
import owt.conference.RemoteStream

class VideoAdapter(private val activity: NetMeetingInActivity,list: MutableList<HashMap<SurfaceViewRenderer,RemoteStream>>): RecyclerViewAdapter<java.util.HashMap<SurfaceViewRenderer, RemoteStream>>(list) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.activity_video_all_item
    }

    override fun convert(holder: VH, data: java.util.HashMap<SurfaceViewRenderer, RemoteStream>, position: Int) {
        for ((key,value) in data) {
            value.enableVideo()
            value.enableAudio()
            holder.addViewThis(R.id.rl_video_all,key)
            key.setZOrderOnTop(true)
            key.setZOrderMediaOverlay(true)
        }
        // The bean of the shown stream's member decides the cover: camera 0 hides it, any other
        // value shows it.
        for (bean in activity.mList) {
            // Members are matched by comparing each stream's id attribute with userId; if several
            // beans match, the last one decides the cover.
            if (data.values.none { it.attributes["id"] == bean.userId }) continue
            when (bean.camera) {
                0 -> {//有视频
                    holder.setVisibility(R.id.rl_close_camera,View.GONE)
                }
                else -> {//没有视频
                    holder.setVisibility(R.id.rl_close_camera,View.VISIBLE)
                }
            }
        }
        holder.setOnClickListener(R.id.rl_video_all) {
            // While the overlay is already showing, a tap does nothing, so the countdown is not
            // restarted.
            if (!activity.isShow) {
                activity.startDownTimer()
                activity.showContentShow()
                if(activity.mVideoRendererList.size > 1){
                    activity.mVideoOneRendererList.clear()
                    // Only sizes above 1 reach this point: size 2 restores positions and picks the
                    // two-video adapter, and 3 or more picks the grid adapter.
                    when(activity.mVideoRendererList.size){
                        2 -> {
                            activity.adapterNowPosition = activity.oldAdapterNowPosition
                            activity.adapterLastPosition = activity.oldAdapterLastPosition
                            activity.setTwoVideoAdapter()
                        }
                        1 -> {}
                        else -> {
                            activity.adapterNowPosition = activity.oldAdapterNowPosition
                            activity.adapterLastPosition = activity.oldAdapterLastPosition
                            activity.setMoreVideoAdapter()
                        }
                    }
                }
            }
        }
    }
}
