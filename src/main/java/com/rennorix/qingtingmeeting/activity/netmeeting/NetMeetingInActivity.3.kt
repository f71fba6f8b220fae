package com.rennorix.qingtingmeeting.activity.netmeeting

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.media.AudioManager
import android.os.Build
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.util.ShareUtils
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import owt.conference.ConferenceClient

// Holds the animations that slide the meeting controls in and out, the switch between speaker
// and earpiece audio, and the dialog that shares the meeting once it has been created.
class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,
    UpHandDialog.SignListener {

    /**
     * True while the controls are on screen. Both animation methods set it before starting, so
     * during the 800 ms slide it already holds the state being moved to.
     */
    internal var isShow = false

    /**
     * 操作栏出现动画
     */
    internal fun showContentShow() {
        isShow = true
        // Each view starts pushed off its resting place and ends at translation 0, where
        // hideContentShow starts from. The offsets here and in hideContentShow must stay equal, or
        // a view will jump when the next animation begins.
        val ani = AnimatorSet()
        val ani1 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_title), "TranslationX", -300f, 0f)
        val ani2 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_num), "TranslationX", -300f, 0f)
        val ani3 = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_invite), "TranslationY", -300f, 0f)
        val ani4 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_more), "TranslationX", 300f, 0f)

        val ani15 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_open), "TranslationX", -300f, 0f)
        val ani5 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_close), "TranslationY", 300f, 0f)
        val ani6 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_cut), "TranslationY", 300f, 0f)
        val ani7 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_camera), "TranslationY", 300f, 0f)
        val ani8 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_say), "TranslationY", 300f, 0f)
        val ani9 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_horn), "TranslationY", 300f, 0f)
        val ani10 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_net_title), "TranslationY", -300f, 0f)
        val ani11 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_change), "TranslationY", -300f, 0f)
        // The speed panel travels 600 and the timer only 150, while every other view moves 300.
        val ani12 = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_net_speed), "TranslationX", -600f, 0f)
        val ani13 = ObjectAnimator.ofFloat(findViewById<Chronometer>(R.id.tv_up_time), "TranslationY", 150f, 0f)
        ani.playTogether(
            ani1, ani2, ani3, ani4,
            ani15, ani5, ani6, ani7,
            ani8, ani9, ani10, ani11,
            ani12, ani13
        )
        // With playTogether all fourteen animators run in parallel, and this duration is applied
        // to each of them.
        ani.duration = 800
        ani.start()
    }

    /**
     * 操作栏隐藏动画
     */
    internal fun hideContentShow() {
        isShow = false
        // This reverses showContentShow: each view goes from 0 back to the same offset that
        // showContentShow starts it from.
        val ani = AnimatorSet()
        val ani1 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_title), "TranslationX", 0f, -300f)
        val ani2 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_num), "TranslationX", 0f, -300f)
        val ani3 = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_invite), "TranslationY", 0f, -300f)
        val ani4 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_more), "TranslationX", 0f, 300f)

        val ani15 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_open), "TranslationX", 0f, -300f)
        val ani5 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_close), "TranslationY", 0f, 300f)
        val ani6 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_cut), "TranslationY", 0f, 300f)
        val ani7 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_camera), "TranslationY", 0f, 300f)
        val ani8 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_say), "TranslationY", 0f, 300f)
        val ani9 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_net_horn), "TranslationY", 0f, 300f)
        val ani10 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_net_title), "TranslationY", 0f, -300f)
        val ani11 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_change), "TranslationY", 0f, -300f)
        val ani12 = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_net_speed), "TranslationX", 0f, -600f)
        val ani13 = ObjectAnimator.ofFloat(findViewById<Chronometer>(R.id.tv_up_time), "TranslationY", 0f, 150f)
        ani.playTogether(
            ani1, ani2, ani3, ani4,
            ani15, ani5, ani6, ani7,
            ani8, ani9, ani10, ani11,
            ani12, ani13
        )
        ani.duration = 800
        ani.start()
    }

    /**
     * 外放音量
     */
    private var audioManager: AudioManager? = null
    /**
     * audioManager must be assigned before this is called, or the first !! throws. Passing true
     * plays through the speaker in normal mode. Passing false turns the speaker off and plays
     * through the earpiece.
     */
    private fun setAudioStreamType(speaker: Boolean) {
        if (speaker) {
            audioManager!!.isSpeakerphoneOn = true
            audioManager!!.mode = AudioManager.MODE_NORMAL
            findViewById<ImageView>(R.id.iv_net_horn).background = resources.getDrawable(R.mipmap.ic_net_horn)
        } else {
            audioManager!!.isSpeakerphoneOn = false
            findViewById<ImageView>(R.id.iv_net_horn).background = resources.getDrawable(R.mipmap.ic_net_horn_no)
            // Both branches raise the voice-call stream to its maximum, and flag 0 shows no volume
            // UI. Only the audio mode differs by platform version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上听筒模式
                audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager!!.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    audioManager!!.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                    0
                )
            } else {
                //听筒模式
                audioManager!!.mode = AudioManager.MODE_IN_CALL
                audioManager!!.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    audioManager!!.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                    0
                )
            }
        }
    }

    /**
     * 分享会议
     */
    private var shareUtils: ShareUtils? = null
    private fun createMeetingSuccessDialog(createResult: MeetingDetailBean) {
        // The first call creates one ShareUtils, and later calls reuse it.
        shareUtils = if (shareUtils == null) ShareUtils() else shareUtils
        // If getInstance or setContentView returns null, the ?. chain stops, and no dialog is
        // shown.
        shareUtils?.getInstance()
            ?.setContentView(R.layout.dialog_meeting_share)
            ?.dialogShow(this, createResult)
    }

}
