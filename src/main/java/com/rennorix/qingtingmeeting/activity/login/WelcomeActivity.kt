/*
 * Lets a visitor join a meeting by its code without logging in, and links to the login and
 * more-info screens. Entering a code calls checkMeetingCode, which stores meetingId. If the server
 * reports a user it calls checkUser("1"); otherwise it opens the name dialog, and a SaveMessEvent
 * with state "name" leads to addUser, which saves the new credentials and calls checkUser("0").
 * checkUser opens the voice, live or video meeting screen, and only on the "0" path waits for a
 * result that can wipe the saved token and user id. The EventBus registration in initTitleBar and
 * its removal in onDestroy bracket this event path.
 */
package com.rennorix.qingtingmeeting.activity.login

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.netmeeting.NetMeetingInActivity
import com.rennorix.qingtingmeeting.utils.InputFilterUtil
import com.rennorix.qingtingmeeting.view.ChangeMessDialog
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import kotlinx.android.synthetic.main.activity_welcome.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WelcomeActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_welcome
    }

    /**
     * Set by checkMeetingCode and read by checkUser, so a valid code check must come first; it
     * keeps the previous value when a check fails.
     */
    var meetingId: String = ""
    override fun initTitleBar() {
        // Must happen before any SaveMessEvent is posted, or saveMess never runs and a new guest
        // can't finish joining.
        EventBus.getDefault().register(this)
        hintTitleBar()
        ImmersionBar.with(this).titleBar(R.id.rl_welcome).init()
        CommonModule.addActivity(this)
    }

    private var liveTipDialog: LiveTipDialog? = null
    override fun initData() {
        if (intent.getBooleanExtra("splash", false)) {
            // Reuses an existing dialog instead of building a second one if initData runs again.
            liveTipDialog = if (liveTipDialog == null) LiveTipDialog() else liveTipDialog
            liveTipDialog?.setTip("请仔细阅读\n《蜻蜓会议隐私政策与用户协议》", "two") {
                when (it) {
                    "确定" -> {
                        startActivity(
                            Intent(
                                this,
                                RegisterXyActivity::class.java
                            )
                        )
                    }
                    "取消" -> {

                    }
                }
            }
            liveTipDialog?.show(supportFragmentManager, "政策与协议")
        }
        // An incoming "code" extra prefills the field, so the user only has to tap enter.
        val code = intent.getStringExtra("code")
        if (code != null)
            et_welcome_meeting_code.setText(code)
        // Replaces any filters the layout set on the field.
        et_welcome_meeting_code.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()

    }

    override fun setListener() {
        tv_welcome_meeting_code_enter.clickWithTrigger(1000) {
            // meetingCode is trimmed, so a code of only spaces counts as empty and shows the field
            // error without a request.
            if (meetingCode.isEmpty()) {
                et_welcome_meeting_code.error = "请输入会议码"
                et_welcome_meeting_code.requestFocus()
            } else {
                checkMeetingCode(meetingCode)
            }
        }
        tv_welcome_go_login.clickWithTrigger(1000) {
            startActivity(Intent(this, LoginActivity::class.java))
            overridePendingTransition(
                R.anim.slid_left_in,
                R.anim.slid_right_out
            )
        }
        tv_welcome_more_info.clickWithTrigger(1000) {
            startActivity(Intent(this, MoreInfoActivity::class.java))
            overridePendingTransition(
                R.anim.slid_left_in,
                R.anim.slid_right_out
            )
        }
    }

    private fun checkMeetingCode(meetingCode: String) {
        load(true, this) {
            val map = mapOf<String, Any>(Pair("code", meetingCode))
            ServiceAPI.apiService.joinMeetingCheckMeetingCodeAsync(map).await()
        }.thenGetData {
            // A missing meeting or meeting id both count as "not found"; meetingId is left
            // unchanged in that case.
            if (it?.meeting?.id == null) {
                showToast("会议不存在的，请检查会议码是否正确")
            } else {
                meetingId = it.meeting?.id.toString()
                // Without a user the visitor must give a name first; with one, checkUser runs with
                // type "1" and no result is awaited.
                if (it.user?.id == null)
                    inputNameDialog()
                else
                    checkUser("1")
            }
        }
    }

    private fun addUser(name: String) {
        load(true, this) {
            val map = mapOf<String, Any>(Pair("name", name))
            ServiceAPI.apiService.joinNowUser(map).await()
        }.thenGetData {
            // Persists the returned token and id before checkUser, so the meeting check runs as
            // the new guest.
            PrefUtils.putString("TOKEN", it!!.token)
            PrefUtils.putString("USER_ID", it.id)
            PrefUtils.putString("NAME", name)
            checkUser("0")
        }
    }

    private fun checkUser(type: String) {
        load(true, this) {
            ServiceAPI.apiService.joinMeetingCheckMeetingIdAsync(meetingId).await()
        }.thenGetData {
            showToast("验证成功，加入会议")
            // Type "0" means the guest was created just now, so the name dialog from
            // inputNameDialog is closed.
            if (type == "0") {
                val dialog = ChangeMessDialog.getInstance(this)
                dialog?.setCancel()
            }
            // meeting type 4 opens the voice meeting, 2 the live room, anything else the video meeting
            if (it?.type == 4)
            {
                val data = Bundle().apply {
                    putString("roomId", it.id)
                    putString("meetingId", it.id)
                    putString("meeting", it.name)
                    putString("companyId", it.companyId)
                }
                // Request code 2 routes the meeting's result back to onActivityResult.
                if (type == "0")
                    ARouter.getInstance().build("/audio/VoiceMeetActivity").with(data)
                        .navigation(this, 2)
                else
                    ARouter.getInstance().build("/audio/VoiceMeetActivity").with(data)
                        .navigation()
            }
            else
                if (it?.type == 2)
                {
                    val data = Bundle().apply {
                        putString("roomId", it.id)
                        putString("meetingId", it.id)
                        putString("meeting", it.name)
                        putString("companyId", it.companyId)
                    }
                    // Request code 1 routes the live room's result back to onActivityResult.
                    if (type == "0")
                        ARouter.getInstance().build("/live/LiveActivity").with(data)
                            .navigation(this, 1)
                    else
                        ARouter.getInstance().build("/live/LiveActivity").with(data)
                            .navigation()
                }
                else
            {
                val intent = Intent(this, NetMeetingInActivity::class.java)
                val bundle = Bundle()
                bundle.putString("roomId", it!!.id)
                bundle.putString("meetingId", it.id)
                bundle.putString("meeting", it.name)
                bundle.putString("companyId", it.companyId)
                intent.putExtras(bundle)
                // Request code 0 lets the video meeting's result reach onActivityResult.
                if (type == "0") {
                    startActivityForResult(intent, 0)
                } else
                    startActivity(intent)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code qualifies; resultCode 0 is Activity.RESULT_CANCELED, so a canceled or
        // unset result logs the guest out.
        if (resultCode == 0) {
            PrefUtils.putString("TOKEN", "")
            PrefUtils.putString("USER_ID", "")
        }
    }

    private fun inputNameDialog() {
        val dialog = ChangeMessDialog.getInstance(this)
        dialog?.setTip("请输入姓名")
        dialog?.setCodeViewGone()
        // The "name" state given here is the one saveMess reacts to.
        dialog?.setShow("name")
    }

    /**
     * Read fresh from the field on each access, trimmed, so " 123 " yields "123".
     */
    private val meetingCode: String
        get() = et_welcome_meeting_code.text.toString().trim()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun saveMess(saveMessEvent: SaveMessEvent) {
        // Events with any other state are ignored.
        when (saveMessEvent.state) {
            "name" -> {
                addUser(saveMessEvent.code)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clears the shared dialog instance so a later getInstance call doesn't reuse one tied to
        // this destroyed activity.
        ChangeMessDialog.changeMessDialog = null
    }
}
