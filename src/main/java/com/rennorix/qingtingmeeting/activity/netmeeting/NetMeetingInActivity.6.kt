package com.rennorix.qingtingmeeting.activity.netmeeting

import android.widget.ImageView
import android.widget.TextView
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.view.OutInDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import owt.base.LocalStream
import owt.conference.ConferenceClient

// This part of NetMeetingInActivity holds the handlers that send meeting
// operations (mute, recorder, title, own or listed member audio and video changes)
// and update the screen after the server answers.
// Used here, declared in other parts:
//   private fun audioStatus(stream: Stream, state: String, kind: String)
class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver, UpHandDialog.SignListener {
    /**
     * Index into mList of the entry an "ownList" update changes; set it before calling changeMkSay
     * with that option.
     */
    private var changePosition = 0
    /**
     * Last mute value the server accepted; written only in the allMute success callback.
     */
    private var allMute = 0
    var localStream: LocalStream? = null
    val mList = ArrayList<InLineMemberListBeanItem>()
    private fun allMute(mute: Int) {
        thenGetData(load(showProgress = true, activity = activity) {
            // Flag 3 goes to operateMeet, while flags 2 and 4 below go to operateZC.
            val map = mapOf(
                "flag" to 3,
                "mute" to mute
            )
            ServiceAPI.apiService.operateMeet(meetingId, map)
        }, {
            this.allMute = mute
        })
    }

    private fun changJyMember(userId: String, showName: String) {
        thenGetData(load(showProgress = true, activity = activity) {
            val map = mapOf(
                "flag" to 2,
                "recorder" to userId
            )
            ServiceAPI.apiService.operateZC(meetingId, map)
        }, {
            showToast("设置纪要人成功")
            OutInDialog.getInstance(this).setCancel()
        })
    }

    private fun changTitleMember(title: String) {
        thenGetData(load(showProgress = true, activity = activity) {
            val map = mapOf(
                "flag" to 4,
                "name" to title
            )
            ServiceAPI.apiService.operateZC(meetingId, map)
        }, {
            showToast("设置成功")
            ChangeTitleDailog.getInstance(this)!!.setCancel()
            // The new title is shown only after the server accepts it.
            findViewById<TextView>(R.id.tv_net_title).text = title
        }
        )
    }

    /**
     * A type of "mute" sends a mute field; any other type sends a camera field. A value of "1"
     * closes audio or video and any other value opens it, but value must parse as an Int or toInt
     * throws. ownOther picks the screen update; values other than "own" and "ownList" send the
     * request with no local change.
     */
    private fun changeMkSay(userId: String, type: String, value: String, ownOther: String) {
        thenGetData(load(showProgress = true, activity = activity) {
            val map = if (type == "mute") mapOf(
                "meetingId" to meetingId,
                "userId" to userId,
                "mute" to value.toInt()
            ) else mapOf(
                "meetingId" to meetingId,
                "userId" to userId,
                "camera" to value.toInt()
            )
            ServiceAPI.apiService.changeMkSay(map)
        }, {
            if (ownOther == "own") {
                if (type == "mute") {
                    // localStream must be non-null when the reply arrives, or !! throws.
                    if (value == "1") audioStatus(localStream!!, "close", "audio") else audioStatus(
                        localStream!!,
                        "open",
                        "audio"
                    )
                } else {
                    if (value == "1") audioStatus(localStream!!, "close", "video") else audioStatus(
                        localStream!!,
                        "open",
                        "video"
                    )
                }
            } else if (ownOther == "ownList") {
                OutInDialog.getInstance(this).setCancel()
                // The icon, the local stream and the list entry are changed together so they stay
                // in step.
                if (type == "mute") {
                    if (value == "1") {
                        findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say_no)
                        localStream!!.disableAudio()
                        // changePosition must be within mList, or this throws.
                        mList[changePosition].setMute(1)
                    } else {
                        findViewById<ImageView>(R.id.iv_net_say).background = resources.getDrawable(R.mipmap.ic_net_say)
                        localStream!!.enableAudio()
                        mList[changePosition].setMute(0)
                    }
                } else {
                    if (value == "1") {
                        localStream!!.disableVideo()
                        mList[changePosition].setCamera(1)
                        findViewById<ImageView>(R.id.iv_net_camera).background = resources.getDrawable(R.mipmap.ic_net_camera_no)
                    } else {
                        localStream!!.enableVideo()
                        mList[changePosition].setCamera(0)
                        findViewById<ImageView>(R.id.iv_net_camera).background = resources.getDrawable(R.mipmap.ic_net_camera)
                    }

                }
            }
        }
        )
    }

}
