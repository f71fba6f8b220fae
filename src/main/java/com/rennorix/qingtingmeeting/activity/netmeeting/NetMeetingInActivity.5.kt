package com.rennorix.qingtingmeeting.activity.netmeeting

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.view.OutInDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import java.util.Timer
import owt.conference.ConferenceClient

class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver, UpHandDialog.SignListener {
    private var timer: Timer? = null
    private var ownOut: Boolean = false
    private var lockStatus: Int = 0
    private var allMuteStatus: Int = 0
    private var purUserId: String? = null
    private var allMute: Int = 0
    private var meetingStartTime: Long = 0
    private var nowTime: Long = 0
    private var cutTime: Long = 0
    private var shareData: Int = 0
    var conferenceClient: ConferenceClient? = null

    @SuppressLint("SetTextI18n")
    private fun getSyncMeetingMess() {

        load(this, true, activity) {
            ServiceAPI.apiService.getMeetDetail(meetingId).await()
        }.thenGetData {
            // The socket login runs on every successful response, before the data is checked for
            // null.
            loginSocket()
            if (it != null) {
                initConferenceClient(it.server.iceServers)
                it.host?.let {
                    hostUserId = it.id
                    // Only the host sees the change button.
                    findViewById<ImageView>(R.id.iv_change).visibility = if (hostUserId == userId) View.VISIBLE else View.GONE
                }
            }
            // Only the first user whose id matches userId is read. With no match, shareData keeps
            // its earlier value.
            loop@ for (data in it?.meetingUsers!!.indices) {
                if (it.meetingUsers!![data].id == userId) {
                    shareData = it.meetingUsers!![data].showData!!
                    break@loop
                }
            }
            if (it.recorder != null) {
                recorderId = it.recorder!!.id
            }
            lockStatus = it.lockStatus!!
            // The two flags run opposite ways. A mute of 0 gives allMuteStatus 1, and any other
            // value gives 0.
            allMuteStatus = if (it.mute != null && it.mute == 0) 1 else 0
            allMute = it.mute!!
            meetingStartTime = it.reserveStartTime
            nowTime = DateUtil.getTimeStame()
            // Elapsed time is counted from the reserved start. For example, a start of 1000 and a
            // now of 61000 start the timer at 60000 (same units as reserveStartTime). A start
            // still in the future starts it at zero, so it never runs negative.
            if (nowTime > meetingStartTime) {
                cutTime = nowTime - meetingStartTime
                startTime(cutTime)
            } else {
                startTime(0)
            }
            Log.d("hostUserId", "--------------{$hostUserId------$shareData--$meetingStartTime---{$nowTime}------{$cutTime}---")

            meetingDetailBean = null
            meetingDetailBean = it
            // Any type other than 1 or 2 shows the third title.
            findViewById<TextView>(R.id.tv_title).text = when (it.type) {
                1 -> "网络会议"
                2 -> "互动培训"
                else -> "远程招聘"
            }
            findViewById<TextView>(R.id.tv_net_title).text = it.name
            findViewById<TextView>(R.id.tv_net_invite).text = getString(R.string.label_invite_code) + it.inviteCode
        }
    }

    private fun disOutMeet() {
        load(this, true, activity) {
            ServiceAPI.apiService.outMeet(meetingId, purUserId).await()
        }.thenGetData {
            ownOut = true
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
            // An empty purUserId leaves the meeting entirely. Any other value, null included, only
            // cancels the dialog and stays on this screen.
            if (purUserId == "") {
                exit()
            } else {
                OutInDialog.getInstance(this).setCancel()
            }
        }
    }

    private fun exit() {
        findViewById<Chronometer>(R.id.tv_up_time).stop()
        conferenceClient?.leave()
        socket?.disconnect()
        finish()
    }

    private fun lock(status: Int) {
        load(this, true, activity) {
            val para = mapOf(Pair("flag", 6), Pair("lockStatus", status))
            ServiceAPI.apiService.operateMeet(meetingId, para).await()
        }.thenGetData {
            // The local lock state changes only after the server accepts the request.
            lockStatus = status
        }
    }

    private fun deleteMeeting() {
        load(this, true, activity) {
            ServiceAPI.apiService.deleteMeetingAsync(meetingId, 1).await()
        }.thenGetData {
            ownOut = true
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
            conferenceClient?.leave()
            finish()
        }
    }

}
