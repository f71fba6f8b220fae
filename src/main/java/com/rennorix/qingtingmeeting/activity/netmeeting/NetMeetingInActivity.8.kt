package com.rennorix.qingtingmeeting.activity.netmeeting

import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.conference.ConferenceClient
import owt.conference.RemoteStream

class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver, UpHandDialog.SignListener {

    private var forShow = false
    private var ifVote = false
    private var videoRendereradapter: RecyclerViewAdapter<HashMap<SurfaceViewRenderer, RemoteStream>>? = null
    private var voteData: JSONObject? = null
    private var voteDialog: VoteDialog? = null
    val remoteStreamMap = HashMap<String, RemoteStream>()
    val mList = ArrayList<InLineMemberListBeanItem>()
    var viewsScreen = ArrayList<SurfaceViewRenderer>()
    var mVideoRendererList = ArrayList<HashMap<SurfaceViewRenderer, RemoteStream>>()
    var streamStatusMap = HashMap<RemoteStream, String>()

    /**
     * 主持人id
     */
    override fun backHostUserId(hostId: String?) {
        findViewById<ImageView>(R.id.iv_change).visibility = if (hostId == userId) View.VISIBLE else View.GONE
    }

    override fun cancelVote() {
        voteDialog?.dismiss()
    }

    /**
     * 参会人列表
     */
    override fun getInMeetList() {
        load(true, activity) {
            ServiceAPI.apiService.inlineList(meetingId).await()
        }.thenGetData {
            it?.let {
                // Shown as "present/limit", e.g. 3 members with limitUsers 10 gives "3/10".
                findViewById<TextView>(R.id.tv_num).text = it.size.toString() + "/" + meetingDetailBean.limitUsers
                mList.clear()
                mList.safeAddAll(it)
                //如果参会人包含自己，把自己调到第一位
                for (i in mList.indices) {
                    if (mList[i].userId == userId) {
                        Collections.swap(mList, 0, i)
                    }
                }
            }
            // Runs even when the response is null; mList is then unchanged. After the swap above,
            // any own entry is at index 0, so this normally stops at once.
            for (i in mList.indices) {
                if (userId != null && userId != "" && userId == mList[i].userId) {
                    ownName = mList[i].name
                    ownBranch = mList[i].branch
                    findViewById<TextView>(R.id.tv_net_speed_name).text = ownName.toString()
                    break
                }
            }
            setCameraMap()
        }
    }

    private fun setCameraMap() {
        synchronized(this) {
            // Statuses are only rebuilt when every list member has a stream. Streams are matched
            // by their "id" attribute against userId.
            if (remoteStreamMap.size == mList.size) {
                for (entry in remoteStreamMap.entries) {
                    val (_, value) = entry
                    for (item in mList) {
                        if (value.attributes["id"] == item.userId) {
                            // A camera value of 0 means active; any other value means inactive.
                            streamStatusMap[value] = if (item.camera != 0) "inactive" else "active"
                        }
                    }
                }
            }
        }
    }

    override fun startVote(data: JSONObject?) {
        if (!isFinishing) {
            // While forShow is set, one incoming vote is stored in voteData and flagged in ifVote
            // instead of shown. The flag is cleared, so the next vote opens a dialog.
            if (forShow) {
                forShow = false
                ifVote = true
                voteData = data

            } else {
                // Dismisses any open vote dialog first so only one is on screen. data!! throws if
                // the vote arrives without data.
                voteDialog?.dismiss()
                voteDialog = VoteDialog.getInstance(this)
                voteDialog?.let {
                    it.setData(data!!)
                    it.show(supportFragmentManager, "投票")
                }
            }
        }
    }

    private var thisStreamStatus:String?=null
    override fun changeCameraListData(userId: String?, camera: Int) {
        // Records the status even when no rendered stream matches this user. A null userId throws
        // here.
        cameraStatusMap[userId!!] = camera
        for ((i, rendererMap) in mVideoRendererList.withIndex()) {
            for ((_, value) in rendererMap) {
                if (value.attributes["id"] == userId) {
                    // Only 0 and 1 change the stream. Other values still refresh the matching row.
                    when (camera) {
                        0 -> {
                            value.enableVideo()
                            thisStreamStatus="active"
                            streamStatusMap[value]="active"
                        }
                        1 -> {
                            thisStreamStatus="inactive"
                            streamStatusMap[value]="inactive"
                            value.disableVideo()
                        }
                    }
                    videoRendereradapter?.notifyItemChanged(i)
                }

            }
        }

    }

    private var cameraStatusMap = HashMap<String, Int>()

    /**
     * 展示白板
     */
    override fun userWhiteBoard(obj1: JSONObject?, type: String?) {
        // While viewsScreen holds renderers, whiteboard events are ignored.
        if (viewsScreen.size != 0) {
            return
        }
        when (type) {
            "file" -> {
                findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.VISIBLE
                val jsonObject = obj1?.getJSONObject("data")
                // File events carry the image under data.data.image; other events use data.image.
                val jsonObject1 = jsonObject?.getJSONObject("data")
                val str = jsonObject1?.getString("image")
                // Only the first event shows the toast, the whiteboard view and landscape mode.
                // Later events only replace the image.
                if (!isWhiteBoard) {
                    isWhiteBoard = true
                    showToast(obj1?.getString("msg"))
                    findViewById<ImageView>(R.id.iv_white_board).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
                } else {
                    findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0
                }
                findViewById<ImageView>(R.id.iv_file_board).setBackgroundColor(resources.getColor(R.color.colorWhite))

                // The image string is split on commas, and only the segment after the first comma
                // is Base64-decoded.
                val split = str?.split(",")
                val bytes = Base64.decode(split?.get(1), Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                findViewById<ImageView>(R.id.iv_file_board).setImageBitmap(bitmap)
            }
            "close" -> {
                findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
                // Restores the opacity that file events set to 0.
                findViewById<ImageView>(R.id.iv_white_board).background.alpha = 255
            }
            else -> {
                if (findViewById<RelativeLayout>(R.id.rl_file_board).visibility == View.GONE) {
                    findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
                }
                val jsonObject = obj1?.getJSONObject("data")
                val str = jsonObject?.getString("image")
                if (!isWhiteBoard) {
                    isWhiteBoard = true
                    showToast(obj1?.getString("msg"))
                    findViewById<ImageView>(R.id.iv_white_board).visibility = View.VISIBLE
                    if (findViewById<RelativeLayout>(R.id.rl_file_board).visibility == View.GONE) {
                        findViewById<ImageView>(R.id.iv_white_board).background.alpha = 255
                    }
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
                }
                val split = str?.split(",")
                val bytes = Base64.decode(split?.get(1), Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                findViewById<ImageView>(R.id.iv_white_board).setImageBitmap(bitmap)
            }
        }
    }

    /**
     * 关闭白板
     */
    override fun closeWhiteBoard() {
        if (viewsScreen.size != 0) {
            return
        }
        // Resets the whiteboard state so the next whiteboard event shows the toast and switches to
        // landscape again.
        findViewById<ImageView>(R.id.iv_white_board).background.alpha = 255
        findViewById<ImageView>(R.id.iv_white_board).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//竖屏
        isWhiteBoard = false
        findViewById<RelativeLayout>(R.id.ll_meet_view).requestLayout()
        // showLayout runs 200 ms later, after the portrait request and requestLayout.
        Handler().postDelayed(Runnable { showLayout() }, 200)
    }

}
