/*
 * Loads one meeting's details from the server using the "id" extra and lets the user share its
 * invite code, delete or edit it, view sign-in and roll-call lists, open minutes and votes, or
 * join it. initData builds the share options and the attendee grid and reads the id. onResume then
 * calls getData each time the screen returns to the front. getData fills detailBean, meetingStatus
 * and four user lists, which the click handlers in setListener read later. Joining goes through
 * checkMeetingCode, which checks the invite code, then the meeting id, and picks a target screen
 * from the meeting type and the stored CONTROL flag.
 */
package com.rennorix.qingtingmeeting.activity.meeting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.control.MeetControlActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.NetMeetingInActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.VoteListActivity
import com.rennorix.qingtingmeeting.module.event.Base64Event
import com.rennorix.qingtingmeeting.view.MeetingDetailDialog
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.custom.ActualJoinUser
import com.rennorix.sourcelib.custom.CheckIn
import com.rennorix.sourcelib.custom.JoinUser
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.custom.MeetingUser
import com.rennorix.sourcelib.custom.bean.JoinMeetingCheckMeetingCodeResultBean
import com.rennorix.sourcelib.custom.bean.JoinMeetingCheckMeetingIdResulutBean
import com.rennorix.sourcelib.custom.bean.ShareWayBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.ShareUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.android.synthetic.main.activity_meeting_detail.*
import org.greenrobot.eventbus.EventBus

class MeetingDetailActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_meeting_detail

    /**
     * Built once in setAdapter over usersList. getData refills that same list object and notifies,
     * so usersList must never be reassigned to a new list.
     */
    private var usersAdapter: RecyclerViewAdapter<MeetingUser>? = null
    /**
     * Invited members shown in the grid. Its size is also passed as the invite count to the
     * sign-in and roll-call dialogs.
     */
    private var usersList = ArrayList<MeetingUser>()
    /**
     * This list and the next two hold sign-in records, roll-call users and users who actually
     * joined. getData fills them, and the dialogs opened from rl_sign and rl_dm read them.
     */
    private var usersCheckList = ArrayList<CheckIn>()
    private var usersDmList = ArrayList<JoinUser>()
    private var usersJoinList = ArrayList<ActualJoinUser>()

    /**
     * Status from the last load. Values 1, 2 and 3 decide which buttons getData shows. Value 2
     * also makes tv_edit join the meeting instead of editing it.
     */
    private var meetingStatus: Int? = null

    /**
     * Meeting id read from the launching intent. It is used for loading, editing and deleting.
     */
    private var id: String? = null
    /**
     * Latest loaded detail. It stays null until the first successful getData, so tapping share
     * before then does nothing.
     */
    var detailBean: MeetingDetailBean? = null

    /**
     * The order here matters: setShareAdapter runs an action chosen by row position, so rows 0, 1
     * and 2 must stay WeChat, DingTalk and copy-link.
     */
    private var shareWayBeanList = ArrayList<ShareWayBean>()
    /**
     * Created on the first share and reused afterwards.
     */
    private var shareUtils: ShareUtils? = null

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.meeting_detail_title))
    }

    override fun initData() {
        // Cleared first so that running initData again does not leave six or nine entries.
        shareWayBeanList.clear()
        shareWayBeanList.add(ShareWayBean(R.mipmap.we_chat, resources.getString(R.string.we_chat)))
        shareWayBeanList.add(ShareWayBean(R.mipmap.dingding, resources.getString(R.string.dd)))
        shareWayBeanList.add(ShareWayBean(R.mipmap.connect_line, resources.getString(R.string.connect_line)))

        // The adapter is attached before any data exists; getData only refreshes its backing list.
        setAdapter()

        // Read here, and used later by getData from onResume.
        id = intent.getStringExtra("id")
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes changes saved in MeetingEditActivity appear when the
        // user comes back.
        getData()
    }

    private fun getData() {
        // The request runs inside load for this activity. thenGetData may receive null, and in
        // that case nothing on screen is updated.
        load(true, this) {
            ServiceAPI.apiService.meetingDetailAsync(id!!).await()
        }.thenGetData { bean ->
            if (bean != null) {
                detailBean = bean
                // The QR bitmap encodes inviteCode at 360 by 380 pt, converted to pixels.
                val mBitmap = CodeUtils.createImage(bean.inviteCode, 360.pt2px(), 380.pt2px(), BitmapFactory.decodeResource(resources, 0))
                iv_qr_code.setImageBitmap(mBitmap)
                tv_code.setContent(resources.getString(R.string.create_meeting_code) + bean.inviteCode)
                tv_title.setContent(bean.name)
                tv_creator.setContent(resources.getString(R.string.creator) + bean.founder?.name)
                // Both reserve times are long values formatted as "yyyy/MM/dd HH:mm" and joined by
                // " - ".
                tv_time.setContent(resources.getString(R.string.meeting_time_2) + DateUtil.getLongToString(bean.reserveStartTime, "yyyy/MM/dd HH:mm") + " - " + DateUtil.getLongToString(bean.reserveEndTime, "yyyy/MM/dd HH:mm"))

                // The type picks the label suffix; note that type 4 maps to meeting_type_5. Type 2
                // also hides the minutes row rl_write. Any other type leaves tv_type unchanged.
                if (bean.type == 1) {
                    tv_type.setContent(resources.getString(R.string.meeting_type_4) + resources.getString(
                        R.string.meeting_type_1))
                } else if (bean.type == 2) {
                    rl_write.visibility = View.GONE
                    tv_type.setContent(resources.getString(R.string.meeting_type_4) + resources.getString(
                        R.string.meeting_type_2))
                } else if (bean.type == 3) {
                    tv_type.setContent(resources.getString(R.string.meeting_type_4) + resources.getString(
                        R.string.meeting_type_3))
                } else if (bean.type == 4) {
                    tv_type.setContent(resources.getString(R.string.meeting_type_4) + resources.getString(
                        R.string.meeting_type_5))
                }
                // Sharpness values 1 to 3 choose the quality label. Other values leave tv_hd as it
                // was.
                if (bean.sharpness == 1) {
                    tv_hd.setContent(resources.getString(R.string.hd_2) + resources.getString(
                        R.string.meeting_hd_1))
                } else if (bean.sharpness == 2) {
                    tv_hd.setContent(resources.getString(R.string.hd_2) + resources.getString(
                        R.string.meeting_hd_2))
                } else if (bean.sharpness == 3) {
                    tv_hd.setContent(resources.getString(R.string.hd_2) + resources.getString(
                        R.string.meeting_hd_3))
                }
                // Only attributes 1 and 2 set the lock label; any other value keeps the previous
                // text.
                if (bean.attributes == 1) {
                    tv_locked.setContent(resources.getString(R.string.locked_2) + resources.getString(
                        R.string.meeting_locked_1))
                } else if (bean.attributes == 2) {
                    tv_locked.setContent(resources.getString(R.string.locked_2) + resources.getString(
                        R.string.meeting_locked_2))
                }

                // Each list is cleared and refilled in place because adapters and dialogs hold
                // these same objects. When rollcall is null, bean.rollcall?.joinUsers gives null
                // to safeAddAll.
                usersList.clear()
                usersList.safeAddAll(bean.meetingUsers)
                usersCheckList.clear()
                usersCheckList.safeAddAll(bean.checkIn)
                usersDmList.clear()
                usersDmList.safeAddAll(bean.rollcall?.joinUsers)
                usersJoinList.clear()
                usersJoinList.safeAddAll(bean.actualJoinUsers)
                // Only usersList is bound to usersAdapter. The other three lists are read only
                // when their dialogs open.
                usersAdapter?.notifyDataSetChanged()

                // If meetingUsers is null, the count reads as 0.
                tv_users_count.setContent("参会人员( ${bean.meetingUsers?.size ?: 0} )人")

                tv_detail.setContent(bean.description)

                // Kept for the tv_edit click handler, which branches on status 2.
                meetingStatus = bean.meetingStatus
                // Status 1 shows delete and edit only to the founder, status 2 turns edit into a
                // join button, and status 3 shows the finished section. Any other value changes no
                // visibility. Because getData runs on every resume, visibility from an earlier
                // load carries over in that case.
                when (meetingStatus) {
                    1 -> {
                        // Compares the founder's id with the current userId. A null founder gives
                        // a null id here.
                        if (bean.founder?.id == userId) {
                            tv_delete.visibility = View.VISIBLE
                            tv_edit.visibility = View.VISIBLE
                        } else {
                            tv_delete.visibility = View.GONE
                            tv_edit.visibility = View.GONE
                        }
                    }
                    2 -> {
                        tv_delete.visibility = View.GONE
                        tv_edit.visibility = View.VISIBLE
                        // This label is never set back to another text within this activity.
                        tv_edit.text = "进入会议"
                    }
                    3 -> {
                        tv_delete.visibility = View.GONE
                        tv_edit.visibility = View.GONE
                        ll_finish.visibility = View.VISIBLE
                    }
                }

                // This runs after the status switch, so a type 4 meeting hides ll_finish even when
                // status 3 showed it.
                if (bean.type == 4) {
                    ll_finish.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A single ShareUtils is created and reused. Each step of the chain uses a safe call, so a
     * null at any step means no dialog is shown. dialogShow receives this activity and the loaded
     * bean.
     */
    private fun createMeetingSuccessDialog(createResult: MeetingDetailBean) {
        shareUtils = shareUtils ?: ShareUtils()
        shareUtils?.getInstance()?.setContentView(R.layout.dialog_meeting_share)?.run {
            dialogShow(this@MeetingDetailActivity, createResult)
        }
    }

    /**
     * 设置分享adapter
     */
    private fun setShareAdapter(recyclerView: RecyclerView, createResult: MeetingDetailBean) {
        // Rows are backed by shareWayBeanList. Clicks are dispatched by row position rather than
        // by the bean's content.
        val shareAdapter = object : RecyclerViewAdapter<ShareWayBean>(shareWayBeanList) {
            override fun getLayoutId(viewType: Int) = R.layout.item_dialog_create_ontime_meeting_share

            override fun convert(holder: VH, data: ShareWayBean, position: Int) {
                holder.setImageUrl(R.id.item_iv_share, data.drawableId)
                holder.setText(R.id.item_tv_share, data.title)

                holder.setOnClickListener(R.id.item_ll_share){
                    // Position 0 calls shareWeChat and position 1 calls shareDD. Position 2 copies
                    // the invite code text to the system clipboard and shows a toast.
                    if (position == 0) {
                        shareWeChat(createResult)
                    } else if (position == 1) {
                        shareDD(createResult)
                    } else if (position == 2) {
                        //获取剪贴板管理器：
                        val cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // 创建普通字符型ClipData
                        val mClipData = ClipData.newPlainText("Label", "复制的邀请码：" + createResult.inviteCode)
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData)
                        showToast("复制成功")
                    }
                }
            }
        }
        // The share options are laid out as a single horizontal row.
        val layoutManager = LinearLayoutManager(this@MeetingDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.apply {
            adapter = shareAdapter
            this.layoutManager = layoutManager
        }
    }

    override fun setListener() {
        tv_share.clickWithTrigger(1000L) {
            // Share works only after detailBean has been loaded.
            detailBean?.let { bean ->
                createMeetingSuccessDialog(bean)
            }
        }

        tv_delete.clickWithTrigger(1000L) {
            deleteDialog()
        }

        tv_edit.clickWithTrigger(1000L) {
            // Every status except 2 opens the editor with the same id. Status 2 runs the
            // invite-code check and joins. For example, status 1 opens MeetingEditActivity with
            // the slide animation.
            if (meetingStatus != 2) {
                val intent = Intent(this@MeetingDetailActivity, MeetingEditActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
                overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out)
            } else {
                // meetingStatus is assigned only after detailBean inside getData, so reaching
                // status 2 means detailBean was already set.
                checkMeetingCode(detailBean!!.inviteCode!!)
            }
        }

        rl_sign.clickWithTrigger(1000L) {
            // The dialog is obtained through getInstance, and its static meetingDetailDialog field
            // is cleared in onDestroy. Logo 0 marks the sign-in view here, and logo 1 marks the
            // roll-call view below.
            MeetingDetailDialog.getInstance(this@MeetingDetailActivity)
                .setAdapter(usersCheckList)
                .setAllAdapter(usersJoinList)
                .setInviteNum(usersList.size)
                .setLogo(0).setShow()
        }

        rl_write.clickWithTrigger {
            // Opens the minutes screen only when the summary list is non-empty. The meeting name
            // is passed as both title and name.
            if (detailBean?.summary?.isNotEmpty() == true) {
                val longToString = DateUtil.getLongToString(detailBean?.reserveStartTime!!,"yyyy/MM/dd HH:mm")
                val intent = Intent(this@MeetingDetailActivity, MeetWriteActivity::class.java)
                intent.putExtra("title", detailBean?.name)
                intent.putExtra("name", detailBean?.name)
                intent.putStringArrayListExtra("meetingIssue", detailBean?.meetingIssue as ArrayList<String>?)
                intent.putExtra("startTime", longToString)
                startActivity(intent)
                // The first summary's content is posted as a Base64Event one second after
                // MeetWriteActivity starts. A plain EventBus post with no registered subscriber is
                // dropped, so the delay gives the new screen time to register.
                Handler().postDelayed({
                    val content = detailBean?.summary?.get(0)?.content
                    EventBus.getDefault().post(Base64Event(content))
                },1000)
            } else {
                showToast("暂无纪要")
            }
        }

        rl_dm.clickWithTrigger {
            MeetingDetailDialog.getInstance(this@MeetingDetailActivity)
                .setDmAdapter(usersDmList)
                .setAllAdapter(usersJoinList)
                .setInviteNum(usersList.size)
                .setLogo(1).setShow()
        }

        rl_vote.clickWithTrigger {
            // The vote list opens only when vote is non-empty. hostId is sent as an empty string.
            if (detailBean?.vote?.isNotEmpty() == true) {
                val intent = Intent(this@MeetingDetailActivity, VoteListActivity::class.java)
                intent.putExtra("meetingId", detailBean?.id)
                intent.putExtra("hostId", "")
                startActivity(intent)
            } else {
                showToast("暂无投票")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static dialog reference so it does not keep holding this destroyed activity's
        // dialog.
        if (MeetingDetailDialog.meetingDetailDialog != null) {
            MeetingDetailDialog.meetingDetailDialog = null
        }
    }

    /**
     * Joins in two steps. First the invite code is sent to look up the meeting. Then that
     * meeting's id is checked, and a successful check routes to a meeting screen.
     */
    private fun checkMeetingCode(meetingCode: String){
        // The stored TOKEN gets the "Basic " prefix and is sent in the request map next to the
        // code.
        val tokenString = "Basic " + PrefUtils.getString("TOKEN","")
        load(true, this) {
            val keyValue = mutableMapOf<String, String>()
            keyValue["code"] = meetingCode
            keyValue["token"] = tokenString
            ServiceAPI.apiService.joinMeetingCheckMeetingCodeAsync(keyValue).await() }
            .thenGetData { joinResult ->
                val id = joinResult?.meeting?.id
                // If either the meeting or its id is missing, the user sees a toast and the second
                // request is skipped.
                if (id == null) {
                    showToast("会议不存在或者过期")
                } else {
                    load(true, this@MeetingDetailActivity) {
                        // CONTROL is stored as the string "true". When it is set, the id check
                        // also sends 1 and the stored DEVICE_ID.
                        if (PrefUtils.getString("CONTROL","") == "true") {
                            ServiceAPI.apiService.joinMeetingCheckMeetingIdAsync(id, 1, PrefUtils.getString(
                                "DEVICE_ID","")).await()
                        } else {
                            ServiceAPI.apiService.joinMeetingCheckMeetingIdAsync(id).await()
                        } }
                        .thenGetData {
                            showToast("验证成功，加入会议")
                            // Routes by type. Type 4 goes to the voice route. Type 2 goes to the
                            // live control route when CONTROL is "true" and to the live route
                            // otherwise. Any other type opens MeetControlActivity or
                            // NetMeetingInActivity, again by CONTROL. For example, type 2 without
                            // CONTROL goes to /live/LiveActivity with companyId. In every route
                            // both roomId and meetingId carry the meeting id.
                            if (it?.type == 4) {
                                val bundle = Bundle()
                                bundle.putString("roomId", it.id)
                                bundle.putString("meetingId", it.id)
                                bundle.putString("meeting", it.name)
                                bundle.putString("companyId", it.companyId)
                                ARouter.getInstance()
                                    .build("/audio/VoiceMeetActivity")
                                    .with(bundle)
                                    .navigation()
                            } else if(it?.type == 2) {
                                // The control-side bundles carry no companyId. The non-control
                                // bundles add it.
                                if (PrefUtils.getString("CONTROL","") == "true") {
                                    val bundle = Bundle()
                                    bundle.putString("roomId", it.id)
                                    bundle.putString("meetingId", it.id)
                                    bundle.putString("meeting", it.name)
                                    ARouter.getInstance()
                                        .build("/live/LiveMeetControlActivity")
                                        .with(bundle)
                                        .navigation()
                                } else {
                                    val bundle = Bundle()
                                    bundle.putString("roomId", it.id)
                                    bundle.putString("meetingId", it.id)
                                    bundle.putString("meeting", it.name)
                                    bundle.putString("companyId", it.companyId)
                                    ARouter.getInstance()
                                        .build("/live/LiveActivity")
                                        .with(bundle)
                                        .navigation()
                                }
                            } else {
                                if (PrefUtils.getString("CONTROL","") == "true") {
                                    val intent = Intent(this@MeetingDetailActivity, MeetControlActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("roomId", it!!.id)
                                    bundle.putString("meetingId", it.id)
                                    bundle.putString("meeting", it.name)
                                    intent.putExtras(bundle)
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(this@MeetingDetailActivity, NetMeetingInActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString("roomId", it!!.id)
                                    bundle.putString("meetingId", it.id)
                                    bundle.putString("meeting", it.name)
                                    bundle.putString("companyId", it.companyId)
                                    intent.putExtras(bundle)
                                    startActivity(intent)
                                }
                            }
                        }
                }

            }
    }

    private fun deleteDialog() {
        // A confirmation dialog that cannot be dismissed by tapping outside. Only tv_ok goes on to
        // deletion.
        TDialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_tips)
            .setWidth(778.pt2px())
            .setHeight(405.pt2px())
            .setDimAmount(0.6f) //灰度深浅
            .setCancelableOutside(false)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener {
                it.setText(R.id.tv_title, "是否删除会议？")
            }
            .addOnClickListener(R.id.tv_ok, R.id.tv_cancel)
            .setOnViewClickListener { _, view, dialog ->
                when(view?.id){
                    R.id.tv_ok -> {
                        dialog.dismiss()
                        // The dialog is dismissed before the delete request starts.
                        deleteMeeting()
                    }
                    R.id.tv_cancel -> {
                        dialog.dismiss()
                    }
                }
            }
            .create()
            .show()
    }

    private fun deleteMeeting() {
        load(true, this) {
            // Sends this meeting's id together with the value 2 to the delete endpoint.
            ServiceAPI.apiService.deleteMeetingAsync(id!!, 2).await()
        }.thenGetData {
            showToast(getString(R.string.delete_sucess))
            // Stores a true "delete" flag in preferences before this screen closes.
            PrefUtils.putBoolean("delete", true)
            finish()
        }
    }

    private fun setAdapter() {
        // Each grid cell shows the member's name and a circular avatar loaded from a fixed image
        // path with the avatar value appended.
        usersAdapter = object : RecyclerViewAdapter<MeetingUser>(usersList) {
            override fun getLayoutId(viewType: Int) = R.layout.item_users

            override fun convert(holder: VH, data: MeetingUser, position: Int) {
                holder.getView<ImageView>(R.id.iv_head).loadCircleImageUrl("https://images.example/api/v1/image/${data.avatar}")
                holder.setText(R.id.tv_name, data.name)
            }

        }
        // The grid has eight columns and scrolls vertically.
        val layoutManager = GridLayoutManager(this,8)
        layoutManager.orientation = RecyclerView.VERTICAL
        rv_users.layoutManager = layoutManager
        rv_users.adapter = usersAdapter
    }

    internal fun shareDD(createResult: MeetingDetailBean) {
    }

    internal fun shareWeChat(createResult: MeetingDetailBean) {
    }
}
