package com.example.interactivelive.activity

import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.interactivelive.R
import com.example.interactivelive.view.LiveMemberListDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.base.Stream
import owt.conference.ConferenceClient
import owt.conference.RemoteStream

@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,View.OnClickListener,
    UpHandDialog.SignListener {
    private var ownOut = false
    private var liveMemberListDialog: LiveMemberListDialog? = null
    private val mList = ArrayList<InLineMemberListBeanItem>()
    private var changePosition = 0 //操作列表的position
    var conferenceClient: ConferenceClient? = null
    var viewsScreen = ArrayList<SurfaceViewRenderer>()
    val remoteStreamMap: HashMap<String, RemoteStream> = HashMap()
    private var voteDialog: VoteDialog? = null
    private var purUserId: String? = null

    //开关本地流的音频或视频，并同步图标和列表中自己的状态
    private fun audioStatus(stream: Stream, status: String, type: String) {
        // Unknown type or status values leave the stream, icon and list untouched.
        when (type) {
            "audio" -> {
                when (status) {
                    "open" -> {
                        val iv_net_say = findViewById<ImageView>(R.id.iv_net_say)
                        iv_net_say.background = resources.getDrawable(R.mipmap.ic_net_say)
                        stream.enableAudio()
                        // Only the first list row whose userId equals the local user's is updated.
                        for (j in mList.indices) {
                            if (userId == mList[j].userId) {
                                mList[j].mute = 0
                                break
                            }
                        }
                    }
                    "close" -> {
                        val iv_net_say = findViewById<ImageView>(R.id.iv_net_say)
                        iv_net_say.background = resources.getDrawable(R.mipmap.ic_net_say_no)
                        stream.disableAudio()
                        for (j in mList.indices) {
                            if (userId == mList[j].userId) {
                                mList[j].mute = 1
                                break
                            }
                        }
                    }
                }
            }
            "video" -> {
                when (status) {
                    "open" -> {
                        stream.enableVideo()
                        val iv_net_camera = findViewById<ImageView>(R.id.iv_net_camera)
                        iv_net_camera.background = resources.getDrawable(R.mipmap.ic_net_camera)
                        for (j in mList.indices) {
                            if (userId == mList[j].userId) {
                                mList[j].camera = 0
                                break
                            }
                        }
                    }
                    "close" -> {
                        stream.disableVideo()
                        val iv_net_camera = findViewById<ImageView>(R.id.iv_net_camera)
                        iv_net_camera.background = resources.getDrawable(R.mipmap.ic_net_camera_no)
                        for (j in mList.indices) {
                            if (userId == mList[j].userId) {
                                mList[j].camera = 1
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    //麦克风或者摄像头状态变更
    private fun setMute(userId: String, status: Int, type: String) {
        liveMemberListDialog?.setCancel()
        for ((_, value) in remoteStreamMap) {
            val stream = value
            // Remote streams are matched by their "id" attribute. The list row changed is
            // mList[changePosition], not a row found by userId, so changePosition must already
            // point at this member's row.
            if (stream.attributes["id"] == userId) {
                // Status 0 enables and 1 disables, the same values stored in the mute and camera
                // fields. Other type or status values change nothing.
                if (type == "mute" && status == 0) {
                    stream.enableAudio()
                    mList[changePosition].mute = 0
                } else if (type == "mute" && status == 1) {
                    stream.disableAudio()
                    mList[changePosition].mute = 1
                } else if (type == "camera" && status == 0) {
                    stream.enableVideo()
                    mList[changePosition].camera = 0
                } else if (type == "camera" && status == 1) {
                    stream.disableVideo()
                    mList[changePosition].camera = 1
                }
            }
        }

    }

    override fun showDataAgain(type: String?, userId: String?) {
        when (type) {
            "net_exit" -> {
                purUserId =""
                disOutMeet()
            }
            "net_exit_all" -> deleteMeeting()
        }
    }

    override fun outMember() {
        // Set before leave() and disconnect() so it already holds if anything they trigger reads
        // it.
        ownOut = true
        // The conference is left before the socket is closed and the activity finishes.
        conferenceClient?.leave()
        socket.disconnect()
        finish()
    }
    protected override fun userWhiteBoard(obj1: JSONObject?, type: String?) {
        // Whiteboard and file updates are ignored while any screen renderer is held in
        // viewsScreen.
        if (viewsScreen.size != 0) return
        if (type =="file"){
            findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.VISIBLE
            val data = obj1?.getJSONObject("data")
            val imageStrJsonPage = data?.getJSONObject("data")
            val imageStr= imageStrJsonPage?.getString("image")
            // isWhiteBoard gates the first-show steps (toast, showing the board, switching to
            // landscape) so later pages only swap the image.
            if (!isWhiteBoard) {
                isWhiteBoard = true
                showToast(obj1?.getString("msg"))
                findViewById<ImageView>(R.id.iv_white_board).visibility = View.VISIBLE
                // While a file page is shown, the whiteboard background is fully transparent;
                // closeWhiteBoard and the "close" branch restore it to 0xFF.
                findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0

                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
            } else {
                findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0
            }
            findViewById<ImageView>(R.id.iv_file_board).setBackgroundColor(resources.getColor(R.color.colorWhite))
            val split = imageStr?.split(",")
            //将Base64编码的图片字符串转换成图片,加载到ImageView上显示出来
            val decode = Base64.decode(split?.get(1), Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not a readable image, and
            // setImageBitmap(null) then clears the file board.
            val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            findViewById<ImageView>(R.id.iv_file_board).setImageBitmap(bitmap)
        }else{
            if (type=="close"){
                findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0xFF
            }else{
                if (findViewById<RelativeLayout>(R.id.rl_file_board).visibility == View.GONE){
                    findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
                }
                val data = obj1?.getJSONObject("data")
                val imageStr= data?.getString("image")
                if (!isWhiteBoard) {
                    isWhiteBoard = true
                    showToast(obj1?.getString("msg"))
                    findViewById<ImageView>(R.id.iv_white_board).visibility = View.VISIBLE
                    // The whiteboard background is made opaque only when no file board is visible.
                    if (findViewById<RelativeLayout>(R.id.rl_file_board).visibility == View.GONE) {
                        findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0xFF
                    }
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
                }
                val split = imageStr?.split(",")
                //将Base64编码的图片字符串转换成图片,加载到ImageView上显示出来
                val decode = Base64.decode(split?.get(1), Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                findViewById<ImageView>(R.id.iv_white_board).setImageBitmap(bitmap)
            }
        }
    }
    protected override fun showRollDialog(expire: Int) {
            if (!isFinishing) {
                // The roll-call dialog is not shown once the activity is finishing; expire is
                // passed as its countdown.
                UpHandDialog.getInstance(this).setDownTime(expire).setSignListener(this).setShow("")
            }
    }
    override fun signListener() {
            //按钮回调
            load(true, activity) { ServiceAPI.apiService.addRollAsync(meetingId).await() }
                .thenGetData {
                    //请求成功数据
                    showToast("点名成功")
                    // The dialog is closed only after the roll-call request succeeds.
                    UpHandDialog.setCancel()
                }

    }

    protected override fun cancelVote() {
        voteDialog?.dismiss()
    }

    protected override fun closeWhiteBoard() {
        findViewById<ImageView>(R.id.iv_white_board).background.alpha = 0xFF
        findViewById<ImageView>(R.id.iv_white_board).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_file_board).visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//竖屏
        isWhiteBoard = false
        findViewById<LinearLayout>(R.id.ll_mike_list).invalidate()
        findViewById<RelativeLayout>(R.id.ll_meet_view).requestLayout()
        // showLayout runs 200 ms later on this thread's looper, after the invalidate and
        // requestLayout above have been queued.
        Handler().postDelayed({
            showLayout()
        }, 200)
    }
}
