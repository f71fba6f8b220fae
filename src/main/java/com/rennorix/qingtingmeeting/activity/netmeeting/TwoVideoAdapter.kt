/*
 * Binds each RecyclerView item, a map from renderer to remote stream, for the two-video layout.
 * For every pair it enables the stream's media and adds the renderer to the item's video container
 * above other surfaces. It shows the first slot's name label and enlarge icon at position 0 and
 * the second slot's elsewhere. The host's name is tinted with app_color and other names are white,
 * while streamStatusMap decides whether the camera-off cover shows. Click helpers receive the
 * adapter and the whole item.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.view.View
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import org.webrtc.SurfaceViewRenderer
import owt.conference.RemoteStream

class TwoVideoAdapter(internal val activity: NetMeetingInActivity,list: MutableList<HashMap<SurfaceViewRenderer, RemoteStream>>) : RecyclerViewAdapter<HashMap<SurfaceViewRenderer, RemoteStream>>(list) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.activity_video_all_item
    }

    override fun convert(holder: VH, data: HashMap<SurfaceViewRenderer, RemoteStream>, position: Int) {
        holder.setRelativeLayoutHeight(R.id.rl_parent_all,-1)
        for ((key,value) in data) {
            value.enableVideo()
            value.enableAudio()
            holder.addViewThis(R.id.rl_video_all,key)
            key.setZOrderOnTop(true)
            key.setZOrderMediaOverlay(true)
            if(position == 0){
                holder.apply {
                    setVisibility(R.id.tv_name_1, View.GONE)
                    setVisibility(R.id.tv_name, View.VISIBLE)
                    setVisibility(R.id.iv_big_1, View.GONE)
                    setVisibility(R.id.iv_big, View.VISIBLE)
                    // The cast throws if the stream's name attribute is missing or is not a
                    // String.
                    setText(R.id.tv_name,value.attributes["name"] as String)
                }
            }else{
                holder.apply {
                    setVisibility(R.id.tv_name_1, View.VISIBLE)
                    setVisibility(R.id.tv_name, View.GONE)
                    setVisibility(R.id.iv_big_1, View.VISIBLE)
                    setVisibility(R.id.iv_big, View.GONE)
                    setText(R.id.tv_name_1,value.attributes["name"] as String)
                }
            }
            // Both label views get the colour because only one of them is visible at this
            // position.
            if(value.attributes["id"].equals(activity.hostUserId,false)){
                holder.setTextColor(R.id.tv_name,R.color.app_color)
                holder.setTextColor(R.id.tv_name_1,R.color.app_color)
            }else{
                holder.setTextColor(R.id.tv_name,R.color.colorWhite)
                holder.setTextColor(R.id.tv_name_1,R.color.colorWhite)
            }
            // The map is scanned for the entry keyed by this stream; a status other than active or
            // inactive leaves the cover's visibility unchanged.
            for ((key1,value1) in activity.streamStatusMap){
                if (key1 == value){
                    when(value1){
                        "active" -> {//有视频
                            holder.setVisibility(R.id.rl_close_camera, View.GONE)
                        }
                        "inactive" -> {//没有视频
                            holder.setVisibility(R.id.rl_close_camera, View.VISIBLE)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
        // Listeners are set once per item, after the loop, so they get the whole map rather than
        // one pair.
        holder.setOnClickListener(R.id.iv_big,TwoVideoAdapterShowBig(this,data))
        holder.setOnClickListener(R.id.iv_big_1,TwoVideoAdapterShowBigOne(this,data))
        holder.setOnClickListener(R.id.rl_video_all,TwoVideoAdapterShowContent(this))
    }
}
