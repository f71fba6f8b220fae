package com.rennorix.qingtingmeeting.activity.netmeeting

import android.view.View
import android.widget.ImageView
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.view.OutInDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import owt.base.LocalStream
import owt.base.Stream
import owt.conference.ConferenceClient
import owt.conference.RemoteStream

class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,
    UpHandDialog.SignListener {

    private var token = ""
    private var localStream: LocalStream? = null
    private var loginAlways = false
    private val remoteStreamMap = HashMap<String, RemoteStream>()
    private var changePosition = 0
    private var allMute = 0
    private val mList: ArrayList<InLineMemberListBeanItem> = ArrayList()
    private var cameraStatusMap = HashMap<String, Int>()

    private fun audioStatus(
        stream: Stream,
        status: String,
        aOrV: String
    ) {
        // In mList, 0 means audio or camera on and 1 means off; only the first entry whose userId
        // matches this user is updated.
        when (aOrV) {
            "audio" -> when (status) {
                "open" -> {
                    findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say)
                    //开启音频
                    stream.enableAudio()
                    for (k in mList.indices) {
                        if (userId == mList[k].userId) {
                            mList[k].mute = 0
                            break
                        }
                    }
                }
                "close" -> {
                    findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say_no)
                    //关闭音频
                    stream.disableAudio()
                    for (k in mList.indices) {
                        if (userId == mList[k].userId) {
                            mList[k].mute = 1
                            break
                        }
                    }
                }
            }
            "video" -> when (status) {
                "open" -> {
                    //开启视频
                    stream.enableVideo()
                    findViewById<ImageView>(R.id.iv_net_camera).background = resources.getDrawable(R.mipmap.ic_net_camera)
                    for (k in mList.indices) {
                        if (userId == mList[k].userId) {
                            mList[k].camera = 0
                            break
                        }
                    }
                }
                "close" -> {
                    //关闭视频
                    stream.disableVideo()
                    findViewById<ImageView>(R.id.iv_net_camera).background = resources.getDrawable(R.mipmap.ic_net_camera_no)
                    for (k in mList.indices) {
                        if (userId == mList[k].userId) {
                            mList[k].camera = 1
                            break
                        }
                    }
                }
            }
        }
    }

    private fun setMute(userId: String, status: Int, type: String) {
        // A member whose camera status is 1 cannot be changed by any type, including mute; the
        // toast is shown and the method returns.
        if (cameraStatusMap.containsKey(userId)) {
            if (cameraStatusMap[userId] == 1) {
                showToast("该成员已关闭摄像头,无法打开")
                return
            }
        }
        OutInDialog.getInstance(this).setCancel()
        for ((_, value) in remoteStreamMap) {
            if (value.attributes["id"] as String? == userId) {
                if (type == "mute" && status == 0) {
                    //取消静音
                    value.enableAudio()
                    // The row written is mList[changePosition], not a row looked up by userId, so
                    // changePosition must point at this member's row before the call.
                    mList[changePosition].mute = 0
                } else if (type == "mute" && status == 1) {
                    //静音
                    value.disableAudio()
                    mList[changePosition].mute = 1
                } else if (type == "camera" && status == 0) {
                    //开启摄像头
                    value.enableVideo()
                    mList[changePosition].camera = 0
                } else if (type == "camera" && status == 1) {
                    //禁用视频
                    value.disableVideo()
                    mList[changePosition].camera = 1
                }
            }
        }
    }

    /**
     * 语音开关回调
     */
    override fun allGetMute(mute: Int) {
        // The stream is dereferenced before the host check, so localStream must be non-null even
        // when the host receives this callback.
        val stream: LocalStream = localStream!!
        //  如果是主持人则不进行此设置
        if (hostUserId != null && hostUserId == userId) {
            return
        }
        if (mute == 0) {
            allMute = 0
        } else {
            findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say_no)
            stream.disableAudio()
            // A mute of 1 marks every member in mList as muted, not only this user.
            for (k in mList.indices) {
                mList[k].mute = 1
            }
            allMute = 1
        }
    }

    /**
     * 更改主持人
     */
    private fun changeZC(willHostUserId: String, type: String) {
        load(true, activity) {
            val hashMap: Map<String, Any> = mapOf("flag" to 1, "host" to willHostUserId)
            val deferred = ServiceAPI.apiService.operateZC(meetingId, hashMap)
            deferred.await()
        }.thenGetData {
            // hostUserId is replaced only when the current host or the new host is empty.
            if (hostUserId == "" || willHostUserId == "") {
                hostUserId = willHostUserId
                findViewById<ImageView>(R.id.iv_change).visibility = View.VISIBLE
            }
            // An empty type means the change came from SureChooseDialog, so that dialog is closed
            // as well.
            if (type == "") {
                SureChooseDialog.getInstance(this@NetMeetingInActivity).setCancel()
            }
            OutInDialog.getInstance(this@NetMeetingInActivity).setCancel()
        }
    }

    override fun showRollDialog(expire: Int) {
        // This skips showing the dialog on an activity that is finishing, whose window may already
        // be gone.
        if (!isFinishing) {
            UpHandDialog.getInstance(this)
                .setDownTime(expire)
                .setSignListener(this)
                .setShow("")
        }
    }

    override fun signListener() {
        load(true, activity) {
            val deferred = ServiceAPI.apiService.addRollAsync(meetingId)
            deferred.await()
        }.thenGetData {
            showToast("点名成功")
            UpHandDialog.setCancel()
        }
    }

    override fun socketLogin() {
        // The flag is set before the request starts, so repeated login callbacks create the room
        // only once, even while the first request is still running.
        if (!loginAlways) {
            loginAlways = true
            val hashMap: Map<String, Any> = mapOf("views" to arrayOf<String>())
            load(true, activity) {
                val hashMapRoom: Map<String, Any> = mapOf("name" to meetingId, "options" to hashMap)
                val deffered = ServiceAPI.apiService.createRoom(hashMapRoom)
                deffered.await()
            }.thenGetData {
                // A room id is needed for the token, so a null result stops the join sequence
                // here.
                if (it != null) {
                    asynToken(it._id)
                }
            }
        }
    }

    private fun asynToken(_id: String) {
        load(true, activity) {
            val hashMap: Map<String, Any> = mapOf(
                "role" to "presenter",
                "username" to PrefUtils.getString("USER_ID", "蜻蜓用户"),
                "room" to _id,
                "meetingId" to meetingId
            )
            val deferred = ServiceAPI.apiService.createToken(hashMap)
            deferred.await()
        }.thenGetData {
            // The token is stored before the member list and permission requests run, so any step
            // after them can read it.
            token = it.toString()
            getInMeetList()
            requestPermissions()
        }
    }

}
