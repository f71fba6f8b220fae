package com.example.interactivelive.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.interactivelive.R
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.RendererBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.ConferenceClient
import owt.conference.ConferenceInfo
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,
        View.OnClickListener, UpHandDialog.SignListener {
    private var loginAlways = false
    private var token: String? = null
    private var nowTime = 0L
    private var meetingStartTime = 0L
    private var cutTime = 0L
    private var lockStatus: Int = 0
    private var shareData: Int = 0
    private var allMuteStatus: Int = 0
    private var allMute: Int = 0
    private var conferenceClient: ConferenceClient? = null
    private var rendererBean: RendererBean? = null

    @SuppressLint("SetTextI18n")
    private fun getSyncMeetingMess() {
        load(true, activity) {
            ServiceAPI.apiService.getMeetDetail(meetingId).await()
        }.thenGetData {
            loginSocket()
            it?.let {
                initConferenceClient(it.server.iceServers)
                it.host?.let {
                    hostUserId = it.id
                    if (hostUserId == userId) {
                        findViewById<ImageView>(R.id.iv_change_live).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_change_live).visibility = View.GONE
                    }
                }
            }
            // shareData keeps its default of 0 when the current user is not among meetingUsers.
            for (i in it!!.meetingUsers!!.indices) {
                if (it.meetingUsers!![i].id == userId) {
                    shareData = it.meetingUsers!![i].showData!!
                    break
                }
            }
            if (it.recorder != null) {
                recorderId = it.recorder!!.id
            }

            this.lockStatus = it.lockStatus!!

            // allMuteStatus is the inverse of mute: mute 0 gives 1, and any other value gives 0.
            // The next line still requires mute to be non-null.
            allMuteStatus = if (it.mute != null && it.mute == 0) {
                1
            } else {
                0
            }
            this.allMute = it.mute!!
            meetingStartTime = it.reserveStartTime
            nowTime = DateUtil.getTimeStame()
            // Before the reserved start time the timer starts at zero, so it never counts from a
            // negative offset.
            if (nowTime > meetingStartTime) {
                cutTime = nowTime - meetingStartTime
                startTime(cutTime)
            }else{
                startTime(0L)
            }
            Log.d("hostUserId", "-----" + meetingId + "---------{" + hostUserId + "------" + shareData + "--" + meetingStartTime + "---{" + nowTime + "}------{" + cutTime + "}---")
            meetingDetailBean = it
            // Types other than 1 and 2 fall through to the last title.
            findViewById<TextView>(R.id.tv_title).text = when (it.type) {
                1 -> "网络会议"
                2 -> "互动直播"
                else -> "远程招聘"
            }
            findViewById<TextView>(R.id.tv_net_title).text = it.name
            findViewById<TextView>(R.id.tv_net_invite).text = getString(R.string.label_invite_code) + it.inviteCode
        }
    }

    private fun startTime(base: Long) {
        val chronometer = findViewById<Chronometer>(R.id.tv_up_time)
        // Backdating the base by the elapsed milliseconds makes the display count from meeting
        // start. For example, a base of 90000 shows 01:30 right away.
        chronometer.base = SystemClock.elapsedRealtime() - base
        chronometer.format = "%s"
        chronometer.start()
    }

    override fun socketLogin() {
        // Only the first socketLogin creates a room. The flag is set before the request and never
        // reset, so later calls do nothing even if that request fails.
        if (!loginAlways) {
            loginAlways = true
            val tempList = mapOf("views" to arrayOf<String>())
            load(true, activity) {
                ServiceAPI.apiService.createRoom(mapOf("name" to meetingId, "options" to tempList)).await()
            }.thenGetData {
                if (it != null) {
                    asynToken(it._id)
                }
            }
        }
    }

    private fun asynToken(_id: String) {
        load(true, activity) {
            ServiceAPI.apiService.createToken(mapOf("role" to "presenter", "username" to PrefUtils.getString("USER_ID", "蜻蜓用户"), "room" to _id, "meetingId" to meetingId)).await()
        }.thenGetData {
            this.token = it.toString()
            // The token must be stored before requestPermissions, because joining the conference
            // uses it.
            getInMeetList()
            requestPermissions()
        }
    }

    /**
     * EasyPermissions calls this method again once all permissions are granted under code 124, so
     * this code must match the one passed to requestPermissions.
     */
    @AfterPermissionGranted(124)
    private fun requestPermissions() {
        val perms = arrayOf<String>(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(applicationContext, *perms)) {
            initSessionPublisher()
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_video_app),
                    124, *perms)
        }
    }

    /**
     * Without forwarding the result, the AfterPermissionGranted callback never runs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    private fun initSessionPublisher() {
        // conferenceClient is only set by initConferenceClient in the meeting-detail callback.
        conferenceClient!!.join(token, object : ActionCallback<ConferenceInfo> {
            override fun onSuccess(conferenceInfo: ConferenceInfo?) {
                // The join finishes asynchronously, so UI setup is skipped if the activity is
                // already closing.
                if (!isFinishing) {
                    setInitBack()
                }
            }

            override fun onFailure(err: OwtError?) {
                showErrorTip(err?.errorMessage)
            }
        })
    }

    private fun setInitBack() {
        rendererBean?.setNameBack1 {
            if (permission) {
                if (cameraPermission && microPhonePermission) {
                    llOpenCameraVideo.visibility = View.GONE
                    rendererBean!!.publishAll()
                } else {
                    llOpenCameraVideo.visibility = View.VISIBLE
                }
            } else {
                // Without permission, the local user's own video is paused and publishing is
                // marked off.
                for (renderer in rendererBean!!.rendererList) {
                    if (renderer.userId == userId) {
                        renderer.pauseVideo()
                        isPublish = false
                        break
                    }
                }
            }
            isLoading = false
            invisibleAllControl()
            dismissLoadingDialog()
        }
    }

}
