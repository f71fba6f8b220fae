package com.example.interactivelive.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.interactivelive.R
import com.example.interactivelive.view.LiveMemberListDialog
import com.example.interactivelive.view.LiveMoreDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.ShowDataAgainListener
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.conference.ConferenceClient
import owt.conference.Subscription
import owt.sample.utils.OwtVideoCapturer

@Route(path = "/live/LiveActivity")
class LiveActivity() : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,
    View.OnClickListener, UpHandDialog.SignListener {

    private val mList: ArrayList<InLineMemberListBeanItem> = ArrayList()
    private val mMikeListId: ArrayList<String> = arrayListOf()

    private var allMute = 0
    private var ifCamera = false
    private var ifMute = false
    private var beforeCamera = false
    internal var localRenderer: SurfaceViewRenderer? = null
    private var dataType: String? = null

    private var shareData = 0

    private var isShow = false

    private var capturer: OwtVideoCapturer? = null

    private var subscription: Subscription? = null

    /*成员列表弹窗對象*/
    private var liveMemberListDialog: LiveMemberListDialog? = null

    /**
     * 设置各个Item的点击监听
     */
    override fun setListener() {
        // 获得房主ID判断身份并显示更多按钮
        findViewById<ImageView>(R.id.iv_net_more).clickWithTrigger {
            if (hostUserId == userId) {
                //是房主
                LiveMoreDialog.getInstance(this)?.setHost(true, true)?.setShow()
            } else {
                // The second flag is true only for users in the mike list.
                if (mMikeListId.contains(userId)) {
                    //是连麦人员
                    LiveMoreDialog.getInstance(this)?.setHost(false, true)?.setShow()
                } else {
                    //普通成员
                    LiveMoreDialog.getInstance(this)?.setHost(false, false)?.setShow()
                }
            }
        }

        // 成员弹窗
        findViewById<TextView>(R.id.tv_num).clickWithTrigger {
            // The dialog is created once and reused. setData runs on every tap so it always gets
            // the current lists and ids.
            if (liveMemberListDialog == null) {
                liveMemberListDialog = LiveMemberListDialog()
            }
            liveMemberListDialog?.setData(mList, hostUserId, userId, shareData, recorderId, mMikeListId)
            liveMemberListDialog?.show(supportFragmentManager, "成员列表")
        }

        findViewById<TextView>(R.id.tv_share).clickWithTrigger {
            createMeetingSuccessDialog(meetingDetailBean)
        }

        // 退出
        findViewById<ImageView>(R.id.iv_net_close).clickWithTrigger {
            // The host gets the "exit_all" tag and everyone else gets "exit". A null hostUserId
            // falls to "exit".
            if (hostUserId != null && hostUserId == userId) {
                SureChooseDialog.getInstance(this)
                    .setShowDataAgainListener(this as ShowDataAgainListener).setTvTip("是否退出会议")
                    .setBtnSure("退出会议").setBtnCancel("取消").setShow("exit_all")
            } else {
                SureChooseDialog.getInstance(this)
                    .setShowDataAgainListener(this as ShowDataAgainListener).setTvTip("是否退出会议")
                    .setBtnSure("退出会议").setBtnCancel("取消").setShow("exit")
            }
        }
        // 发送消息
        findViewById<ImageView>(R.id.iv_send).clickWithTrigger {
            // Only an exact empty string is rejected, so whitespace-only text is still sent.
            if (findViewById<EditText>(R.id.et_input).text.toString() == "") {
                showToast(getString(R.string.toast_no_null))
            } else {
                val json = JSONObject()
                // If a put fails, the exception is only logged and the partly filled JSON is still
                // emitted.
                try {
                    json.put("meetingId", meetingId)
                    json.put("userId", userId)
                    json.put("message", findViewById<EditText>(R.id.et_input).text.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                socket.emit("chat_room", json)
            }
        }
        // 摄像头
        findViewById<ImageView>(R.id.iv_net_camera).clickWithTrigger {
            if (mMikeListId.contains(userId)) {
                // Same pattern as the mic: ifCamera true sends "0", false sends "1", and then the
                // flag flips.
                if (ifCamera) {
                    changeMkSay(userId, "camera", "0", "own")
                } else {
                    changeMkSay(userId, "camera", "1", "own")
                }
                ifCamera = !ifCamera
            } else {
                showToast("未连麦时无法操作摄像头")
            }
        }
        // 麦克风
        findViewById<ImageView>(R.id.iv_net_say).clickWithTrigger {
            if (mMikeListId.contains(userId)) {
                // A non-host speaker cannot toggle the mic while allMute is 1. The host is exempt,
                // and so is everyone when hostUserId is null.
                if (allMute == 1 && hostUserId != null && hostUserId != userId) {
                    showToast("静音模式下,无法开启麦克风")
                    return@clickWithTrigger
                }
                // The value sent is the opposite of ifMute ("0" when true, "1" when false). The
                // flag flips only after the request is made.
                if (ifMute) {
                    changeMkSay(userId, "mute", "0", "own")
                } else {
                    changeMkSay(userId, "mute", "1", "own")
                }
                ifMute = !ifMute
            } else {
                showToast("未连麦时无法操作麦克风")
            }
        }
        findViewById<ImageView>(R.id.iv_net_cut).clickWithTrigger {
            if (mMikeListId.contains(userId)) {
                // Mirroring follows beforeCamera and is set before switchCamera, so the renderer
                // matches the camera being switched to.
                if (beforeCamera) {
                    beforeCamera = false
                    localRenderer?.setMirror(false)
                } else {
                    beforeCamera = true
                    localRenderer?.setMirror(true)
                }
                capturer?.switchCamera()
            } else {
                showToast("未连麦时无法切换摄像头")
            }
        }

        // 数据区
        findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
            // Closing the data area drops the subscription and resets the type to "video",
            // matching the tv_video branch.
            findViewById<LinearLayout>(R.id.ll_data).visibility = View.GONE
            subscription = null
            dataType = "video"
        }
        findViewById<TextView>(R.id.tv_yin).clickWithTrigger {
            dataType = "audio"
            findViewById<TextView>(R.id.tv_yin).isSelected = true
            findViewById<TextView>(R.id.tv_video).isSelected = false
        }
        findViewById<TextView>(R.id.tv_video).clickWithTrigger {
            dataType = "video"
            findViewById<TextView>(R.id.tv_yin).isSelected = false
            findViewById<TextView>(R.id.tv_video).isSelected = true
        }

        // 标题
        findViewById<TextView>(R.id.tv_net_title).clickWithTrigger {
            if (hostUserId != null && hostUserId == userId) {
                ChangeTitleDailog.getInstance(this)!!.setShow()
            }
        }
        // 切换声音外放和听筒
        findViewById<ImageView>(R.id.iv_net_horn).clickWithTrigger {
            // The new state is applied before the flag flips, so the flag always records the mode
            // currently in effect. It starts false at its declaration below.
            setAudioStreamType(!loudly)
            loudly = !loudly
        }
        // 点击会议画面时，未显示则开始倒计时并显示内容
        findViewById<RelativeLayout>(R.id.ll_meet_view).clickWithTrigger {
            // Taps while content is shown do nothing, so the countdown is not restarted.
            if (!isShow) {
                startDownTimer()
                showContentShow()
            }
        }
        // Tapping the input shows the content without starting the countdown.
        findViewById<EditText>(R.id.et_input).clickWithTrigger {
            showContentShow()
        }
    }

    private var loudly = false
}
